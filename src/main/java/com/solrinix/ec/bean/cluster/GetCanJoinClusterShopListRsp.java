/*
 * Response holding the shops that can join a cluster, each as a CanJoinClusterShop.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseRsp;

import java.util.List;

public class GetCanJoinClusterShopListRsp extends BaseRsp {

    private List<CanJoinClusterShop> customerShops;

    public List<CanJoinClusterShop> getCustomerShops() {
        return customerShops;
    }

    public void setCustomerShops(List<CanJoinClusterShop> customerShops) {
        this.customerShops = customerShops;
    }

}
