/*
 * Gathers what is needed to grant one person access: the grantor account, the grantee's name and
 * mobile, a role, an optional deadline, the node list and the approving message id. All fields are
 * write-only.
 */
package com.solrinix.ec.bean.perm;

import com.solrinix.ec.bean.BaseReq;
import java.util.List;

/**
 * 添加被授权人
 */
public class AddPermPersonReq extends BaseReq {
	/**
	 * 授权人
	 */
	private String accountId;
	private String fullname;
	/**
	 * 被授权人手机
	 */
	private String mobile;
	private String roleId;
	/**
	 * 是否有期限
	 */
	private boolean timeout;
	/**
	 * 截止日期
	 */
	private String closed;
	/**
	 * 授权的节点
	 */
	private List<AuthorizeNodesEntity> nodes;
	/**
	 * 审批的消息id
	 */
	private String messageId;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setTimeout(boolean timeout) {
		this.timeout = timeout;
	}

	public void setClosed(String closed) {
		this.closed = closed;
	}

	/**
	 * Stores the caller's list reference, not a copy, so later edits to that list show up in this
	 * request.
	 */
	public void setNodes(List<AuthorizeNodesEntity> nodes) {
		this.nodes = nodes;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
}
