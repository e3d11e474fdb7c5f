/*
 * Request for one indicator at one shop or region over a single date range, the simplest of the
 * account query requests; each field is a plain value held over BaseReq.
 */
package com.solrinix.ec.bean.query;

import com.solrinix.ec.bean.BaseReq;

/**
 * 查账查询:单个指标单个战区或者门店
 */
public class QuerySingleSumReq extends BaseReq {
    private StartEnd date;//时间区间
    private String column;
    private String dateType;// 筛选类型：1，天,2，周,3,月,4,年
    private String accountId;//用户id
    private QueryId id;

    public StartEnd getDate() {
        return date;
    }

    public void setDate(StartEnd date) {
        this.date = date;
    }

    /**
     * id names the single shop or region, where the multi-shop request holds a list instead.
     */
    public QueryId getId() {
        return id;
    }

    public void setId(QueryId id) {
        this.id = id;
    }

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public String getDateType() {
        return dateType;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
