/*
 * Despite its name, carries the request that creates a tag, placed in a cluster and group and
 * optionally under a parent tag.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseReq;

/**
 * 创建标签, parentId 为 "0" 时是顶层标签
 */
public class CreateGroupReq extends BaseReq {
	private String creator;
	private String parentId;
	private String customerId;
	private String groupId;
	private String tagname;

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	/**
	 * groupId selects the group the tag belongs to, while customerId selects the cluster.
	 */
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setTagname(String tagname) {
		this.tagname = tagname;
	}
}
