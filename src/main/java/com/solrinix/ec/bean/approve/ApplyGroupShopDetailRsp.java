package com.solrinix.ec.bean.approve;

import com.solrinix.ec.bean.BaseRsp;

/**
 * In the sample body, Result is used both for the payload object and for the status string. This
 * class keeps the object in result.
 */
public class ApplyGroupShopDetailRsp extends BaseRsp {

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
                        "OriginUrl": "http://ext.image.taobao.com/ext/font/upload/20170915/1505441565530.jpg",
                        "SmallUrl": "http://ext.image.taobao.com/ext/font/upload/20170915/1505441565530.jpg",
                        "BigUrl": "http://ext.image.taobao.com/ext/font/upload/20170915/1505441565530.jpg"
                    },
                    "ShopId": "",
                    "Name": "活动讯息",
                    "ChainId": "ewt",
                    "Supervisor": "现场1",
                    "ServiceAttitudeScore": "2",
                    "ProductDescribScore": "2",
                    "OverallRatings": "2",
                    "ShopFollowsAll": [{"...": "..."}],
                    "ShopImgTops": [],
                    "Location": {
                        "Province": "上海市",
                        "City": "上海市",
                        "Area": "普陀区",
                        "Label": "",
                        "Detail": "",
                        "Lng": "",
                        "Lat": ""
                    },
                    "PromotionMessage": {
                        "CouponPromotions": [],
                        "DiscountPromotions": [],
                        "ProductInfo": [],
                        "MRecommend": [{
                            "Title": "",
                            "Content": ""
                        }, ],
                        "MarketActivity": [{"...": "..."}   ]
                    },
                    "ApplyerUserId": "",
                    "ApplyerShopId": "",
                    "CreatTime": ""
                }
            },
            "Code": "200",
            "Reason": "",
            "Result": "success"
        }
     */

    private ApplyGroupShopDetail result;

    /**
     * The payload's ApplyInfo is a shop record with scores, images, follows and promotion lists.
     * The scores arrive as strings, for example "2", so callers parse them. Null until set.
     */
    public ApplyGroupShopDetail getResult() {
        return result;
    }

    public void setResult(ApplyGroupShopDetail result) {
        this.result = result;
    }
}
