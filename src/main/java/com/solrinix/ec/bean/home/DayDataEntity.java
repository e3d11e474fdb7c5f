/*
 * Adds a showdate string to the inherited current and previous-period sales, traffic and rate
 * figures.
 */
package com.solrinix.ec.bean.home;

/**
 * 日指标数据
 */
public class DayDataEntity extends NewHomeDataEntity {

    /**
     * 日期
     */
    private String showdate;

    public String getShowdate() {
        return showdate;
    }

    public void setShowdate(String showdate) {
        this.showdate = showdate;
    }
}
