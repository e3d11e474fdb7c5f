package com.solrinix.ec.bean.group;

/**
 * 集团信息 (字段未知, 无读取方)
 */
public class CustomerRsp {
}
