/*
 * Request fields for creating a group, the level above tags in the group, tag and shop tree,
 * within a cluster.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseReq;

/**
 * 创建分组
 */
public class CreateGroupSortReq extends BaseReq {
	private String creator;
	private String customerId;
	private String groupname;

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}
}
