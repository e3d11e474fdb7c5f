package com.solrinix.ec.bean.query;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 平均数据查询应答, 无调用方
 */
public class QueryAvgDataRsp extends BaseRsp {

}
