/*
 * Binds the tree node to NewShopListNode data; the constructor only forwards its values to
 * TreeElement.
 */
package com.solrinix.ec.ui.view.treeview;

import com.solrinix.ec.bean.shop.NewShopListNode;

/**
 * 群组/分组/店铺树 (NewShopListNode) 的一个节点, 见 TreeElement。
 */
public class NewElement extends TreeElement<NewShopListNode> {

    public NewElement(NewShopListNode shopNode, int level, int id, int parendId, boolean hasChildren, boolean expanded) {
        super(shopNode, level, id, parendId, hasChildren, expanded);
    }
}
