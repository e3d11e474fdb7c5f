/*
 * Turns clicks on tree rows into edits of the adapter's visible list, drawing children from its
 * full list, then notifies the adapter. The visible list must stay in depth-first order, since
 * collapse treats the deeper rows right after the clicked one as its subtree.
 */
package com.solrinix.ec.ui.view.treeview;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * 树形列表的点击: 有子节点的行展开或收起 (只改 adapter 的可见列表), 叶子行交给外部的点击监听。
 */
public class TreeViewItemClickListener implements AdapterView.OnItemClickListener {
    private final ITreeViewAdapter treeViewAdapter;
    private final AdapterView.OnItemClickListener mOnItemClickListener;

    public TreeViewItemClickListener(ITreeViewAdapter treeViewAdapter,
            AdapterView.OnItemClickListener onItemClickListener) {
        this.treeViewAdapter = treeViewAdapter;
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter items must be Element or this cast fails.
        Element element = (Element) treeViewAdapter.getItem(position);
        ArrayList<Element> elements = treeViewAdapter.getElements();
        ArrayList<Element> elementsData = treeViewAdapter.getElementsData();

        if (!element.isHasChildren()) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(parent, view, position, id);
            }
            return;
        }

        if (element.isExpanded()) {
            // 收起: 去掉其后层级更深的所有行 (整棵子树)
            element.setExpanded(false);
            ArrayList<Element> elementsToDel = new ArrayList<Element>();
            // Stops at the first row that is not deeper: clicking a level 1 row followed by levels
            // 2, 3, 2, 1 removes three rows.
            for (int i = position + 1; i < elements.size() && element.getLevel() < elements.get(i).getLevel(); i++) {
                elementsToDel.add(elements.get(i));
            }
            elements.removeAll(elementsToDel);
        } else {
            // 展开: 在该行后按原顺序插入直接子节点, 子节点先收起
            element.setExpanded(true);
            int i = 1;
            for (Element e : elementsData) {
                // Visible rows are skipped; direct children go in at position+1, +2 in full-list
                // order, collapsed, so grandchildren stay hidden.
                if (!elements.contains(e) && e.getParendId() == element.getId()) {
                    e.setExpanded(false);
                    elements.add(position + i, e);
                    i++;
                }
            }
        }
        treeViewAdapter.notifyDataSetChanged();
    }
}
