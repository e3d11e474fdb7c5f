/*
 * Exposes the per-point data list and a statistics string; either is null if it was never
 * assigned.
 */
package com.solrinix.ec.bean.query;

import com.solrinix.ec.bean.BaseRsp;

import java.util.List;

/**
 * 单指标查询应答: datas 为各点数据, statistics 为合计或平均
 */
public class QueryDataRsp extends BaseRsp {

	private List<QueryDataEntity> datas;
	private String statistics;

	public List<QueryDataEntity> getDatas() {
		return datas;
	}

	public String getStatistics() {
		return statistics;
	}
}
