/*
 * Request with the same two string selectors as the daily and weekly KPI requests, orgType and
 * valId; the setters store any text unchecked, so unset fields stay null.
 */
package com.solrinix.ec.bean.home;

import com.solrinix.ec.bean.BaseReq;

/**
 * 获取近十三周指标数据
 */
public class GetThirteenWeeksDataReq extends BaseReq {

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
