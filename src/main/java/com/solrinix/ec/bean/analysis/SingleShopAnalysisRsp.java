/*
 * Models an analysis response body with one nested SingleAnalysis object reached through
 * getAnalysis and setAnalysis. Its nine fields follow the sample's Analysis keys in order, four
 * for the day and five for the week, all held as Strings that nothing here parses or checks; unset
 * values stay null.
 */
package com.solrinix.ec.bean.analysis;

import com.solrinix.ec.bean.BaseRsp;

/**
 * Description : 单店经理首页数据解析响应.
 */

public class SingleShopAnalysisRsp extends BaseRsp {
    /*
        {
            "Analysis": {
                "Day": "",
                "DayTotal": "",
                "DayPk": "",
                "DayComp": "",
                "WeekStart": "",
                "WeekEnd": "",
                "WeekTotal": "",
                "WeekPk": "",
                "WeekComp": ""
            },
            "Code": "200",
            "Reason": "",
            "Result": "success"
        }
     */

    private SingleAnalysis Analysis;

    /**
     * Returns the held nested object itself, null until setAnalysis stores one.
     */
    public SingleAnalysis getAnalysis() {
        return Analysis;
    }

    /**
     * Keeps the given reference unchecked and uncopied; null clears it.
     */
    public void setAnalysis(SingleAnalysis analysis) {
        Analysis = analysis;
    }

    /**
     * Non-static inner class, so new needs an enclosing SingleShopAnalysisRsp instance; the public
     * fields and the accessors reach the same storage.
     */
    public class SingleAnalysis {

        public String day;

        public String dayTotal;

        public String dayPk;

        public String dayComp;

        /**
         * Week block: two range bounds replace the single day, followed by three figures.
         */
        public String weekStart;

        public String weekEnd;

        public String weekTotal;

        public String weekPk;

        public String weekComp;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getDayTotal() {
            return dayTotal;
        }

        public void setDayTotal(String dayTotal) {
            this.dayTotal = dayTotal;
        }

        public String getDayPk() {
            return dayPk;
        }

        public void setDayPk(String dayPk) {
            this.dayPk = dayPk;
        }

        public String getDayComp() {
            return dayComp;
        }

        public void setDayComp(String dayComp) {
            this.dayComp = dayComp;
        }

        public String getWeekStart() {
            return weekStart;
        }

        public void setWeekStart(String weekStart) {
            this.weekStart = weekStart;
        }

        public String getWeekEnd() {
            return weekEnd;
        }

        public void setWeekEnd(String weekEnd) {
            this.weekEnd = weekEnd;
        }

        public String getWeekTotal() {
            return weekTotal;
        }

        public void setWeekTotal(String weekTotal) {
            this.weekTotal = weekTotal;
        }

        public String getWeekPk() {
            return weekPk;
        }

        public void setWeekPk(String weekPk) {
            this.weekPk = weekPk;
        }

        public String getWeekComp() {
            return weekComp;
        }

        public void setWeekComp(String weekComp) {
            this.weekComp = weekComp;
        }
    }
}
