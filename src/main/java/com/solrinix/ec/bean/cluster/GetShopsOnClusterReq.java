/*
 * Request for the shops under contact groups, filtered by account ID, shop name and group ID. All
 * three are plain strings stored by their setters without checks.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseReq;

public class GetShopsOnClusterReq extends BaseReq {

    /**
     * 人员账户
     */
    private String accountId;

    /**
     * 店铺名称
     */
    private String shopname;

    /**
     * 联系组ID，注：要查询所有联系组下店铺传"-1"，要查询具体联系组下店铺传组ID
     */
    private String customerId;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    /**
     * The group ID is a String, so the all-groups marker has to be sent as the text "-1", not as a
     * number.
     */
    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
