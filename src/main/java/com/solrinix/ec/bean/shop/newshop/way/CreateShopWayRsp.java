/*
 * Empty response bean; any result comes only from fields inherited from BaseRsp.
 */
package com.solrinix.ec.bean.shop.newshop.way;

import com.solrinix.ec.bean.BaseRsp;

public class CreateShopWayRsp extends BaseRsp {
}
