/*
 * Holds, for one KPI, the names and values of the ranked entries and of the largest and smallest
 * growth. Names are returned as stored, but value getters format on read: the ranking values pass
 * through StringUtils.floatStrToPercentStr only when kpi is conversionRate, while both growth
 * values always do. Stored fields keep the raw text, so a set followed by a get does not
 * round-trip when conversion applies.
 */
package com.solrinix.ec.bean.home;

import com.solrinix.ec.utils.StringUtils;

/**
 * KPI报告的三组数据
 */
public class ReportKpiTopAck {

    /**
     * Leaves every field null; setKpi must run before any ranking value getter, which calls equals
     * on kpi and throws NullPointerException when it is null.
     */
    public ReportKpiTopAck() {

    }

    /**
     * kpi（客流量，销售额，客购率，转化率）
     */
    private String kpi;

    /**
     * 冠军
     */
    private String champion;

    /**
     * 冠军Val
     */
    private String championVal;

    /**
     * 亚军
     */
    private String runnerUp;

    /**
     * 亚军Val
     */
    private String runnerUpVal;

    /**
     * 季军
     */
    private String reChampion;

    /**
     * 季军Val
     */
    private String reChampionVal;

    /**
     * Uncommented name and value pair that follows the same pattern as the placings above, with
     * its value getter also switched by the kpi check.
     */
    private String reRunnerUp;

    private String reRunnerUpVal;

    /**
     * 增长最大
     */
    private String growthMax;

    /**
     * 增长最大Val
     */
    private String growthMaxVal;

    /**
     * 增长最小
     */
    private String growthMin;

    /**
     * 增长最小Val
     */
    private String growthMinVal;



    public String getKpi() {
        return kpi;
    }

    public void setKpi(String kpi) {
        this.kpi = kpi;
    }

    public String getChampion() {
        return champion;
    }

    public void setChampion(String champion) {
        this.champion = champion;
    }

    /**
     * Example: with kpi "conversionRate", championVal and the argument 2 go to
     * floatStrToPercentStr; with kpi "amount", championVal is returned unchanged. The comparison
     * is case-sensitive, so "ConversionRate" takes the raw branch.
     */
    public String getChampionVal() {
        return kpi.equals("conversionRate") ? StringUtils.floatStrToPercentStr(championVal,2) : championVal;
    }

    public void setChampionVal(String championVal) {
        this.championVal = championVal;
    }

    public String getRunnerUp() {
        return runnerUp;
    }

    public void setRunnerUp(String runnerUp) {
        this.runnerUp = runnerUp;
    }

    public String getRunnerUpVal() {
        return kpi.equals("conversionRate") ? StringUtils.floatStrToPercentStr(runnerUpVal,2) : runnerUpVal;
    }

    public void setRunnerUpVal(String runnerUpVal) {
        this.runnerUpVal = runnerUpVal;
    }

    public String getReChampion() {
        return reChampion;
    }

    public void setReChampion(String reChampion) {
        this.reChampion = reChampion;
    }

    public String getReChampionVal() {
        return kpi.equals("conversionRate") ? StringUtils.floatStrToPercentStr(reChampionVal,2) : reChampionVal;
    }

    public void setReChampionVal(String reChampionVal) {
        this.reChampionVal = reChampionVal;
    }

    public String getReRunnerUp() {
        return reRunnerUp;
    }

    public void setReRunnerUp(String reRunnerUp) {
        this.reRunnerUp = reRunnerUp;
    }

    public String getReRunnerUpVal() {
        return kpi.equals("conversionRate") ? StringUtils.floatStrToPercentStr(reRunnerUpVal,2) : reRunnerUpVal;
    }

    public void setReRunnerUpVal(String reRunnerUpVal) {
        this.reRunnerUpVal = reRunnerUpVal;
    }

    public String getGrowthMax() {
        return growthMax;
    }

    public void setGrowthMax(String growthMax) {
        this.growthMax = growthMax;
    }

    /**
     * Unlike the placing values, this ignores kpi and always converts, so growth figures come back
     * through floatStrToPercentStr for every KPI.
     */
    public String getGrowthMaxVal() {
        return StringUtils.floatStrToPercentStr(growthMaxVal,2);
    }

    public void setGrowthMaxVal(String growthMaxVal) {
        this.growthMaxVal = growthMaxVal;
    }

    public String getGrowthMin() {
        return growthMin;
    }

    public void setGrowthMin(String growthMin) {
        this.growthMin = growthMin;
    }

    public String getGrowthMinVal() {
        return StringUtils.floatStrToPercentStr(growthMinVal,2);
    }

    public void setGrowthMinVal(String growthMinVal) {
        this.growthMinVal = growthMinVal;
    }
}
