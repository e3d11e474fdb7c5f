/*
 * Request carrying orgType and valId as plain strings; no setter validates the codes, so any
 * value, including null, reaches whatever reads the request.
 */
package com.solrinix.ec.bean.home;

import com.solrinix.ec.bean.BaseReq;

/**
 * 获取周指标数据
 */
public class GetWeekKpiDataReq extends BaseReq {

    /**
     * 1:指门店 2:指merchant
     */
    private String orgType;

    /**
     * valId 门店（0:指合并门店）
     */
    private String valId;

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public String getValId() {
        return valId;
    }

    public void setValId(String valId) {
        this.valId = valId;
    }
}
