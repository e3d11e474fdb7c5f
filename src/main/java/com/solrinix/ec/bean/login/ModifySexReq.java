package com.solrinix.ec.bean.login;

import com.solrinix.ec.bean.BaseReq;

/**
 * 修改性别 (字段未知, 无调用方)
 */
public class ModifySexReq extends BaseReq {
}
