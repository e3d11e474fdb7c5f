package com.solrinix.ec.bean.address;

/**
 * Description : 添加收货地址请求消息.
 */

public class AddrReqEntity {

    /*
        {
		    "UserId": "",
		    "Consignee": "",
		    "ConsigneePhone": "",
		    "Phone": "",
		    "PostCode": "",
		    "OtherName": "",
		    "AddrId": "",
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
     	}
     */
}
