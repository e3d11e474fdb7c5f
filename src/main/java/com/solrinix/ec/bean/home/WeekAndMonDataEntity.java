/*
 * Inherited period figures plus a datatime string, exposed by getter only.
 */
package com.solrinix.ec.bean.home;

/**
 * 周月指标数据
 */
public class WeekAndMonDataEntity extends NewHomeDataEntity {

    /**
     * 日期
     */
    private String datatime;

    public String getDatatime() {
        return datatime;
    }
}
