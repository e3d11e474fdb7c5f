/*
 * Despite its name, renames a tag: a tag id and the new tag name.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseReq;

/**
 * 修改标签名称
 */
public class ModifyGroupNameReq extends BaseReq {
	private String tagId;
	private String tagname;

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public void setTagname(String tagname) {
		this.tagname = tagname;
	}
}
