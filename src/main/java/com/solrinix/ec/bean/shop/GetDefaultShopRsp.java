package com.solrinix.ec.bean.shop;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 默认门店应答, 无调用方
 */
public class GetDefaultShopRsp extends BaseRsp {

}
