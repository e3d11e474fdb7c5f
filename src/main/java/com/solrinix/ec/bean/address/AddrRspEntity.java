package com.solrinix.ec.bean.address;

import com.solrinix.ec.bean.BaseRsp;

import java.util.List;

/**
 * Address list response. Origins holds one entry per saved address, and each entry has its own
 * Location and DefaultFlag.
 */
public class AddrRspEntity extends BaseRsp {

    /*
        {
            "Origins": [{
                "AddrId": "",
                "Consignee": "",
                "ConsigneePhone": "",
                "Phone": "",
                "PostCode": "",
                "OtherName": "",
                "Location": {
                    "Province": "",
                    "City": "",
                    "Area": "",
                    "Detail": "",
                    "Label": "",
                    "DefaultFlag": "",
                    "Lng": "",
                    "Lat": ""
                }
            }],
            "Code": "200",
            "Reason": "",
            "Result": "success"
        }
     */

    private List<AddressData> Origins;

    /**
     * Null until setOrigins is called. The field is capitalised like the Origins key in the sample
     * body.
     */
    public List<AddressData> getOrigins() {
        return Origins;
    }

    public void setOrigins(List<AddressData> origins) {
        Origins = origins;
    }
}
