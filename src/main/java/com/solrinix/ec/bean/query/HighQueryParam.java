/*
 * Carries the parameters of an account query: chosen data columns, a time-unit type, the selected
 * KPI index, date ranges and shops. The time-unit type is the only value required at construction,
 * and each list stays null until its setter is called.
 */
package com.solrinix.ec.bean.query;

import com.solrinix.ec.bean.shop.ShopListNode;

import java.util.List;

/**
 * 查账查询参数封装 对象
 */
public class HighQueryParam {

    public HighQueryParam(int xUnitType) {
        this.xUnitType = xUnitType;
    }

    private List<String> columnList;//用户选择的数据列表
    private int xUnitType;//时间类型
    private int queryKPIIndex; //绩效 选中的index  0　对应第一指标
    private List<StartEnd> dateTime;
    private List<ShopListNode> shopList;

    public List<String> getColumnList() {
        return columnList;
    }

    /**
     * Stores the zero-based KPI index that getQueryKPIIndex reads back; for example, 0 selects the
     * first indicator.
     */
    public void setQueryKPI(int queryKPIIndex) {
        this.queryKPIIndex = queryKPIIndex;
    }

    public int getQueryKPIIndex() {
        return queryKPIIndex;
    }

    public void setColumnList(List<String> columnList) {
        this.columnList = columnList;
    }

    public int getxUnitType() {
        return xUnitType;
    }

    public void setxUnitType(int xUnitType) {
        this.xUnitType = xUnitType;
    }

    public List<StartEnd> getDateTime() {
        return dateTime;
    }

    public void setDateTime(List<StartEnd> dateTime) {
        this.dateTime = dateTime;
    }

    public List<ShopListNode> getShopList() {
        return shopList;
    }

    public void setShopList(List<ShopListNode> shopList) {
        this.shopList = shopList;
    }
}
