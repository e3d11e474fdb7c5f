/*
 * Renders a flat list of shop-list nodes as 40dp ListView rows, indenting each name by its level
 * and hiding rows whose node type is "customer". Only the shown list is kept. The arrow icon
 * follows each node's flag, and every row except the last gets divider params matching its indent.
 */
package com.solrinix.ec.ui.view.treeview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.bean.shop.NewShopListNode;

import java.util.ArrayList;

public class GroupViewAdapter extends BaseAdapter implements NewITreeViewAdapter {

    private LayoutInflater inflater;
    private ArrayList<NewElement> elements;
    private int indentionBase;

    /**
     * The elementsData argument is not stored, and getElementsData returns null, so this adapter
     * exposes no full node list.
     */
    public GroupViewAdapter(ArrayList<NewElement> elements,
                            ArrayList<NewElement> elementsData, LayoutInflater inflater) {
        this.elements = elements;
        this.inflater = inflater;
        // A fixed 45 raw pixels per level, not scaled by density. Name padding is 45*(level+1): 45
        // px at level 0, 135 px at level 2.
        this.indentionBase = 45;

    }

    @Override
    public ArrayList<NewElement> getElements() {
        return elements;
    }

    @Override
    public ArrayList<NewElement> getElementsData() {
        return null;
    }

    @Override
    public int getCount() {
        return elements.size();
    }

    @Override
    public Object getItem(int position) {
        return elements.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = inflater.inflate(R.layout.group_on_group_sort_treeview_item, null);
            viewHolder.layoutView = convertView;
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.text_name);
            viewHolder.line = convertView.findViewById(R.id.line);
            viewHolder.imageArrow = (ImageView) convertView.findViewById(R.id.indicator_image);
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }
        final NewElement element = elements.get(position);
        final NewShopListNode node = element.getShopNode();
        int level = element.getLevel();
        viewHolder.nameText.setPadding(
                indentionBase * (level + 1),
                viewHolder.nameText.getPaddingTop(),
                viewHolder.nameText.getPaddingRight(),
                viewHolder.nameText.getPaddingBottom());
        viewHolder.nameText.setText(node.getName());
        // Rows other than the last get fresh divider params whose left margin matches the name
        // padding; the last row keeps whatever params its view was inflated or recycled with.
        if (position != elements.size() - 1) {
            final RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (1 * (inflater.getContext().getResources().getDisplayMetrics().density)));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            layoutParams.leftMargin = indentionBase * (level + 1);
            layoutParams.rightMargin = (int) (24 * (inflater.getContext().getResources().getDisplayMetrics().density));

            viewHolder.line.setLayoutParams(layoutParams);
        }
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.FILL_PARENT, (int) (40 * (inflater.getContext().getResources().getDisplayMetrics().density)));
        viewHolder.layoutView.setLayoutParams(lp);
        // Customer rows are still bound but set to GONE. Because views are recycled, the else
        // branch must restore VISIBLE for every other row.
        if (element.getShopNode().getType().equals("customer")) {
            viewHolder.layoutView.setVisibility(View.GONE);
        } else {
            viewHolder.layoutView.setVisibility(View.VISIBLE);
        }

        // INVISIBLE rather than GONE keeps the arrow's space, so names stay aligned whether or not
        // the flag is set.
        if (node.getFlag())
            viewHolder.imageArrow.setVisibility(View.VISIBLE);
        else
            viewHolder.imageArrow.setVisibility(View.INVISIBLE);
        return convertView;
    }

    /**
     * Holds the looked-up child views of one row; it is stored in the view's tag.
     */
    static class ViewHolder {
        TextView nameText;
        View line;
        View layoutView;
        ImageView imageArrow;
    }

}
