/*
 * Response listing the shops that can be added to a tag, each as a CanJoinTagShop.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseRsp;

import java.util.List;

public class FindCanAdd2TagShopListRsp extends BaseRsp {//已添加过的店铺customerInfoRole.shopFlag = 1
    /**
     * Stays null until the setter or deserialisation fills it.
     */
    private List<CanJoinTagShop> customerShops;

    public List<CanJoinTagShop> getCustomerShops() {
        return customerShops;
    }

    public void setCustomerShops(List<CanJoinTagShop> customerShops) {
        this.customerShops = customerShops;
    }

}
