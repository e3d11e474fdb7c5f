package com.solrinix.ec.bean.event;

import com.solrinix.ec.bean.BaseReq;

/**
 * 添加事件 (字段未知, 无调用方)
 */
public class AddEventReq extends BaseReq {
}
