/*
 * One row of a flattened tree: its data, depth and id links are fixed at construction, and only
 * the expanded flag can change.
 */
package com.solrinix.ec.ui.view.treeview;

/**
 * 树形列表的一个节点: 节点数据、层级 (根为 0)、本树内的 id、父节点 id (根为 -1)、是否有子节点、是否展开。
 * Element (ShopListNode) 与 NewElement (NewShopListNode) 共用。
 */
abstract class TreeElement<T> {
    private final T shopNode;
    private final int level;
    private final int id;
    /**
     * Children are found by matching this value with the parent's id.
     */
    private final int parendId;
    private final boolean hasChildren;
    /**
     * Set by the click listener on expand or collapse, and reset to false for each child it
     * inserts.
     */
    private boolean expanded;

    TreeElement(T shopNode, int level, int id, int parendId, boolean hasChildren, boolean expanded) {
        this.shopNode = shopNode;
        this.level = level;
        this.id = id;
        this.parendId = parendId;
        this.hasChildren = hasChildren;
        this.expanded = expanded;
    }

    public T getShopNode() {
        return shopNode;
    }

    public int getLevel() {
        return level;
    }

    public int getId() {
        return id;
    }

    public int getParendId() {
        return parendId;
    }

    public boolean isHasChildren() {
        return hasChildren;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
