/*
 * Holds the thirteen-week series as a ThirteenWeekDataEntity list; nothing here limits its length
 * to thirteen, and the list is stored and returned by reference.
 */
package com.solrinix.ec.bean.home;

import com.solrinix.ec.bean.BaseRsp;

import java.util.List;

/**
 * 获取近十三周指标数据
 */
public class GetThirteenWeeksDataRsp extends BaseRsp {

    private List<ThirteenWeekDataEntity> thirteenWeeksData;

    public List<ThirteenWeekDataEntity> getThirteenWeeksData() {
        return thirteenWeeksData;
    }

    public void setThirteenWeeksData(List<ThirteenWeekDataEntity> thirteenWeeksData) {
        this.thirteenWeeksData = thirteenWeeksData;
    }
}
