/*
 * Read-only shop details within a cluster: basic shop fields, the owning cluster as CustomerInfo,
 * the shop's tags, and its gates, each gate listing its devices. The nesting runs shop to Gate to
 * Device, so reaching a device's online flag means walking two lists. Every getter hands back the
 * stored field, so the lists and the nested object may be null.
 */
package com.solrinix.ec.bean.cluster;

import java.util.List;

/**
 * 集团中的店铺详情
 */
public class ShopOnClusterDetailEntity {
	private String shopcode;
	private String shopname;
	private String categoryName;
	private String address;
	private CustomerInfo customerinfo;
	private List<Tag> tags;
	/**
	 * 出入口
	 */
	private List<Gate> ways;

	public String getShopcode() {
		return shopcode;
	}

	public String getShopname() {
		return shopname;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getAddress() {
		return address;
	}

	public CustomerInfo getCustomerinfo() {
		return customerinfo;
	}

	public List<Tag> getTags() {
		return tags;
	}

	public List<Gate> getWays() {
		return ways;
	}

	/**
	 * 所属集团
	 */
	public static class CustomerInfo {
		private String customerId;
		private String name;

		public String getCustomerId() {
			return customerId;
		}

		public String getName() {
			return name;
		}
	}

	/**
	 * 店铺的标签
	 */
	public static class Tag {
		private String tagId;
		private String tagname;

		public String getTagId() {
			return tagId;
		}

		public String getTagname() {
			return tagname;
		}
	}

	/**
	 * 出入口
	 */
	public static class Gate {
		private String wayId;
		private String wayname;
		/**
		 * Devices attached to this gate; may be null as well as empty.
		 */
		private List<Device> devices;

		public String getWayId() {
			return wayId;
		}

		public String getWayname() {
			return wayname;
		}

		public List<Device> getDevices() {
			return devices;
		}
	}

	/**
	 * 出入口上的设备
	 */
	public static class Device {
		private String alias;
		private String imei;
		/**
		 * Reads false also when absent, as a boolean field defaults to false.
		 */
		private boolean online;

		public String getAlias() {
			return alias;
		}

		public String getImei() {
			return imei;
		}

		public boolean isOnline() {
			return online;
		}
	}
}
