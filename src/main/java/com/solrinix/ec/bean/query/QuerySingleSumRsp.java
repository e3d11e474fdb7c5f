package com.solrinix.ec.bean.query;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 单指标查账应答 (/sumDate.do), 无调用方读取
 */
public class QuerySingleSumRsp extends BaseRsp {

}
