/*
 * Read-only shop description from one reply. It holds the shop's id and code, its category id and
 * name, and its address split into province, city, district and street. It also holds the names of
 * the groups it belongs to, its entrances and the asking account's role. Lists and the nested role
 * are returned as stored, so each may be null.
 */
package com.solrinix.ec.bean.shop.newshop;

import java.util.List;

/**
 * 门店详情: 基本信息、所属集团名称、出入口及设备、我在门店的角色
 */
public class ShopDetail {

	private String shopId;
	private String shopcode;// 门店编号
	private String shopname;
	private String categoryId;
	private String categoryName;
	private String province;
	private String city;
	private String origin;// 区县
	private String address;
	private List<String> names;// 所属集团名称
	private List<ShopWay> ways;
	private ShopRole shopRole;

	public String getShopId() {
		return shopId;
	}

	public String getShopcode() {
		return shopcode;
	}

	public String getShopname() {
		return shopname;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getOrigin() {
		return origin;
	}

	public String getAddress() {
		return address;
	}

	public List<String> getNames() {
		return names;
	}

	public List<ShopWay> getWays() {
		return ways;
	}

	public ShopRole getShopRole() {
		// May be null if the reply has no role part; check it before calling getRolename.
		return shopRole;
	}

	/**
	 * rolename: "admin"/"manager"/"friends"
	 */
	public static class ShopRole {

		private String rolename;

		public String getRolename() {
			return rolename;
		}
	}
}
