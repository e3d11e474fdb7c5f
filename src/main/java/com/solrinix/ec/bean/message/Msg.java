/*
 * Holds one message record with a getter and a setter for every field, so callers can both fill it
 * and read it back field by field. It is Serializable, so it can be passed whole between
 * components. The int fields default to 0, so an unset type, readState or applyStatus reads as
 * type 0, unread and not handled.
 */
package com.solrinix.ec.bean.message;

import java.io.Serializable;

/**
 * 消息, 本地数据库保存全部字段
 */
public class Msg implements Serializable {
	private String msgId;
	/**
	 * 0 业务, 1 系统, 2 喜报, 3 权限申请
	 */
	private int type;
	private String content;
	/**
	 * 0 未读
	 */
	private int readState;
	/**
	 * "shop", "customer" 或 "shopincustomer"
	 */
	private String category;
	private String applyId;
	/**
	 * 1 或 -1 时不再显示审批
	 */
	private int approval;
	/**
	 * 1 已处理
	 */
	private int applyStatus;
	/**
	 * 申请人
	 */
	private String fullname;
	private String mobile;

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getReadState() {
		return readState;
	}

	public void setReadState(int readState) {
		this.readState = readState;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getApplyId() {
		return applyId;
	}

	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}

	public int getApproval() {
		return approval;
	}

	public void setApproval(int approval) {
		this.approval = approval;
	}

	public int getApplyStatus() {
		return applyStatus;
	}

	public void setApplyStatus(int applyStatus) {
		this.applyStatus = applyStatus;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
