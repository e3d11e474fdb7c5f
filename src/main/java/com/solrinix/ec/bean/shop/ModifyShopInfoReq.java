package com.solrinix.ec.bean.shop;

import com.solrinix.ec.bean.BaseReq;

/**
 * 修改门店信息 (/editShop.do), 无调用方
 */
public class ModifyShopInfoReq extends BaseReq {

}
