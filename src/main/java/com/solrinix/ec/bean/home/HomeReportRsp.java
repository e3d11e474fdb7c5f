/*
 * Carries the report rows as a YesterdayDataEntity list in yesterdayReport, stored and returned by
 * reference and null until the setter runs.
 */
package com.solrinix.ec.bean.home;

import com.solrinix.ec.bean.BaseRsp;

import java.util.List;

public class HomeReportRsp extends BaseRsp {

    private List<YesterdayDataEntity> yesterdayReport;

    public List<YesterdayDataEntity> getYesterdayReport() {
        return yesterdayReport;
    }

    public void setYesterdayReport(List<YesterdayDataEntity> yesterdayReport) {
        this.yesterdayReport = yesterdayReport;
    }
}
