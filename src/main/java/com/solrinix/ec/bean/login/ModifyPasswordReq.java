package com.solrinix.ec.bean.login;

import com.solrinix.ec.bean.BaseReq;

/**
 * 修改密码 (字段未知, 无调用方)
 */
public class ModifyPasswordReq extends BaseReq {
}
