package com.solrinix.ec.bean.approve;

import com.solrinix.ec.bean.BaseRsp;

/**
 * In the sample body, Result names both the payload object, with ApplyDetail and ApplyInfo, and
 * the top-level status string.
 */
public class ApplyGroupFriendDetailRsp extends BaseRsp {

    /*
        {
            "Result": {
                "ApplyDetail": {
                    "ApplyId": "",
                    "ApplyerUserId": "",
                    "ApplyerType": "",
                    "ApplyerLng": "",
                    "ApplyerLat": "",
                    "ApprovedUserId": "",
                    "ApprovedLng": "",
                    "ApprovedLat": "",
                    "Time": "",
                    "State": "",
                    "Reason": "",
                    "StateDesc": ""
                },
                "ApplyInfo": {
                    "Logo": {
                        "OriginUrl": "",
                        "SmallUrl": "",
                        "BigUrl": ""
                    },
                    "ClusterId": "",
                    "ClusterName": "示例集团",
                    "CreatorUserId": "",
                    "CreatorShopId": "",
                    "Name": "测试用户",
                    "Territory": "1",
                    "Mastername": "测试用户",
                    "Platforms": [{"...": "..."}],
                    "Phone": "13800000000",
                    "Location": {
                        "Province": "上海市",
                        "City": "上海市",
                        "Area": "普陀区",
                        "Label": "示例公寓",
                        "Detail": "示例路1号",
                        "Lng": "1",
                        "Lat": "1"
                    },
                    "CreatTime": "2017-11-30 17:17:40"
                }
            },
            "Code": "200",
            "Reason": "",
            "Result": "success"
        }
     */

    private ApplyGroupFriendDetail result;

    /**
     * Holds the ApplyDetail and ApplyInfo payload, not the status string. ApplyInfo here describes
     * a cluster, with ClusterId, CreatorShopId and Location. Null until set.
     */
    public ApplyGroupFriendDetail getResult() {
        return result;
    }

    public void setResult(ApplyGroupFriendDetail result) {
        this.result = result;
    }
}
