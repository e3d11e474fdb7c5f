/*
 * Request extending JsonBase that holds a single shopid string, null until setShopid is called.
 */
package com.solrinix.ec.bean.setting.device;

import com.solrinix.ec.bean.JsonBase;

public class ShopDevListReq extends JsonBase {
    private String shopid;

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

}
