/*
 * Wraps one list of ConversionRankEntity, named yesterdayOrder, which stays null until set; the
 * getter returns the stored list itself.
 */
package com.solrinix.ec.bean.home;

import com.solrinix.ec.bean.BaseRsp;

import java.util.List;

/**
 * 转化率排名
 */
public class ConversionRankRsp extends BaseRsp {

    private List<ConversionRankEntity> yesterdayOrder;

    public List<ConversionRankEntity> getYesterdayOrder() {
        return yesterdayOrder;
    }

    public void setYesterdayOrder(List<ConversionRankEntity> yesterdayOrder) {
        this.yesterdayOrder = yesterdayOrder;
    }
}
