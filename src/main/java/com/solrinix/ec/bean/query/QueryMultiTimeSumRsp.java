package com.solrinix.ec.bean.query;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 多时段查账应答 (/sumMuchDate.do), 无调用方读取
 */
public class QueryMultiTimeSumRsp extends BaseRsp {

}
