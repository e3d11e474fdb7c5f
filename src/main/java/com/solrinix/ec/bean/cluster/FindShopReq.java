/*
 * Request that looks up a shop by its shop code string, on top of BaseReq.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseReq;

public class FindShopReq extends BaseReq {

    private String shopcode;

    public String getShopcode() {
        return shopcode;
    }

    public void setShopcode(String shopcode) {
        this.shopcode = shopcode;
    }
}
