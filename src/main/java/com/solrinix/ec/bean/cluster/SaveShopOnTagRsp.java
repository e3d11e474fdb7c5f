/*
 * Save-shop-on-tag response; it declares no fields beyond BaseRsp.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseRsp;

public class SaveShopOnTagRsp extends BaseRsp {
    //保存标签和店铺的关系
}
