/*
 * Carries WeekAndMonDataEntity rows under indexdata, the same element type the weekly holder uses;
 * the list is stored and returned by reference.
 */
package com.solrinix.ec.bean.home;

import com.solrinix.ec.bean.BaseRsp;

import java.util.List;

/**
 * 获取首页月指标新版数据
 */
public class GetNewHomeDataByMonRsp extends BaseRsp {

    private List<WeekAndMonDataEntity> indexdata;

    public List<WeekAndMonDataEntity> getIndexdata() {
        return indexdata;
    }

    public void setIndexdata(List<WeekAndMonDataEntity> indexdata) {
        this.indexdata = indexdata;
    }
}
