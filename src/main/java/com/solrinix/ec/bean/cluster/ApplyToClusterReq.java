package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseReq;

/**
 * 申请加入集团 (旧版, 字段未知, 无调用方)
 */
public class ApplyToClusterReq extends BaseReq {
}
