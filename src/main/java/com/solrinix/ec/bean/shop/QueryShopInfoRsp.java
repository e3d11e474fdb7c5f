/*
 * Adds one ShopRsp, a list of DeviceRsp and a list of HasAccountAck to the BaseRsp fields; all
 * three are stored and returned by reference and stay null until set.
 */
package com.solrinix.ec.bean.shop;

import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.perm.HasAccountAck;

import java.util.List;

public class QueryShopInfoRsp extends BaseRsp {
    private ShopRsp shop;
    private List<DeviceRsp> devices;
    private List<HasAccountAck> accounts;

    public ShopRsp getShop() {
        return shop;
    }

    public void setShop(ShopRsp shop) {
        this.shop = shop;
    }

    public List<DeviceRsp> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceRsp> devices) {
        this.devices = devices;
    }

    public List<HasAccountAck> getAccounts() {
        return accounts;
    }

    public void setAccounts(List<HasAccountAck> accounts) {
        this.accounts = accounts;
    }

}
