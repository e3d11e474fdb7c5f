/*
 * Holds one week's figures in the thirteen-week series: an int weekDate plus sales amount,
 * traffic, conversion rate, joint rate and per-customer value as BigDecimal. Accessors store and
 * return values without computation.
 */
package com.solrinix.ec.bean.home;

import java.math.BigDecimal;

/**
 * 近十三周数据
 */
public class ThirteenWeekDataEntity {

    /**
     * 日期
     */
    private int weekDate;

    /**
     * 总销售额
     */
    private BigDecimal amount;

    /**
     * 客流量
     */
    private BigDecimal trafficIn;

    /**
     * 转化率
     */
    private BigDecimal conversionRate;

    /**
     * 连带率
     */
    private BigDecimal jointRate;

    /**
     * 客单价
     */
    private BigDecimal perCustomerTransaction;

    /**
     * weekDate is a primitive int, so an unset week reads as 0 instead of null; no format for the
     * number is defined here.
     */
    public int getWeekDate() {
        return weekDate;
    }

    public void setWeekDate(int weekDate) {
        this.weekDate = weekDate;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * Traffic is a BigDecimal here, whereas NewHomeDataEntity keeps it as a long, so code moving
     * values between them must convert.
     */
    public BigDecimal getTrafficIn() {
        return trafficIn;
    }

    public void setTrafficIn(BigDecimal trafficIn) {
        this.trafficIn = trafficIn;
    }

    public BigDecimal getConversionRate() {
        return conversionRate;
    }

    public void setConversionRate(BigDecimal conversionRate) {
        this.conversionRate = conversionRate;
    }

    public BigDecimal getJointRate() {
        return jointRate;
    }

    public void setJointRate(BigDecimal jointRate) {
        this.jointRate = jointRate;
    }

    public BigDecimal getPerCustomerTransaction() {
        return perCustomerTransaction;
    }

    public void setPerCustomerTransaction(BigDecimal perCustomerTransaction) {
        this.perCustomerTransaction = perCustomerTransaction;
    }

}
