package com.solrinix.ec.bean.perm;

import com.solrinix.ec.bean.BaseReq;

/**
 * 查询授权列表 (字段未知, 无调用方)
 */
public class GetPermListReq extends BaseReq {
}
