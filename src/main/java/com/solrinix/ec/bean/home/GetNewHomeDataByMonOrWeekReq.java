/*
 * Carries the node id, its organization type and the period for a home-page query; fields have
 * setters only, so callers fill them and nothing here reads them back.
 */
package com.solrinix.ec.bean.home;

import com.solrinix.ec.bean.BaseReq;

/**
 * 首页按周/月查询 (/indexdataqueryby.do); dateType 为 "week" 或 "month"
 */
public class GetNewHomeDataByMonOrWeekReq extends BaseReq {

	private String valId;
	private String orgType;
	private String dateType;

	public void setValId(String valId) {
		this.valId = valId;
	}

	public void setOrgType(String orgType) {
		this.orgType = orgType;
	}

	public void setDateType(String dateType) {
		this.dateType = dateType;
	}
}
