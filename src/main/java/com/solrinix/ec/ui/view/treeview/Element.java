/*
 * Binds the tree node to ShopListNode data; the click listener casts adapter items to this type.
 */
package com.solrinix.ec.ui.view.treeview;

import com.solrinix.ec.bean.shop.ShopListNode;

/**
 * 店铺树 (ShopListNode) 的一个节点, 见 TreeElement。
 */
public class Element extends TreeElement<ShopListNode> {

    public Element(ShopListNode shopNode, int level, int id, int parendId, boolean hasChildren, boolean expanded) {
        super(shopNode, level, id, parendId, hasChildren, expanded);
    }
}
