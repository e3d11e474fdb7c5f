package com.solrinix.ec.bean.useraccount;

/**
 * 专卖店类型
 */
public interface ShopType {
	/**单店*/
	public static final int SINGLE = 0;
	/**连锁店*/
	public static final int CHAIN = 1;

}
