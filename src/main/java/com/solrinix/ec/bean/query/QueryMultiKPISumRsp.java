package com.solrinix.ec.bean.query;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 多指标查账应答 (/sumMuchColumn.do), 无调用方读取
 */
public class QueryMultiKPISumRsp extends BaseRsp {

}
