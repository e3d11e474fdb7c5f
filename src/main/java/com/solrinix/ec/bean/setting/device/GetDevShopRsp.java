/*
 * Response with a shop id, shop name, bond flag and bond time, plus a toString that lists all
 * four.
 */
package com.solrinix.ec.bean.setting.device;

import com.solrinix.ec.bean.BaseRsp;

public class GetDevShopRsp extends BaseRsp {
    private String ShopId;
    /**
     * BondState defaults to false, so an unset flag reads false.
     */
    private boolean BondState;
    private String BondTime;
    private String ShopName;

    public String getShopId() {
        return ShopId;
    }

    public void setShopId(String shopId) {
        ShopId = shopId;
    }

    public boolean isBondState() {
        return BondState;
    }

    public void setBondState(boolean bondState) {
        BondState = bondState;
    }

    public String getBondTime() {
        return BondTime;
    }

    public void setBondTime(String bondTime) {
        BondTime = bondTime;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    /**
     * Null strings print as null: with only ShopId unset, the output starts "GetDevShopRsp
     * [ShopId=null, BondState=false".
     */
    @Override
    public String toString() {
        return "GetDevShopRsp [ShopId=" + ShopId + ", BondState=" + BondState + ", BondTime=" + BondTime + ", ShopName="
                + ShopName + "]";
    }
}
