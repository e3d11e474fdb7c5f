/*
 * Response holding the customer entries that contain the caller, as ClusteEntity items.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseRsp;

import java.util.List;

/**
 * 查询自己多有分组中是否有一个人的时候调用此接口 结束后回调RSP
 */

public class GetClusterRsp extends BaseRsp {
    /**
     *
     * 混合中那些人 有我
     *
     */
    private List<ClusteEntity> customerInfos;

    /**
     * No setter exists, so the list is filled only through reflective deserialisation and is
     * otherwise null.
     */
    public List<ClusteEntity> getCustomerInfos() {
        return customerInfos;
    }
}
