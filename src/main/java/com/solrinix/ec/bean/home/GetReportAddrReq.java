package com.solrinix.ec.bean.home;

import com.solrinix.ec.bean.BaseReq;

/**
 * 获取报表地址
 */
public class GetReportAddrReq extends BaseReq {



}
