package com.solrinix.ec.bean.query;

/**
 * 折线上的一个点: label 为日期/小时, value 为数值字符串
 */
public class PointData {

	private String label;
	private String value;

	public String getLabel() {
		return label;
	}

	public String getValue() {
		return value;
	}
}
