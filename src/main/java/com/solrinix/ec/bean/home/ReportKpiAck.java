/*
 * One KPI line as three strings, name, total and comparison, built empty by the no-argument
 * constructor and filled by setters; getters return exactly what was set, with no formatting.
 */
package com.solrinix.ec.bean.home;

/**
 * KPI报告的数据结构体
 */
public class ReportKpiAck {

    public ReportKpiAck() {

    }

    /**
     * 指标名称（客流量，销售额，客购率，转化率）
     */
    private String kpi;

    /**
     * 数目
     */
    private String total;

    /**
     * 比较
     */
    private String compare;

    public String getKpi() {
        return kpi;
    }

    public void setKpi(String kpi) {
        this.kpi = kpi;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getCompare() {
        return compare;
    }

    public void setCompare(String compare) {
        this.compare = compare;
    }
}
