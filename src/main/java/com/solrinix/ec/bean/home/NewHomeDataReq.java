/*
 * Request naming a target by valId and orgType, both kept as strings with no check that the id
 * matches the chosen org type, so mismatched pairs are passed on as set.
 */
package com.solrinix.ec.bean.home;

import com.solrinix.ec.bean.BaseReq;

/**
 * 首页新版数据
 */
public class NewHomeDataReq extends BaseReq {

    /**
     * 门店ID
     */
    private String valId;

    /**
     * 1:指门店 2:指merchant （注意：门店就传deviceId ，Merchant的时候 传-1）
     */
    private String orgType;

    public String getValId() {
        return valId;
    }

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public void setValId(String valId) {
        this.valId = valId;
    }
}
