/*
 * Describes one KPI query: the KPI name, the node it applies to, a granularity, and a start and
 * end date. Only the granularity and the two dates can be read back; kpiname, type and valId are
 * write-only.
 */
package com.solrinix.ec.bean.query;

import com.solrinix.ec.bean.BaseReq;

/**
 * 单指标查询 (/kpidataquery.do): 按天日期为 yyyy-MM-dd, 按月为 yyyyMM
 */
public class QueryDataReq extends BaseReq {

	private String kpiname;// trafficIn/conversionRate/perCustomerTransaction
	private String type;// 节点类型
	private String valId;// 节点id
	private String typeDate;// day/month
	private String startDate;
	private String endDate;

	public void setKpiname(String kpiname) {
		this.kpiname = kpiname;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setValId(String valId) {
		this.valId = valId;
	}

	public String getTypeDate() {
		return typeDate;
	}

	/**
	 * This class does not tie typeDate to the date strings' format; callers must keep the two
	 * consistent.
	 */
	public void setTypeDate(String typeDate) {
		this.typeDate = typeDate;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
