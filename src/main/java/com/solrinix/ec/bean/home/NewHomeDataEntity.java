/*
 * Base holder of one period's sales amount, traffic count, conversion rate and per-customer
 * figure, each paired with the matching previous-period value; DayDataEntity and
 * WeekAndMonDataEntity extend it with a date string. Accessors only store and return values and
 * compute nothing, so no check ties the rate fields to amount and traffic.
 */
package com.solrinix.ec.bean.home;

import java.math.BigDecimal;

/**
 * 新首页数据父类
 */
public class NewHomeDataEntity {

    /**
     * 销售额
     */
    private BigDecimal amount;

    /**
     * 客流量
     */
    private long trafficIn;

    /**
     * 转化率
     */
    private BigDecimal conversionRate;

    /**
     * 客单价
     */
    private BigDecimal perCustomerTransaction;

    /**
     * 上期销售额
     */
    private BigDecimal lastAmount;

    /**
     * 上期客流量
     */
    private long lastTrafficIn;

    /**
     * 上期转化率
     */
    private BigDecimal lastConversionRate;

    /**
     * 上期客单价
     */
    private BigDecimal lastPerCustomerTransaction;

    /**
     * Previous-period fields are independent of the current ones; setting amount does not move its
     * old value into lastAmount.
     */
    public BigDecimal getLastAmount() {
        return lastAmount;
    }

    public void setLastAmount(BigDecimal lastAmount) {
        this.lastAmount = lastAmount;
    }

    /**
     * Traffic counts are primitive long, so unset they read as 0 rather than null, unlike the
     * BigDecimal fields, which read as null; a 0 therefore cannot be told apart from missing data.
     */
    public long getLastTrafficIn() {
        return lastTrafficIn;
    }

    public void setLastTrafficIn(long lastTrafficIn) {
        this.lastTrafficIn = lastTrafficIn;
    }

    public BigDecimal getLastPerCustomerTransaction() {
        return lastPerCustomerTransaction;
    }

    public void setLastPerCustomerTransaction(BigDecimal lastPerCustomerTransaction) {
        this.lastPerCustomerTransaction = lastPerCustomerTransaction;
    }

    public BigDecimal getLastConversionRate() {
        return lastConversionRate;
    }

    public void setLastConversionRate(BigDecimal lastConversionRate) {
        this.lastConversionRate = lastConversionRate;
    }

    public long getTrafficIn() {
        return trafficIn;
    }

    public void setTrafficIn(long trafficIn) {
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
}
