/*
 * Wraps a TrafficInRankEntity list under yesterdayOrder, the same field name ConversionRankRsp
 * uses with its own element type; stored and returned by reference.
 */
package com.solrinix.ec.bean.home;

import com.solrinix.ec.bean.BaseRsp;

import java.util.List;

/**
 * 昨日排名
 */

public class TrafficInRankRsp extends BaseRsp {

    private List<TrafficInRankEntity> yesterdayOrder;

    public List<TrafficInRankEntity> getYesterdayOrder() {
        return yesterdayOrder;
    }

    public void setYesterdayOrder(List<TrafficInRankEntity> yesterdayOrder) {
        this.yesterdayOrder = yesterdayOrder;
    }

}
