/*
 * Despite its name, asks for a tag's details, keyed only by tag id.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseReq;

/**
 * 查询标签详情
 */
public class GetGroupDetailReq extends BaseReq {
	private String tagId;

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}
}
