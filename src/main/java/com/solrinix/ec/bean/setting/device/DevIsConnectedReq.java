/*
 * Request extending JsonBase that holds one snId string, null until setSnId is called.
 */
package com.solrinix.ec.bean.setting.device;

import com.solrinix.ec.bean.JsonBase;

public class DevIsConnectedReq extends JsonBase {
    private String snId;

    public String getSnId() {
        return snId;
    }

    public void setSnId(String snId) {
        this.snId = snId;
    }


}
