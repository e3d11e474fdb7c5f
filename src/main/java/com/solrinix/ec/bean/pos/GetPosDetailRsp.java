/*
 * Response holding one PosDetail for a manual entry, stored as shopPosDay and null until set.
 */
package com.solrinix.ec.bean.pos;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 手动录入获取录入信息响应消息
 */
public class GetPosDetailRsp extends BaseRsp {

    private PosDetail shopPosDay;

    public PosDetail getShopPosDay() {
        return shopPosDay;
    }

    public void setShopPosDay(PosDetail shopPosDay) {
        this.shopPosDay = shopPosDay;
    }
}
