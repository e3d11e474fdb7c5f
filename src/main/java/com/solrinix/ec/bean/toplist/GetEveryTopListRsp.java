/*
 * Response bean that adds a list of ChartsAnalysisAck KPI entries to the common fields of BaseRsp.
 */
package com.solrinix.ec.bean.toplist;

import com.solrinix.ec.bean.BaseRsp;

import java.util.List;

/**
 * <p>TopList</p>
 *
 */
public class GetEveryTopListRsp extends BaseRsp {
	private List<ChartsAnalysisAck> kpis;

	public List<ChartsAnalysisAck> getKpis() {
		return kpis;
	}

	public void setKpis(List<ChartsAnalysisAck> kpis) {
		this.kpis = kpis;
	}
	

}
