/*
 * Request for one indicator at one shop or region across several date ranges. Here date is a list
 * of StartEnd with one entry per period, while column and id are single values.
 */
package com.solrinix.ec.bean.query;

import com.solrinix.ec.bean.BaseReq;

import java.util.List;

/**
 * 查帐多个日期请求
 */
public class QueryMultiTimeSumReq extends BaseReq {
    private List<StartEnd> date;//时间区间
    private String column;
    private QueryId id;
    private String dateType;// 筛选类型：1，天,2，周,3,月,4,年
    private String accountId;//用户id

    public List<StartEnd> getDate() {
        return date;
    }

    public void setDate(List<StartEnd> date) {
        this.date = date;
    }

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

    /**
     * For example, "2" asks for weekly grouping of each range, following the codes noted on the
     * field.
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
