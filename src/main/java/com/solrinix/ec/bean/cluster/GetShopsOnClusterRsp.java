/*
 * Response listing shops in contact groups, each as a ShopsOnClusterEntity.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseRsp;

import java.util.List;

public class GetShopsOnClusterRsp extends BaseRsp{

    /**
     * Null until the setter or the deserialiser assigns it.
     */
    private List<ShopsOnClusterEntity> customerInfoShops;

    public List<ShopsOnClusterEntity> getCustomerInfoShops() {
        return customerInfoShops;
    }

    public void setCustomerInfoShops(List<ShopsOnClusterEntity> customerInfoShops) {
        this.customerInfoShops = customerInfoShops;
    }

}
