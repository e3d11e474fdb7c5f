/*
 * Response listing the shops attached to a contact group, each as a ShopOnClusterDetailEntity.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseRsp;

import java.util.List;

/**
 * 该接口返回联系组下被添加的店铺信息
 */

public class GetShopOnClusterDetailRsp extends BaseRsp {

    /**
     * Null until set by the setter or by deserialisation.
     */
    private List<ShopOnClusterDetailEntity> shopDetails;

    public List<ShopOnClusterDetailEntity> getShopDetails() {
        return shopDetails;
    }

    public void setShopDetails(List<ShopOnClusterDetailEntity> shopDetails) {
        this.shopDetails = shopDetails;
    }
}
