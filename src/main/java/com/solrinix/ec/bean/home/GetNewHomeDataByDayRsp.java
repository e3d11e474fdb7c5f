/*
 * Carries daily-figure rows as a DayDataEntity list under indexdata, stored and returned by
 * reference and null until set.
 */
package com.solrinix.ec.bean.home;

import com.solrinix.ec.bean.BaseRsp;

import java.util.List;

/**
 *  获取首页日指标新版数据
 */
public class GetNewHomeDataByDayRsp extends BaseRsp {

    private List<DayDataEntity> indexdata;

    public List<DayDataEntity> getIndexdata() {
        return indexdata;
    }

    public void setIndexdata(List<DayDataEntity> indexdata) {
        this.indexdata = indexdata;
    }
}
