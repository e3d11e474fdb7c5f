/*
 * Response extending BaseRsp with a public devices list of DevDetail, reachable directly or
 * through the accessors.
 */
package com.solrinix.ec.bean.setting.device;

import com.solrinix.ec.bean.BaseRsp;

import java.util.List;

public class GetDevAliasRsp extends BaseRsp {
    public List<DevDetail> devices;

    public List<DevDetail> getDevices() {
        return devices;
    }

    public void setDevices(List<DevDetail> devices) {
        this.devices = devices;
    }
}
