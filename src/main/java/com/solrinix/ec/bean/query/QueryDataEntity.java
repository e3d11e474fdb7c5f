/*
 * Holds one point of an account line as five strings: display date, display time, KPI value and
 * two ids. Every value, the KPI value included, stays text, so any arithmetic or ordering needs
 * the caller to parse it first.
 */
package com.solrinix.ec.bean.query;

/**
 * 查账直线实体对象
 */
public class QueryDataEntity {

    private String showdate;
    private String kpiVal;
    private String showtime;
    private String dataId;
    private String valId;
    public String getShowdate() {
        return showdate;
    }

    public void setShowdate(String showdate) {
        this.showdate = showdate;
    }

    public String getKpiVal() {
        return kpiVal;
    }

    public void setKpiVal(String kpiVal) {
        this.kpiVal = kpiVal;
    }

    public String getShowtime() {
        return showtime;
    }

    public void setShowtime(String showtime) {
        this.showtime = showtime;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getValId() {
        return valId;
    }

    public void setValId(String valId) {
        this.valId = valId;
    }
}
