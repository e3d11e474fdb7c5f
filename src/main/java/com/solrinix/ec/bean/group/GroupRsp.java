package com.solrinix.ec.bean.group;

/**
 * 分组信息 (字段未知, 无读取方)
 */
public class GroupRsp {
}
