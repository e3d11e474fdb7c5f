/*
 * Request holding two string selectors, orgType and valId; setters accept any text, so the
 * documented codes are not enforced here and unset values stay null.
 */
package com.solrinix.ec.bean.home;

import com.solrinix.ec.bean.BaseReq;

/**
 * 获取首页当日、昨日，每小时新版数据
 */
public class GetNewHomeDataByDayReq extends BaseReq {

    /**
     * 1:指门店，2:指merchant
     */
    private String orgType;

    /**
     * 门店（0:指合并门店）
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
