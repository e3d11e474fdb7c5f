/*
 * Response extending BaseRsp whose Terminals list holds DeviceEntity records; the getter returns
 * the stored list itself, which may be null.
 */
package com.solrinix.ec.bean.setting.device;

import com.solrinix.ec.bean.BaseRsp;

import java.util.List;

public class ShopDevListRsp extends BaseRsp {

    private List<DeviceEntity> Terminals;

    public List<DeviceEntity> getTerminals() {
        return Terminals;
    }

    public void setTerminals(List<DeviceEntity> terminals) {
        Terminals = terminals;
    }

}
