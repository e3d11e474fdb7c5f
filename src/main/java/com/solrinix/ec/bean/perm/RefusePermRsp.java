package com.solrinix.ec.bean.perm;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 拒绝权限赋予响应
 */
public class RefusePermRsp extends BaseRsp {
}
