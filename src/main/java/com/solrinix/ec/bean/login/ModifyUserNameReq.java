package com.solrinix.ec.bean.login;

import com.solrinix.ec.bean.BaseReq;

/**
 * 修改姓名 (字段未知, 无调用方)
 */
public class ModifyUserNameReq extends BaseReq {
}
