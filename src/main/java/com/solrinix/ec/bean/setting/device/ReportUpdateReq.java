/*
 * Request reporting an upgradeId and an int state that is compared against STATE_SUCCESS.
 */
package com.solrinix.ec.bean.setting.device;

import com.solrinix.ec.bean.BaseReq;

public class ReportUpdateReq extends BaseReq {

    /**
     * success
     */
    public static int STATE_SUCCESS = 1;

    private String upgradeId;

    /**
     * Defaults to 0, which differs from STATE_SUCCESS (1) until setState is called.
     */
    private int state;

    public String getUpgradeId() {
        return upgradeId;
    }

    public void setUpgradeId(String upgradeId) {
        this.upgradeId = upgradeId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

}
