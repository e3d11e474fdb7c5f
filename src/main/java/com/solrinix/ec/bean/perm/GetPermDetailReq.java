package com.solrinix.ec.bean.perm;

import com.solrinix.ec.bean.BaseReq;

/**
 * 权限分配：被分配人的详单请求
 */
public class GetPermDetailReq extends BaseReq {
}
