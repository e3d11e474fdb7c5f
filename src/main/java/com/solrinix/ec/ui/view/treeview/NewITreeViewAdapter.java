package com.solrinix.ec.ui.view.treeview;

import java.util.ArrayList;

/**
 *
 * Tree View的Adapter需要实现的接口
 *
 */
public interface NewITreeViewAdapter {
    /**
     * 取得当前节点的列表
     */
    public ArrayList<NewElement> getElements();

    /**
     * 取得所有节点的列表
     */
    public ArrayList<NewElement> getElementsData();

    /**
     * 根据position获取节点实体，用于添加TreeView的OnItemClick
     */
    public Object getItem(int position);

    /**
     * 通知数据改变
     */
    public void notifyDataSetChanged();
}
