/*
 * Response for tag details: a list of TagDetail, each naming its group and listing its shops as
 * Shop entries. Getters hand back stored references, so any list may be null.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseRsp;
import java.util.List;

/**
 * 标签详情
 */
public class GetGroupDetailRsp extends BaseRsp {
	private List<TagDetail> tagDetails;

	public List<TagDetail> getTagDetails() {
		return tagDetails;
	}

	/**
	 * 标签
	 */
	public static class TagDetail {
		/**
		 * 是否默认标签
		 */
		private boolean asDefault;
		/**
		 * 所属分组
		 */
		private String groupname;
		private String tagname;
		private List<Shop> shops;

		/**
		 * Reads false when the value was absent, since a boolean field defaults to false.
		 */
		public boolean isAsDefault() {
			return asDefault;
		}

		public String getGroupname() {
			return groupname;
		}

		public String getTagname() {
			return tagname;
		}

		public List<Shop> getShops() {
			return shops;
		}
	}

	/**
	 * 标签下的店铺
	 */
	public static class Shop {
		/**
		 * 店铺与标签的关系id
		 */
		private String id;
		private String shopId;
		private String shopname;

		/**
		 * This relation id is the kind ChangeShopOnTagReq.setId expects.
		 */
		public String getId() {
			return id;
		}

		public String getShopId() {
			return shopId;
		}

		public String getShopname() {
			return shopname;
		}
	}
}
