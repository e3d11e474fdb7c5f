/*
 * Holds one chart point of weekly data: a showdate string and five BigDecimal figures for traffic,
 * sales, conversion rate, per-customer value and joint rate. Every accessor only stores or returns
 * its field, so unset figures read as null.
 */
package com.solrinix.ec.bean.home;

import java.math.BigDecimal;

/**
 * 周数据(首页折线图)
 */
public class WeekData {

    /**
     * 日期
     */
    private String showdate;

    /**
     * 客流量
     */
    private BigDecimal trafficIn;

    /**
     * 销售额
     */
    private BigDecimal amount;

    /**
     * 转化率
     */
    private BigDecimal conversionRate;

    /**
     * 客单价
     */
    private BigDecimal perCustomerTransaction;

    /**
     * 连带率
     */
    private BigDecimal jointRate;

    /**
     * showdate is kept as text with no date parsing.
     */
    public String getShowdate() {
        return showdate;
    }

    public void setShowdate(String showdate) {
        this.showdate = showdate;
    }

    /**
     * Traffic is BigDecimal here, as in ThirteenWeekDataEntity, not long as in NewHomeDataEntity,
     * so callers reading it as a count need their own conversion.
     */
    public BigDecimal getTrafficIn() {
        return trafficIn;
    }

    public void setTrafficIn(BigDecimal trafficIn) {
        this.trafficIn = trafficIn;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getConversionRate() {
        return conversionRate;
    }

    public void setConversionRate(BigDecimal conversionRate) {
        this.conversionRate = conversionRate;
    }

    public BigDecimal getPerCustomerTransaction() {
        return perCustomerTransaction;
    }

    public void setPerCustomerTransaction(BigDecimal perCustomerTransaction) {
        this.perCustomerTransaction = perCustomerTransaction;
    }

    public BigDecimal getJointRate() {
        return jointRate;
    }

    public void setJointRate(BigDecimal jointRate) {
        this.jointRate = jointRate;
    }
}
