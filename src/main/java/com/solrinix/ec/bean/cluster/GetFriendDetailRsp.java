/*
 * Response holding details of cluster members: a list of AccountDetail, each with its own list of
 * Tag entries. Every getter returns the stored reference itself, so either list may be null and
 * callers should check before iterating.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseRsp;
import java.util.List;

/**
 * 集团成员详情
 */
public class GetFriendDetailRsp extends BaseRsp {
	private List<AccountDetail> accountDetails;

	public List<AccountDetail> getAccountDetails() {
		return accountDetails;
	}

	/**
	 * 成员
	 */
	public static class AccountDetail {
		/**
		 * 成员关系id
		 */
		private String hasId;
		private String accountId;
		private String customerId;
		private String fullname;
		/**
		 * 角色名称
		 */
		private String description;
		private String mobile;
		private String rolename;
		/**
		 * 加入时间
		 */
		private String created;
		/**
		 * Tags the member belongs to; may be null as well as empty.
		 */
		private List<Tag> tags;

		public String getHasId() {
			return hasId;
		}

		public String getAccountId() {
			return accountId;
		}

		public String getCustomerId() {
			return customerId;
		}

		public String getFullname() {
			return fullname;
		}

		public String getDescription() {
			return description;
		}

		public String getMobile() {
			return mobile;
		}

		public String getRolename() {
			return rolename;
		}

		/**
		 * Returned as the raw string, with no date parsing.
		 */
		public String getCreated() {
			return created;
		}

		public List<Tag> getTags() {
			return tags;
		}
	}

	/**
	 * 成员所属的标签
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
}
