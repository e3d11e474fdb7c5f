package com.solrinix.ec.bean.perm;

import com.solrinix.ec.bean.BaseReq;

/**
 * 拒绝权限申请 (字段未知, 无调用方)
 */
public class RefusePermReq extends BaseReq {
}
