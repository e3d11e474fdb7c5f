package com.solrinix.ec.bean.event;

import com.solrinix.ec.bean.BaseReq;

/**
 * 添加 POS 数据 (字段未知, 无调用方)
 */
public class AddPosDataReq extends BaseReq {
}
