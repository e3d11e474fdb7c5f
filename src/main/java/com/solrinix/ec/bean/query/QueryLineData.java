/*
 * One line of an account line chart: its name is held in code, its points in dataList, and
 * lineFlag ties the line to an entry in the result set of a query.
 */
package com.solrinix.ec.bean.query;

import com.solrinix.ec.bean.JsonBase;

import java.util.List;

/**
 * 查帐折线图实体
 */
public class QueryLineData extends JsonBase {
    private String code;//折线的名称
    private List<PointData> dataList;

    private String lineFlag;//对应反馈结果集合的标识,查账的时候有

    public String getLineFlag() {
        return lineFlag;
    }

    public void setLineFlag(String lineFlag) {
        this.lineFlag = lineFlag;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<PointData> getDataList() {
        return dataList;
    }

    public void setDataList(List<PointData> dataList) {
        this.dataList = dataList;
    }
}
