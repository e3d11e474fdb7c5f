/*
 * Sends two fixed device log reports and one single location report to the server through
 * ECVolley. Each log method builds a request from a hard-coded device identifier and the signed-in
 * account id. It posts that request with request type 1, logs the response as JSON and drops
 * errors. The location method starts a Baidu LocationClient, takes the first fix, stops the client
 * and posts the address, coordinates and accuracy as a device location update.
 */
package com.solrinix.ec;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.solrinix.ec.app.ECApp;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.setting.bond.UpdateLocationReqEnttiy;
import com.solrinix.ec.bean.setting.device.ReportConfigLogReq;
import com.solrinix.ec.bean.setting.device.ReportDevLogReq;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.ECLog;
import com.solrinix.ec.utils.StringUtils;

public class Test {
	private static final String TAG = "TEST";

	public static void reportLog(Context contex){
		// Common.ACCOUNT must already hold a signed-in account, since its id is read while the
		// request is built.
		ReportConfigLogReq reportLogReq = new ReportConfigLogReq("1011410000015", Common.ACCOUNT.getAccountId(), "test", false, 19);
		ECVolley.request(1, "/reportConfLog.do", reportLogReq, BaseRsp.class, new IRequestListener<BaseRsp>() {
			
			@Override
			public void response(BaseRsp response) {
				ECLog.v(TAG, response.toJson());
			}
			
			@Override
			public void error(String errorMsg) {
				
				
			}
		}, contex, null);
		
	}
	
	public static void reportDevLog(Context contex){
		ReportDevLogReq devLog = new ReportDevLogReq("1011410000015", Common.ACCOUNT.getAccountId(), "test");
		ECVolley.request(1, "/deviceLogBind.do", devLog, BaseRsp.class, new IRequestListener<BaseRsp>() {
			
			@Override
			public void response(BaseRsp response) {
				ECLog.v(TAG, response.toJson());
			}
			
			@Override
			public void error(String errorMsg) {
				
				
			}
		}, contex, null);
		
	}
	
	public static void requestLocationAndReport(Context contex){
		// Kept final so the listener below can stop the same client that delivered the fix.
		final LocationClient mLocationClient = new LocationClient(contex);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			
			@Override
			public void onReceiveLocation(BDLocation location) {
				ECLog.v(TAG, "on get location");
				// The stop comes before the null check, so the client ends after the first
				// callback even though the 5000 ms scan span below would keep it polling. A null
				// fix is then simply dropped.
				mLocationClient.stop();
				if (location == null) {
					return;
				}
				// 提交位置信息
				UpdateLocationReqEnttiy updateLocation = new UpdateLocationReqEnttiy();
				if (location != null) {
					updateLocation.setAccountId(Common.ACCOUNT.getAccountId());
					updateLocation.setImei("1011410000022");// test
					updateLocation.setAddress(location.getAddrStr());
					updateLocation.setProvince(location.getProvince());
					updateLocation.setCity(location.getCity());
					updateLocation.setArea(location.getDistrict());
					updateLocation.setLatitude(location.getLatitude());
					updateLocation.setLongitude(location.getLongitude());
					// The reported radius goes through StringUtils.getDecimal with 5 as its second
					// argument before it is stored as precision.
					updateLocation.setPrecision(StringUtils.getDecimal(location.getRadius(), 5));
					updateLocation.setGpsPositionType(location.getNetworkLocationType());
				}
				// Unlike the log reports, this call uses the overload that takes an explicit base
				// address. It passes the application instance rather than the caller's context,
				// and ignores both the response and the error.
				ECVolley.request(1, "http://app1.example/app", "/deviceLocation.do", updateLocation, BaseRsp.class, new IRequestListener<BaseRsp>() {

					@Override
					public void response(BaseRsp response) {
					}

					@Override
					public void error(String errorMsg) {
						

					}
				}, ECApp.getInstance(), null);
			}
		});
		// Options are applied before start() so the first fix already uses high accuracy, gcj02
		// coordinates and address lookup. Address lookup supplies the address, province, city and
		// district read in the listener.
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("gcj02");
		option.setScanSpan(5000);
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
		ECLog.v(TAG, "request location");
	}
}
