/*
 * Response carrying one device's configuration: identity strings, network details, four edge
 * points, install figures and three status flags. Every value is stored and returned unchanged
 * with no cross-field checks. Int fields read 0 and booleans read false until they are set.
 */
package com.solrinix.ec.bean.setting.device;

import com.solrinix.ec.bean.BaseRsp;

public class GetDevConfRsp extends BaseRsp {
    private String imei;
    private String alias;

    /**
     * The four points are independent ints and nothing relates them, so topPoint 50 with
     * bottomPoint 10 is stored as given.
     */
    private int topPoint;
    private int bottomPoint;
    private int leftPoint;
    private int rightPoint;

    private String ip;
    private String imsi;
    private String ssid;
    /**
     * deviceId is an int while imei and imsi are strings, so an unset deviceId cannot be told
     * apart from 0.
     */
    private int deviceId;

    /**
     * initUp, online and initBind all default to false, so an unset flag reads the same as an
     * explicit false.
     */
    private boolean initUp;
    private boolean online;
    private boolean initBind;
    /**
     * direction, lens and height are plain ints with no range check; a negative value is kept as
     * is.
     */
    private int direction;
    private int lens;
    private int height;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public int getTopPoint() {
        return topPoint;
    }

    public void setTopPoint(int topPoint) {
        this.topPoint = topPoint;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getBottomPoint() {
        return bottomPoint;
    }

    public void setBottomPoint(int bottomPoint) {
        this.bottomPoint = bottomPoint;
    }

    public int getLeftPoint() {
        return leftPoint;
    }

    public void setLeftPoint(int leftPoint) {
        this.leftPoint = leftPoint;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public int getRightPoint() {
        return rightPoint;
    }

    public void setRightPoint(int rightPoint) {
        this.rightPoint = rightPoint;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public boolean isInitUp() {
        return initUp;
    }

    public void setInitUp(boolean initUp) {
        this.initUp = initUp;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isInitBind() {
        return initBind;
    }

    public void setInitBind(boolean initBind) {
        this.initBind = initBind;
    }

    public int getLens() {
        return lens;
    }

    public void setLens(int lens) {
        this.lens = lens;
    }

}
