package com.solrinix.ec.bean.perm;

import com.solrinix.ec.bean.BaseReq;

/**
 * 添加授权人 (字段未知, 无调用方)
 */
public class AddGrantorReq extends BaseReq {
}
