/*
 * Serializable record of one terminal: its identifiers, alias, lock flag, wifi, due date, owning
 * shop and online flag, read and written only through plain accessors. Both booleans start false
 * and every string starts null until set, and no setter checks or converts its input.
 */
package com.solrinix.ec.bean.setting.device;

import java.io.Serializable;

public class DeviceEntity implements Serializable {

    /**
     * Kept at 1; changing it makes Java serialization reject instances written with the old value.
     */
    private static final long serialVersionUID = 1L;
    private String imei;
    private String imsi;
    private String terminalid;
    private String entranceid;
    private String alias;
    private boolean locked;
    private String wifi;
    /**
     * duedate stays a raw string; no date parsing or format check happens here.
     */
    private String duedate;
    private String shopid;
    private String shopName;
    /**
     * The field is named isOnline but its accessors are isOnline() and setOnline(), so bean-style
     * introspection reports a property named online.
     */
    private boolean isOnline;

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getImei() {
        return imei;
    }
    public void setImei(String imei) {
        this.imei = imei;
    }
    public String getDuedate() {
        return duedate;
    }
    public void setDuedate(String duedate) {
        this.duedate = duedate;
    }
    public String getImsi() {
        return imsi;
    }
    public void setImsi(String imsi) {
        this.imsi = imsi;
    }
    public String getTerminalid() {
        return terminalid;
    }
    public void setTerminalid(String terminalid) {
        this.terminalid = terminalid;
    }
    public String getEntranceid() {
        return entranceid;
    }
    public void setEntranceid(String entranceid) {
        this.entranceid = entranceid;
    }
    public String getAlias() {
        return alias;
    }
    public void setAlias(String alias) {
        this.alias = alias;
    }
    public boolean isLocked() {
        return locked;
    }
    public void setLocked(boolean locked) {
        this.locked = locked;
    }
    public String getWifi() {
        return wifi;
    }

    public void setWifi(String wifi) {
        this.wifi = wifi;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }


}
