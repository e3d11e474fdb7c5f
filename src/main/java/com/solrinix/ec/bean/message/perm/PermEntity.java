package com.solrinix.ec.bean.message.perm;

/**
 * 权限消息 (字段未知, 无读取方)
 */
public class PermEntity {
}
