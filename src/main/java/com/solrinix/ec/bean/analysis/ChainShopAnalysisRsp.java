/*
 * Models an analysis response body: BaseRsp is extended with one nested ChainShopAnalysis object,
 * reached through getAnalysis and setAnalysis, whose thirteen fields follow the sample's Analysis
 * keys in the same order, in lower camel case. Every day and week figure is held as a String
 * exactly as set, so nothing here parses, checks or totals values, and callers that need numbers
 * convert the text themselves. Anything never set stays null, including the nested object itself.
 */
package com.solrinix.ec.bean.analysis;

import com.solrinix.ec.bean.BaseRsp;

/**
 * Description : 商家首页连锁店数据解析响应.
 */

public class ChainShopAnalysisRsp extends BaseRsp {

    /*
        {
            "Analysis": {
                "Day": "",
                "DayTotal": "",
                "DayTop": "",
                "DayComp": "",
                "DayTopShop": "",
                "DayTopTotal": "",
                "WeekStart": "",
                "WeekEnd": "",
                "WeekTotal": "",
                "WeekTop": "",
                "WeekComp": "",
                "WeekTopShop": "",
                "WeekTopTotal": ""
            },
            "Code": "200",
            "Reason": "",
            "Result": "success"
        }
     */

    private ChainShopAnalysis Analysis;

    /**
     * Hands back the stored object itself rather than a copy, so edits made through it change this
     * response; null before setAnalysis has run.
     */
    public ChainShopAnalysis getAnalysis() {
        return Analysis;
    }

    /**
     * Stores the reference without checking or copying it; passing null removes the analysis.
     */
    public void setAnalysis(ChainShopAnalysis analysis) {
        Analysis = analysis;
    }

    /**
     * Non-static inner class, so code building one with new needs an enclosing response, as in
     * rsp.new ChainShopAnalysis(). Its fields are public and also have accessors, and both routes
     * read and write the same storage.
     */
    public class ChainShopAnalysis {

        public String day;

        public String dayTotal;

        public String dayTop;

        public String dayComp;

        public String dayTopShop;

        public String dayTopTotal;

        /**
         * The week block starts with its two range bounds; no check ties weekStart to weekEnd or
         * to day.
         */
        public String weekStart;

        public String weekEnd;

        public String weekTotal;

        public String weekTop;

        public String weekComp;

        public String weekTopShop;

        public String weekTopTotal;

        /**
         * Each accessor below only reads or writes its same-named field, with no conversion or
         * fallback value.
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

        public String getDayTop() {
            return dayTop;
        }

        public void setDayTop(String dayTop) {
            this.dayTop = dayTop;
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

        public String getDayTopTotal() {
            return dayTopTotal;
        }

        public void setDayTopTotal(String dayTopTotal) {
            this.dayTopTotal = dayTopTotal;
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

        public String getWeekTop() {
            return weekTop;
        }

        public void setWeekTop(String weekTop) {
            this.weekTop = weekTop;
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

        public String getWeekTopTotal() {
            return weekTopTotal;
        }

        public void setWeekTopTotal(String weekTopTotal) {
            this.weekTopTotal = weekTopTotal;
        }
    }
}
