/*
 * Response listing the shops offered for a POS device as NewShopListNode entries; the getter
 * returns the stored list itself.
 */
package com.solrinix.ec.bean.pos;

import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.shop.NewShopListNode;

import java.util.List;

/**
 * pos机选择门店响应消息
 */
public class PosSelectShopRsp extends BaseRsp {
    private List<NewShopListNode> customerShops;

    public List<NewShopListNode> getCustomerShops() {
        return customerShops;
    }

    public void setCustomerShops(List<NewShopListNode> customerShops) {
        this.customerShops = customerShops;
    }
}
