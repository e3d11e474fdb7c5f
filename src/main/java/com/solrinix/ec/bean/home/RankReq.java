/*
 * Request choosing a store by valId and a span by type; both are plain strings stored without
 * checks, so codes other than 1 and 2 are not rejected here.
 */
package com.solrinix.ec.bean.home;

import com.solrinix.ec.bean.BaseReq;

/**
 * 三个排名Req
 */
public class RankReq extends BaseReq {

    /**
     * valId 门店（0:指合并门店）
     */
    private String valId;

    /**
     * 1:指日,2:指周
     */
    private String type;

    public String getValId() {
        return valId;
    }

    public void setValId(String valId) {
        this.valId = valId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
