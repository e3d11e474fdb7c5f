package com.solrinix.ec.bean.group;

import com.solrinix.ec.bean.BaseReq;

/**
 * 查询分组 (字段未知, 无调用方)
 */
public class GetGroupInfoReq extends BaseReq {
}
