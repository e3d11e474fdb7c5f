/*
 * Request built on BaseReq carrying a device id, taskcreateid and taskcreator plus eleven
 * parameter strings: four point edges, four box edges, direction, height and init. Every field has
 * a plain getter and setter with no checks, so any field left unset is null.
 */
package com.solrinix.ec.bean.device;

import com.solrinix.ec.bean.BaseReq;

public class UpdateDeviceParamReq extends BaseReq {
	private String deviceId;
	private String taskcreateid;
	private String taskcreator;
	/**
	 * The four point values are independent strings, and nothing here ensures left is below right
	 * or top below bottom.
	 */
	private String leftPoint;
	private String rightPoint;
	private String topPoint;
	private String bottomPoint;
	
	/**
	 * The box edges form a second group kept apart from the points, and no relation between the
	 * two groups is checked.
	 */
	private String boxleft;
	private String boxright;
	private String boxtop;
	private String boxbottom;
	private String direction;
	/**
	 * Values that look numeric, such as height, are held as text, so callers decide their format.
	 */
	private String height;
	/**
	 * Stored as given; this class defines no allowed values for it.
	 */
	private String init;
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public String getTaskcreateid() {
		return taskcreateid;
	}
	public void setTaskcreateid(String taskcreateid) {
		this.taskcreateid = taskcreateid;
	}
	public String getTaskcreator() {
		return taskcreator;
	}
	public void setTaskcreator(String taskcreator) {
		this.taskcreator = taskcreator;
	}
	public String getLeftPoint() {
		return leftPoint;
	}
	public void setLeftPoint(String leftPoint) {
		this.leftPoint = leftPoint;
	}
	public String getRightPoint() {
		return rightPoint;
	}
	public void setRightPoint(String rightPoint) {
		this.rightPoint = rightPoint;
	}
	public String getTopPoint() {
		return topPoint;
	}
	public void setTopPoint(String topPoint) {
		this.topPoint = topPoint;
	}
	public String getBottomPoint() {
		return bottomPoint;
	}
	public void setBottomPoint(String bottomPoint) {
		this.bottomPoint = bottomPoint;
	}
	public String getBoxleft() {
		return boxleft;
	}
	public void setBoxleft(String boxleft) {
		this.boxleft = boxleft;
	}
	public String getBoxright() {
		return boxright;
	}
	public void setBoxright(String boxright) {
		this.boxright = boxright;
	}
	public String getBoxtop() {
		return boxtop;
	}
	public void setBoxtop(String boxtop) {
		this.boxtop = boxtop;
	}
	public String getBoxbottom() {
		return boxbottom;
	}
	public void setBoxbottom(String boxbottom) {
		this.boxbottom = boxbottom;
	}
	public String getDirection() {
		return direction;
	}
	public void setDirection(String direction) {
		this.direction = direction;
	}
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public String getInit() {
		return init;
	}
	public void setInit(String init) {
		this.init = init;
	}
	
	
}
