package com.solrinix.ec.bean.query;

import com.solrinix.ec.bean.BaseReq;

/**
 * 平均数据查询 (/getAvgData.do), 无调用方
 */
public class QueryAvgDataReq extends BaseReq {

}
