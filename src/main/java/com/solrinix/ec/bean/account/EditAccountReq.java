package com.solrinix.ec.bean.account;

import com.solrinix.ec.bean.BaseReq;

/**
 * 编辑账户 (字段未知, 无调用方)
 */
public class EditAccountReq extends BaseReq {
}
