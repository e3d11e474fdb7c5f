/*
 * Request selecting a store by valId and a report period by type; both are free strings stored
 * without checks, so codes outside those documented are not rejected.
 */
package com.solrinix.ec.bean.home;

import com.solrinix.ec.bean.BaseReq;

/**
 * 获取首页报告数据
 */
public class HomeReportReq extends BaseReq {

    /**
     * valId 门店（0:指合并门店）
     */
    private String valId;

    /**
     * 1:指日报 2:指周报 3:指月报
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
