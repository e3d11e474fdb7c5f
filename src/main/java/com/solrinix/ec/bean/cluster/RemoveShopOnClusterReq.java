/*
 * Request to take a shop out of a cluster. It carries the shop's ID and the operator account as
 * strings.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseReq;

public class RemoveShopOnClusterReq extends BaseReq {

    /**
     * 店铺id
     */
    private String hasId;

    /**
     * 主账号
     */
    private String operator;

    /**
     * These accessors do no validation, so the caller must supply both values.
     */
    public String getHasId() {
        return hasId;
    }

    public void setHasId(String hasId) {
        this.hasId = hasId;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }
}
