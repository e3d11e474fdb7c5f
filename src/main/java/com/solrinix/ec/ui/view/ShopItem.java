/*
 * Mutable holder that pairs a shop node with a SlideView through public fields and has no
 * behaviour.
 */
package com.solrinix.ec.ui.view;

import com.solrinix.ec.bean.shop.ShopListNode;

public class ShopItem {
    public ShopListNode shop;
    public SlideView slideView;
}
