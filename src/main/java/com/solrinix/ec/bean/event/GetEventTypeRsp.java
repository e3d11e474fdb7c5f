package com.solrinix.ec.bean.event;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 事件类型列表 (字段未知, 无调用方)
 */
public class GetEventTypeRsp extends BaseRsp {
}
