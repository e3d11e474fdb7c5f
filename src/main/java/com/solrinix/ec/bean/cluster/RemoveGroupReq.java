/*
 * Despite its name, deletes a tag, sending the tag id and a remover id.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseReq;

/**
 * 删除标签
 */
public class RemoveGroupReq extends BaseReq {
	private String tagId;
	private String remover;

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public void setRemover(String remover) {
		this.remover = remover;
	}
}
