/*
 * Request wrapping a list of wifi MAC strings. Its parameter value is that list written out as a
 * JSON array.
 */
package com.solrinix.ec.bean.setting.device;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solrinix.ec.bean.JsonBase;

import java.util.List;

public class GetDevAliasReq extends JsonBase {
    private List<String> wifiMACList;

    public GetDevAliasReq(List<String> list) {
        // Keeps the caller's list reference, so later changes to that list show up in
        // getParamValues.
        wifiMACList = list;
    }

    public List<String> getWifiMACList() {
        return wifiMACList;
    }

    public void setWifiMACList(List<String> wifiMACList) {
        this.wifiMACList = wifiMACList;
    }

    /**
     * Only the list is serialized, e.g. ["a","b"]; a null list gives the text null.
     */
    @Override
    public String getParamValues() {
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        return gson.toJson(wifiMACList);
    }

}
