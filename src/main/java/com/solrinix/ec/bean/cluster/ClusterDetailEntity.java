/*
 * Pairs one customer's card information with that customer's relationship information in a single
 * holder. GetClusterDetailRsp returns a list of these, so each list element is one such pair.
 */
package com.solrinix.ec.bean.cluster;

/**
 * 返回被创建人在其他人分组中的信息
 */

public class ClusterDetailEntity {

    /**
     * 某的名片信息
     */
    private ClusterDetailInfoEntity customerInfo;
    /**
     * 某和被创建人在这之间的关系信息
     */
    private ClusterDetailRoleEntity customerInfoRole;

    /**
     * Both getters return the stored object itself. Changes made through the result affect this
     * entity.
     */
    public ClusterDetailInfoEntity getCustomerInfo() {
        return customerInfo;
    }

    public void setCustomerInfo(ClusterDetailInfoEntity customerInfo) {
        this.customerInfo = customerInfo;
    }

    public ClusterDetailRoleEntity getCustomerInfoRole() {
        return customerInfoRole;
    }

    public void setCustomerInfoRole(ClusterDetailRoleEntity customerInfoRole) {
        this.customerInfoRole = customerInfoRole;
    }
}
