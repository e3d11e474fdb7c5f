/*
 * Response listing the day's entries as QueryPosEntity items under shopPosDays, which stays null
 * until setShopPosDays is called.
 */
package com.solrinix.ec.bean.pos;

import com.solrinix.ec.bean.BaseRsp;

import java.util.List;

/**
 * 查询当日录入信息响应消息
 */
public class QueryPosRsp extends BaseRsp {
    private List<QueryPosEntity> shopPosDays;

    public List<QueryPosEntity> getShopPosDays() {
        return shopPosDays;
    }

    public void setShopPosDays(List<QueryPosEntity> shopPosDays) {
        this.shopPosDays = shopPosDays;
    }
}
