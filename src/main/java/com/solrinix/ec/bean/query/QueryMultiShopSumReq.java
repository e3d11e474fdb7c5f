/*
 * Request for one indicator over one date range across several shops or regions. It mirrors the
 * multi-KPI request, except that column is a single string and id is a list of QueryId.
 */
package com.solrinix.ec.bean.query;

import com.solrinix.ec.bean.BaseReq;

import java.util.List;

/**
 * 查账查询:单个指标多个门店或者战区
 */
public class QueryMultiShopSumReq extends BaseReq {
    private StartEnd date;//时间区间
    private String column;
    private String dateType;// 筛选类型：1，天,2，周,3,月,4,年
    private String accountId;//用户id
    private List<QueryId> id;//(战区id)

    public StartEnd getDate() {
        return date;
    }

    public void setDate(StartEnd date) {
        this.date = date;
    }

    /**
     * Each QueryId in the list is one shop or region to sum; the list is null until setId is
     * called.
     */
    public List<QueryId> getId() {
        return id;
    }

    public void setId(List<QueryId> id) {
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
