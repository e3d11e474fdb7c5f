package com.solrinix.ec.bean.group;

import com.solrinix.ec.bean.BaseReq;

/**
 * 编辑集团 (字段未知, 无调用方)
 */
public class EditCustomerReq extends BaseReq {
}
