/*
 * Holds one node id plus its category, set by callers and never read back here.
 */
package com.solrinix.ec.bean.perm;

/**
 * 授权节点
 */
public class AuthorizeNodesEntity {
	private String nodeId;
	private String category;

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public void setCategory(String category) {
		this.category = category;
	}
}
