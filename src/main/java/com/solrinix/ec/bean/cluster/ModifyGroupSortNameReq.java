/*
 * Request fields for renaming a group: the group id and its new name; setters only.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseReq;

/**
 * 修改分组名称
 */
public class ModifyGroupSortNameReq extends BaseReq {
	private String groupId;
	private String groupname;

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}
}
