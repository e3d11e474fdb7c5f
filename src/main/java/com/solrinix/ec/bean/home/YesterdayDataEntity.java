/*
 * Plain holder of twelve independent String values, four metrics with three values each, written
 * and read through paired getters and setters that do no parsing, conversion or validation.
 * Because every value is a String, any number format, unit or percent sign is exactly what the
 * caller stored, and a field never set reads as null. No field is derived from another, so the
 * setters may be called in any order.
 */
package com.solrinix.ec.bean.home;

public class YesterdayDataEntity{

	/**
	 * Fields come in groups of three per metric: the unprefixed field is the base value and the
	 * compare- and bef-prefixed fields are its companions; nothing in this class computes one from
	 * the others.
	 */
	private String trafficIn;//进店客流 昨日
	private String compareTrafficIn;//进店客流 同比上月
	private String befTrafficIn;//进店客流 上一日
	private String conversionRate;//	进店转化 昨日
	private String compareConversionRate;//	进店转化 同比上月
	private String befConversionRate;//	进店转化 上一日
	private String perCustomerTransaction;//	客单价 昨日
	private String comparePerCustomerTransaction;//客单价 同比上月
	private String befPerCustomerTransaction;	//客单价 上一日
	private String amount;//	金额 昨日
	private String compareAmount;	//金额 同比上月
	private String befAmount;//		金额 上一日

	/**
	 * Accessors follow a different order from the field declarations, but each one reads or writes
	 * only its own field.
	 */
	public String getCompareTrafficIn() {
		return compareTrafficIn;
	}

	public void setCompareTrafficIn(String compareTrafficIn) {
		this.compareTrafficIn = compareTrafficIn;
	}

	public String getTrafficIn() {
		return trafficIn;
	}

	public void setTrafficIn(String trafficIn) {
		this.trafficIn = trafficIn;
	}

	public String getBefTrafficIn() {
		return befTrafficIn;
	}

	public void setBefTrafficIn(String befTrafficIn) {
		this.befTrafficIn = befTrafficIn;
	}

	public String getConversionRate() {
		return conversionRate;
	}

	public void setConversionRate(String conversionRate) {
		this.conversionRate = conversionRate;
	}

	public String getBefConversionRate() {
		return befConversionRate;
	}

	public void setBefConversionRate(String befConversionRate) {
		this.befConversionRate = befConversionRate;
	}

	public String getCompareConversionRate() {
		return compareConversionRate;
	}

	public void setCompareConversionRate(String compareConversionRate) {
		this.compareConversionRate = compareConversionRate;
	}

	public String getPerCustomerTransaction() {
		return perCustomerTransaction;
	}

	public void setPerCustomerTransaction(String perCustomerTransaction) {
		this.perCustomerTransaction = perCustomerTransaction;
	}

	public String getBefPerCustomerTransaction() {
		return befPerCustomerTransaction;
	}

	public void setBefPerCustomerTransaction(String befPerCustomerTransaction) {
		this.befPerCustomerTransaction = befPerCustomerTransaction;
	}

	public String getComparePerCustomerTransaction() {
		return comparePerCustomerTransaction;
	}

	public void setComparePerCustomerTransaction(
			String comparePerCustomerTransaction) {
		this.comparePerCustomerTransaction = comparePerCustomerTransaction;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getBefAmount() {
		return befAmount;
	}

	public void setBefAmount(String befAmount) {
		this.befAmount = befAmount;
	}

	public String getCompareAmount() {
		return compareAmount;
	}

	public void setCompareAmount(String compareAmount) {
		this.compareAmount = compareAmount;
	}


}
