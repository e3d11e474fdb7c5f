package com.solrinix.ec.bean.approve;

import com.solrinix.ec.bean.BaseRsp;

/**
 * Result carries the payload object in the sample, while the status string uses the same key at
 * the top level.
 */
public class ApplyShopFriendDetailRsp extends BaseRsp {

    /*
        {
            "Result": {
                "ApplyDetail": {
                    "ApplyId": "",
                    "ApplyerUserId": "",
                    "ApplyerType": "0",
                    "ApplerLng": "",
                    "ApplerLat": "",
                    "ApprovedUserId": "",
                    "ApprovedLng": "",
                    "ApprovedLat": "",
                    "Time": "2017-12-01 11:36:15",
                    "State": "0",
                    "Reason": "",
                    "StateDesc": "完成"
                },
                "ApplyInfo": {
                    "Avatar": {
                        "OriginUrl": "",
                        "BigUrl": "",
                        "SmallUrl": ""
                    },
                    "UserId": "",
                    "PositionTitle": "分部经理",
                    "Name": "测试用户",
                    "Sex": "1",
                    "Phone": "13800000000",
                    "BirthDate": "1970-01-01",
                    "Email": "user@mail.example",
                    "IDCard": "unknown",
                    "Addresses": [{
                        "Consignee": "测试用户",
                        "ConsigneePhone": "13800000000",
                        "Phone": "unknown",
                        "PostCode": "unknown",
                        "Location": {
                            "Province": "上海市",
                            "City": "上海市",
                            "Area": "普陀区",
                            "Label": "示例公寓",
                            "Detail": "示例路1号",
                            "DefaultFlag": "1",
                            "Lng": "1",
                            "Lat": "1"
                        },
                        "AddrId": ""
                    }],
                    "Qualification": "-1",
                    "NickName": "DemoUser"
                }
            },
            "Code": "200",
            "Reason": "",
            "Result": "success"
        }
     */

    private ApplyShopFriendDetail result;

    /**
     * ApplyInfo here is the applicant's user profile, with Avatar, Sex, BirthDate and an Addresses
     * list. StateDesc in ApplyDetail is the text for the numeric State, for example "0" with "完成".
     * Null until set.
     */
    public ApplyShopFriendDetail getResult() {
        return result;
    }

    public void setResult(ApplyShopFriendDetail result) {
        this.result = result;
    }
}
