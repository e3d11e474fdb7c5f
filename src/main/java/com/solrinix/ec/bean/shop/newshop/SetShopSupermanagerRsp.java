package com.solrinix.ec.bean.shop.newshop;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 设置超级管理员rsp
 */
public class SetShopSupermanagerRsp extends BaseRsp {

}
