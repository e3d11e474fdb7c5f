/*
 * Request for several indicators over one date range and one region or shop. Here column lists the
 * indicators, date gives the range, id names the region or shop, and dateType gives the
 * granularity as a code.
 */
package com.solrinix.ec.bean.query;

import com.solrinix.ec.bean.BaseReq;

import java.util.List;

/**
 * 查账查询:多个指标单个战区或者门店
 */
public class QueryMultiKPISumReq extends BaseReq {
    private StartEnd date;//时间区间
    private List<String> column;
    private String dateType;// 筛选类型：1，天,2，周,3,月,4,年
    private String accountId;//用户id
    private QueryId id;

    public StartEnd getDate() {
        return date;
    }

    public void setDate(StartEnd date) {
        this.date = date;
    }

    public QueryId getId() {
        return id;
    }

    public void setId(QueryId id) {
        this.id = id;
    }

    public List<String> getColumn() {
        return column;
    }

    public void setColumn(List<String> column) {
        this.column = column;
    }

    /**
     * dateType is a string code rather than a number; for example, "3" asks for monthly grouping,
     * following the note on the field.
     */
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
