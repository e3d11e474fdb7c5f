/*
 * Empty response bean; its outcome is carried only by fields inherited from BaseRsp.
 */
package com.solrinix.ec.bean.shop.newshop.way;

import com.solrinix.ec.bean.BaseRsp;

public class UpdateShopWayRsp extends BaseRsp {
	
}
