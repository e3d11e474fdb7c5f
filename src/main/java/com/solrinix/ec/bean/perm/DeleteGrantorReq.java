/*
 * Identifies one grant to remove by account, grant record id, node id and category, plus a white
 * flag; all fields are write-only.
 */
package com.solrinix.ec.bean.perm;

import com.solrinix.ec.bean.BaseReq;

/**
 * 解除某节点上的一条授权
 */
public class DeleteGrantorReq extends BaseReq {
	private String accountId;
	/**
	 * 授权记录id
	 */
	private String hasId;
	private String category;
	private String nodeId;
	private boolean isWhite;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setHasId(String hasId) {
		this.hasId = hasId;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	/**
	 * The setter is named setWhite, while the field it writes is isWhite.
	 */
	public void setWhite(boolean white) {
		this.isWhite = white;
	}
}
