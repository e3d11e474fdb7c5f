/*
 * Handles taps on tree rows according to node type. The "add" tag row goes to an optional
 * add-group callback, and root rows are ignored. Group rows, shop rows and rows without children
 * go to the wrapped item-click listener. Any other row with children toggles between open and
 * closed. Toggling edits the adapter's shown element list in place and then calls
 * notifyDataSetChanged so the list redraws.
 */
package com.solrinix.ec.ui.view.treeview;

import android.view.View;
import android.widget.AdapterView;

import com.ixvebex.R;
import com.solrinix.ec.bean.shop.NewShopListNode;
import com.solrinix.ec.utils.UIUtils;

import java.util.ArrayList;

public class NewTreeViewItemClickListener implements AdapterView.OnItemClickListener {
    private NewITreeViewAdapter treeViewAdapter;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private OnAddGroupOnClickListener mOnAddGroupOnClickListener;
    private OnGroupFoldListener mFoldListener;

    public void setOnAddGroupListener(OnAddGroupOnClickListener listener) {
        this.mOnAddGroupOnClickListener = listener;
    }

    public interface OnAddGroupOnClickListener {
        public void onClicked(NewShopListNode shopNode);
    }

    public interface OnGroupFoldListener {
        public void onFold();
    }

    /**
     * Leaves the fold listener null, so collapsing a row notifies no one.
     */
    public NewTreeViewItemClickListener(NewITreeViewAdapter treeViewAdapter
            , AdapterView.OnItemClickListener onItemClickListener) {
        this.treeViewAdapter = treeViewAdapter;
        this.mOnItemClickListener = onItemClickListener;
    }

    public NewTreeViewItemClickListener(NewITreeViewAdapter treeViewAdapter
            , AdapterView.OnItemClickListener onItemClickListener
            , OnGroupFoldListener foldListener) {
        this.treeViewAdapter = treeViewAdapter;
        this.mOnItemClickListener = onItemClickListener;
        this.mFoldListener = foldListener;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The adapter's getItem must return a NewElement, or this cast throws a
        // ClassCastException.
        NewElement element = (NewElement) (treeViewAdapter.getItem(position));


        //按组展开的张开与收起
        ArrayList<NewElement> elements = treeViewAdapter.getElements();
        ArrayList<NewElement> elementsData = treeViewAdapter.getElementsData();

        if (element.getShopNode().getType().equals("tag") &&
                element.getShopNode().getTagId().equals(UIUtils.getString(R.string.imp_add))) {
            if (mOnAddGroupOnClickListener != null) {
                mOnAddGroupOnClickListener.onClicked(element.getShopNode());
            }
        } else if (element.getShopNode().getType().equals("root")) {
            return;
        } else if (element.getShopNode().getType().equals("group")) {
            // mOnItemClickListener must be non-null here and in the two forwarding branches below.
            mOnItemClickListener.onItemClick(parent, view, position, id);
            return;
        } else if (element.getShopNode().getType().equals("shop")) {
            mOnItemClickListener.onItemClick(parent, view, position, id);
            return;
        } else if (!element.getShopNode().hasChildren()) {
            mOnItemClickListener.onItemClick(parent, view, position, id);
            return;
        } else {
            if (element.isExpanded()) {
                // The fold callback runs before any rows are removed.
                if (mFoldListener != null) {
                    mFoldListener.onFold();
                }
                element.setExpanded(false);
                ArrayList<NewElement> elementsToDel = new ArrayList<NewElement>();
                // Collects the run of rows right after the tapped one that sit at a deeper level,
                // stopping at the first row at the same or a higher level. Example: with levels
                // [1,2,3,2,1] and a tap at position 0, rows 1 to 3 are removed, so grandchildren
                // are hidden too.
                for (int i = position + 1; i < elements.size() && element.getLevel() < elements.get(i).getLevel(); i++) {
                    elementsToDel.add(elements.get(i));
                }
                elements.removeAll(elementsToDel);
                treeViewAdapter.notifyDataSetChanged();
            } else {
                element.setExpanded(true);
                int i = 1;
                for (NewElement e : elementsData) {
                    // Adds only direct children that are not already shown. They are inserted
                    // collapsed, in elementsData order, starting right below the tapped row.
                    // elementsData must be non-null here.
                    if (!elements.contains(e) && e.getParendId() == element.getId()) {
                        e.setExpanded(false);
                        elements.add(position + i, e);
                        i++;
                    }
                }
                treeViewAdapter.notifyDataSetChanged();
            }
        }
    }
}
