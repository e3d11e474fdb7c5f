/*
 * Request with three strings, valId, accountId and type, each stored as given with no validation,
 * so an unset field stays null and an unexpected type code passes through untouched.
 */
package com.solrinix.ec.bean.home;

import com.solrinix.ec.bean.BaseReq;

/**
 * 首页折线图数据
 */
public class HomeDataReq extends BaseReq {

    /**
     * 门店ID（注意：集团也是传 门店ID）
     */
    private String valId;

    /**
     * 门店ID（注意：集团也是传 门店ID）
     */
    private String accountId;

    /**
     * 1:日统计（day_data）,2:时统计（hour_data）
     */
    private String type;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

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
