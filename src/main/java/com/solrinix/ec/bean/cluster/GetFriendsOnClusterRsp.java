/*
 * Response listing cluster members as Friend entries, a lighter form of
 * GetFriendDetailRsp.AccountDetail holding only the relation id, account id, name and role.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseRsp;
import java.util.List;

/**
 * 集团成员列表
 */
public class GetFriendsOnClusterRsp extends BaseRsp {
	private List<Friend> customerInfoAccounts;

	/**
	 * Returns the stored list itself, which may be null.
	 */
	public List<Friend> getCustomerInfoAccounts() {
		return customerInfoAccounts;
	}

	/**
	 * 成员
	 */
	public static class Friend {
		/**
		 * 成员关系id
		 */
		private String hasId;
		private String accountId;
		private String fullname;
		private String rolename;

		public String getHasId() {
			return hasId;
		}

		public String getAccountId() {
			return accountId;
		}

		public String getFullname() {
			return fullname;
		}

		public String getRolename() {
			return rolename;
		}
	}
}
