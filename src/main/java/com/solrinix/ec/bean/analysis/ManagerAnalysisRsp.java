/*
 * Models an analysis response body: BaseRsp is extended with a single nested ManagerAnalysis
 * reached through getAnalysis and setAnalysis. The nested object splits into a day block and a
 * week block, and each block names a top shop and a bottom shop alongside overall figures. Every
 * value is kept as an unparsed String, nothing is computed, validated or defaulted here, so unset
 * values stay null and callers needing numbers convert the text themselves.
 */
package com.solrinix.ec.bean.analysis;

import com.solrinix.ec.bean.BaseRsp;

/**
 * Description : 经理首页数据解析返回.
 */

public class ManagerAnalysisRsp extends BaseRsp {

    /*
        {
            "Analysis": {
                "Day": "",
                "DayTotal": "",
                "DayAvgTraffic": "",
                "DayComp": "",
                "DayTopShop": "",
                "DayTopShopTotal": "",
                "DayTopShopTop": "",
                "DayBottomShop": "",
                "DayBottomShopTotal": "",
                "DayBottomShopTop": "",
                "WeekStart": "",
                "WeekEnd": "",
                "WeekTotal": "",
                "WeekAvgTraffic": "",
                "WeekComp": "",
                "WeekTopShop": "",
                "WeekTopShopTotal": "",
                "WeekTopShopTop": "",
                "WeekBottomShop": "",
                "WeekBottomShopTotal": "",
                "WeekBottomShopTop": ""
            },
            "Code": "200",
            "Reason": "",
            "Result": "success"
        }
     */

    private ManagerAnalysis Analysis;

    /**
     * Returns the stored nested object itself, or null when setAnalysis has not run or was given
     * null.
     */
    public ManagerAnalysis getAnalysis() {
        return Analysis;
    }

    /**
     * Replaces the held reference as given, without copying or validating it.
     */
    public void setAnalysis(ManagerAnalysis analysis) {
        Analysis = analysis;
    }

    /**
     * Non-static inner class: new needs an enclosing ManagerAnalysisRsp, as in rsp.new
     * ManagerAnalysis(). Unlike ChainShopAnalysis its fields are private, so all access goes
     * through the getters and setters below.
     */
    public class ManagerAnalysis {

        /**
         * Ten day fields, one per Day key of the sample and in the same order: the day itself,
         * total, average traffic and comparison, then shop, total and top for the top shop and
         * again for the bottom shop.
         */
        private String day;
        private String dayTotal;
        private String dayAvgTraffic;
        private String dayComp;
        private String dayTopShop;
        private String dayTopShopTotal;
        private String dayTopShopTop;
        private String dayBottomShop;
        private String dayBottomShopTotal;
        private String dayBottomShopTop;

        /**
         * Eleven week fields repeat the day layout, with the single day replaced by weekStart and
         * weekEnd, so 10 - 1 + 2 gives eleven.
         */
        private String weekStart;
        private String weekEnd;
        private String weekTotal;
        private String weekAvgTraffic;
        private String weekComp;
        private String weekTopShop;
        private String weekTopShopTotal;
        private String weekTopShopTop;
        private String weekBottomShop;
        private String weekBottomShopTotal;
        private String weekBottomShopTop;

        /**
         * Every accessor pair from here on just reads or writes one field, with no parsing or
         * defaults.
         */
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

        public String getDayAvgTraffic() {
            return dayAvgTraffic;
        }

        public void setDayAvgTraffic(String dayAvgTraffic) {
            this.dayAvgTraffic = dayAvgTraffic;
        }

        public String getDayComp() {
            return dayComp;
        }

        public void setDayComp(String dayComp) {
            this.dayComp = dayComp;
        }

        public String getDayTopShop() {
            return dayTopShop;
        }

        public void setDayTopShop(String dayTopShop) {
            this.dayTopShop = dayTopShop;
        }

        public String getDayTopShopTotal() {
            return dayTopShopTotal;
        }

        public void setDayTopShopTotal(String dayTopShopTotal) {
            this.dayTopShopTotal = dayTopShopTotal;
        }

        public String getDayTopShopTop() {
            return dayTopShopTop;
        }

        public void setDayTopShopTop(String dayTopShopTop) {
            this.dayTopShopTop = dayTopShopTop;
        }

        /**
         * The bottom-shop trio mirrors the top-shop trio for the same day, so code reading both
         * uses matching getter names.
         */
        public String getDayBottomShop() {
            return dayBottomShop;
        }

        public void setDayBottomShop(String dayBottomShop) {
            this.dayBottomShop = dayBottomShop;
        }

        public String getDayBottomShopTotal() {
            return dayBottomShopTotal;
        }

        public void setDayBottomShopTotal(String dayBottomShopTotal) {
            this.dayBottomShopTotal = dayBottomShopTotal;
        }

        public String getDayBottomShopTop() {
            return dayBottomShopTop;
        }

        public void setDayBottomShopTop(String dayBottomShopTop) {
            this.dayBottomShopTop = dayBottomShopTop;
        }

        /**
         * Week range bounds stay independent strings; nothing checks their order or their relation
         * to day.
         */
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

        /**
         * Stored as received: any averaging happens before the value reaches this object, which
         * only keeps the text.
         */
        public String getWeekAvgTraffic() {
            return weekAvgTraffic;
        }

        public void setWeekAvgTraffic(String weekAvgTraffic) {
            this.weekAvgTraffic = weekAvgTraffic;
        }

        public String getWeekComp() {
            return weekComp;
        }

        public void setWeekComp(String weekComp) {
            this.weekComp = weekComp;
        }

        public String getWeekTopShop() {
            return weekTopShop;
        }

        public void setWeekTopShop(String weekTopShop) {
            this.weekTopShop = weekTopShop;
        }

        public String getWeekTopShopTotal() {
            return weekTopShopTotal;
        }

        public void setWeekTopShopTotal(String weekTopShopTotal) {
            this.weekTopShopTotal = weekTopShopTotal;
        }

        public String getWeekTopShopTop() {
            return weekTopShopTop;
        }

        public void setWeekTopShopTop(String weekTopShopTop) {
            this.weekTopShopTop = weekTopShopTop;
        }

        public String getWeekBottomShop() {
            return weekBottomShop;
        }

        public void setWeekBottomShop(String weekBottomShop) {
            this.weekBottomShop = weekBottomShop;
        }

        public String getWeekBottomShopTotal() {
            return weekBottomShopTotal;
        }

        public void setWeekBottomShopTotal(String weekBottomShopTotal) {
            this.weekBottomShopTotal = weekBottomShopTotal;
        }

        /**
         * Last accessor pair; the class has exactly one getter and one setter for each of its 21
         * fields.
         */
        public String getWeekBottomShopTop() {
            return weekBottomShopTop;
        }

        public void setWeekBottomShopTop(String weekBottomShopTop) {
            this.weekBottomShopTop = weekBottomShopTop;
        }
    }
}
