/*
 * Request holding a wifi string and an alias, both set at construction and changeable later
 * through setters.
 */
package com.solrinix.ec.bean.setting.device;

import com.solrinix.ec.bean.JsonBase;

public class UpdDevNameReq extends JsonBase {
    private String wifi;
    private String alias;

    /**
     * Arguments come alias first and wifiMAC second; both are strings, so swapping them still
     * compiles and stores each value in the other field.
     */
    public UpdDevNameReq(String alias, String wifiMAC) {
        super();
        this.alias = alias;
        this.wifi = wifiMAC;
    }

    public String getWifi() {
        return wifi;
    }

    public void setWifi(String wifi) {
        this.wifi = wifi;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

}
