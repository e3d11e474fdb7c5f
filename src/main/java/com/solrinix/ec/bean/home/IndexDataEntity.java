/*
 * Groups the home chart data: two summary strings for today and the previous day, and four
 * HomeDataEntity lists, two hourly and two daily. Each list is stored and returned by reference,
 * so editing a returned list edits this object's data.
 */
package com.solrinix.ec.bean.home;

import java.util.List;

/**
 * 首页数据适配类
 */
public class IndexDataEntity {

    /**
     * 昨日统计数据
     */
    private String lastTodayData;

    /**
     * 当日统计数据
     */
    private String todayData;

    /**
     * 当日小时数据 把一天的分成24个小时段
     */
    private List<HomeDataEntity> currDataHour;

    /**
     * 昨日小时数据
     */
    private List<HomeDataEntity> lastDataHour;

    /**
     * 本周一(按照数据库取得的数据，从周一到周日，数据不全的按照天去填充)
     */
    private List<HomeDataEntity> currWeekDataDay;

    /**
     * 上周一
     */
    private List<HomeDataEntity> lastWeekDataDay;

    /**
     * The previous-day summary is a plain string; nothing here parses it, so its format is
     * whatever the setter received.
     */
    public String getLastTodayData() {
        return lastTodayData;
    }

    public void setLastTodayData(String lastTodayData) {
        this.lastTodayData = lastTodayData;
    }

    public List<HomeDataEntity> getCurrDataHour() {
        return currDataHour;
    }

    public void setCurrDataHour(List<HomeDataEntity> currDataHour) {
        this.currDataHour = currDataHour;
    }

    public List<HomeDataEntity> getLastDataHour() {
        return lastDataHour;
    }

    public void setLastDataHour(List<HomeDataEntity> lastDataHour) {
        this.lastDataHour = lastDataHour;
    }

    /**
     * Only stores the list; the Monday-to-Sunday filling described on the field is not done in
     * this class, so the list size depends on whoever sets it.
     */
    public List<HomeDataEntity> getCurrWeekDataDay() {
        return currWeekDataDay;
    }

    public void setCurrWeekDataDay(List<HomeDataEntity> currWeekDataDay) {
        this.currWeekDataDay = currWeekDataDay;
    }

    public List<HomeDataEntity> getLastWeekDataDay() {
        return lastWeekDataDay;
    }

    public void setLastWeekDataDay(List<HomeDataEntity> lastWeekDataDay) {
        this.lastWeekDataDay = lastWeekDataDay;
    }

    public String getTodayData() {
        return todayData;
    }

    public void setTodayData(String todayData) {
        this.todayData = todayData;
    }
}
