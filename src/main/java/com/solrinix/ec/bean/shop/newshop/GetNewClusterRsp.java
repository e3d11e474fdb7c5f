/*
 * Response bean extending BaseRsp that pairs a list of the caller's shops with a list of Cluster
 * entries. Each Cluster holds a customer id, a name, a boolean flag and its own list of
 * NewShopListNode tags. The same node type therefore appears both at top level and inside every
 * cluster.
 */
package com.solrinix.ec.bean.shop.newshop;

import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.shop.NewShopListNode;

import java.util.List;

public class GetNewClusterRsp extends BaseRsp {
	private List<NewShopListNode> myShops;
	private List<Cluster> result;
	/**
	 * Non-static inner class, so creating a Cluster in Java code needs an enclosing
	 * GetNewClusterRsp instance.
	 */
	public class Cluster {
		private boolean flag;
		private String customerId;
		private String name;
		private List<NewShopListNode> tags;

		public boolean isFlag() {
			return flag;
		}

		public void setFlag(boolean flag) {
			this.flag = flag;
		}

		public String getCustomerId() {
			return customerId;
		}

		public List<NewShopListNode> getTags() {
			return tags;
		}

		public void setTags(List<NewShopListNode> tags) {
			this.tags = tags;
		}

		public void setCustomerId(String customerId) {
			this.customerId = customerId;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

	}

	public List<NewShopListNode> getMyShops() {
		return myShops;
	}

	public void setMyShops(List<NewShopListNode> myShops) {
		this.myShops = myShops;
	}

	public List<Cluster> getResult() {
		return result;
	}

	public void setResult(List<Cluster> result) {
		this.result = result;
	}
}
