/*
 * Holds one chart point as five strings: a date, a traffic value, an hour key, a point identifier
 * and a store id. The fields are public and also have getters and setters, so code may read or
 * write them either way with the same effect; no conversion or validation happens on either path.
 */
package com.solrinix.ec.bean.home;

/**
 * 首页折线图数据适配类
 */
public class HomeDataEntity {

    /**
     * 日期数据
     */
    public String showdate;

    /**
     * 客流量日期数据
     */
    public String trafficIn;

    /**
     * 每小时数据（key：小时）
     */
    public String showtime;

    /**
     * 折线图节点数据
     */
    public String dataId;

    /**
     * 门店
     */
    public String valId;

    public String getShowdate() {
        return showdate;
    }

    public void setShowdate(String showdate) {
        this.showdate = showdate;
    }

    public String getTrafficIn() {
        return trafficIn;
    }

    public void setTrafficIn(String trafficIn) {
        this.trafficIn = trafficIn;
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
