package com.solrinix.ec.bean.useraccount;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 
 * <p>用户注册返回结果</p>
 *
 */
public class UseAccountRspEntity extends BaseRsp{
	
}
