/*
 * Response of a cluster-detail query: a list of ClusterDetailEntity pairs, each joining customer
 * info and role.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseRsp;

import java.util.List;

/**
 * 查看某人的分组数据时， apm接口 getClusterDetail 接口回调的rsp
 */

public class GetClusterDetailRsp extends BaseRsp {
    /**
     * Getter and setter hand over this list object directly, with no copy made.
     */
    private List<ClusterDetailEntity> customerinfos;

    public List<ClusterDetailEntity> getCustomerinfos() {
        return customerinfos;
    }

    public void setCustomerinfos(List<ClusterDetailEntity> customerinfos) {
        this.customerinfos = customerinfos;
    }
}
