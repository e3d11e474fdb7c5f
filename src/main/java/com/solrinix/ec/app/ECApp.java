/*
 * Application subclass that sets up process-wide state and uploads saved report files. onCreate
 * registers a connectivity receiver, publishes the instance and application context through static
 * getters, and starts the feedback push service; init must be called separately to fill the Common
 * fields that BaseReq copies into each request. Each upload reads a stored request object, sends
 * it with ECVolley and deletes the file only after a successful response. A connectivity change
 * uploads only the update request file, while checkAndReport tries all three files.
 */
package com.solrinix.ec.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import com.ixvebex.R;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.setting.device.ReportConfigLogReq;
import com.solrinix.ec.bean.setting.device.ReportDevLogReq;
import com.solrinix.ec.bean.setting.device.ReportUpdateReq;
import com.solrinix.ec.db.PrefManager;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.ECLog;
import com.solrinix.ec.utils.FileUtils;
import com.solrinix.ec.utils.NetUtil;
import com.solrinix.ec.utils.StringUtils;
import com.umeng.fb.push.FeedbackPush;

import java.util.Locale;
import java.util.TimeZone;

public class ECApp extends Application {

	/**
	 * Set in onCreate, so getInstance returns null before the application is created.
	 */
	static ECApp INSTANCE;

	/**
	 * On a connectivity change with a connected and available network, a background thread checks
	 * the network once more and uploads only the update request file.
	 */
	public BroadcastReceiver mNetWorkReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				ConnectivityManager connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
				if (netInfo != null && netInfo.isConnected()) {
					if (netInfo.isAvailable()) {
						new Thread(new Runnable() {

							@Override
							public void run() {
								if (NetUtil.isNetworkAvailable(getApplicationContext())) {
									checkUpdateReqFileAndReport();
								}
							}
						}).start();

					}
				}
			}

		}
	};

	/**
	 * Reads a ReportDevLogReq through the SD card file helper; an unreadable file or one holding
	 * another type is skipped without a request.
	 */
	private void checkDevLogAndReport() {
		if (FileUtils.isDevLogFileExist(getApplicationContext())) {
			Object object = FileUtils.getObjectFromSDcardFile("dev.log");
			if (object != null && object instanceof ReportDevLogReq) {
				ReportDevLogReq req = (ReportDevLogReq) object;
				ECVolley.request(1, "/deviceLogBind.do", req, BaseRsp.class,
						new IRequestListener<BaseRsp>() {

							@Override
							public void response(BaseRsp response) {
								// The file is deleted only on success; the error callback does
								// nothing, so a failed upload leaves the file for the next
								// attempt.
								if (response.isSuccess()) {
									FileUtils.deletFileOnSdCard("dev.log");
								}

								ECLog.d("ECApp",
										"send dev log file" + response.toJson());
							}

							@Override
							public void error(String msg) {
							}
						}, this, null);
			}
		} else {
			ECLog.d("is file null");
		}
	}

	/**
	 * Same flow as the device log but reads bond.log through the app file helper and expects a
	 * ReportConfigLogReq.
	 */
	private void checkLogFileAndReport() {
		if (FileUtils.isLogFileExist(getApplicationContext())) {
			Object object = FileUtils.getObjectFromFile(getApplicationContext(),
					"bond.log");
			if (object != null && object instanceof ReportConfigLogReq) {
				ReportConfigLogReq req = (ReportConfigLogReq) object;
				ECVolley.request(1, "/reportConfLog.do", req, BaseRsp.class,
						new IRequestListener<BaseRsp>() {

							@Override
							public void response(BaseRsp response) {
								if (response.isSuccess()) {
									FileUtils.deletFile(ECApp.this.getApplicationContext(),
											"bond.log");
								}

								ECLog.d("ECapp",
										"send log file" + response.toJson());
							}

							@Override
							public void error(String msg) {

							}
						}, this, null);
			}
		} else {
			ECLog.d("is file null");
		}
	}

	public boolean isPrivateCloud() {
		PrefManager pm = PrefManager.getInstance(this);
		return pm.isPrivateCloud();
	}

	/**
	 * Runs both from checkAndReport and from the receiver's background thread, so two uploads of
	 * the same file can be in flight at once.
	 */
	private void checkUpdateReqFileAndReport() {
		if (FileUtils.isUpdateReqFileExist(getApplicationContext())) {
			Object object = FileUtils.getObjectFromFile(getApplicationContext(),
					"update.req");
			if (object != null && object instanceof ReportUpdateReq) {

				ReportUpdateReq req = (ReportUpdateReq) object;
				ECVolley.request(1, "/reportUpgrade.do", req,
						BaseRsp.class, new IRequestListener<BaseRsp>() {

							@Override
							public void response(BaseRsp response) {

								if (response.isSuccess()) {
									FileUtils.deletFile(ECApp.this.getApplicationContext(),
											"update.req");
								}

								ECLog.d("ECapp",
										"send update file" + response.toJson());
							}

							@Override
							public void error(String msg) {

							}
						}, this, null);
			}
		} else {
			ECLog.d("DDD", "is file null");
		}
	}

	/**
	 * 获取Application
	 */
	public static ECApp getInstance() {
		return INSTANCE;
	}

	/**
	 * Uploads run only when NetUtil reports a connection; each of the three checks looks for its
	 * own file and sends at most one request.
	 */
	public void checkAndReport() {
		// 检测是否有日志文件, 有则上传
		if (NetUtil.isNetworkConnected(getApplicationContext())) {
			checkDevLogAndReport();
			checkLogFileAndReport();
			checkUpdateReqFileAndReport();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// 注册一个监听连接状态的listener
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// The receiver is registered before INSTANCE and mContext are set, and nothing in this
		// class unregisters it.
		registerReceiver(mNetWorkReceiver, mFilter);
		INSTANCE = this;
		// 获取context
		mContext = getApplicationContext();

		// 启动意见反馈服务
		FeedbackPush.getInstance(this).init(false);
	}

	private String host = "";

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	MainActivity mMainActivity;

	public void setMainActivity(MainActivity mainActivity) {
		mMainActivity = mainActivity;
	}

	public MainActivity getMainActivity() {
		return mMainActivity;
	}

	/**
	 * Must run before requests are built, because BaseReq copies the Common values at
	 * construction; a request made earlier keeps whatever Common held then.
	 */
	public void init() {

		// 初始化volley
		ECVolley.init(this);

		Locale gLocale = getResources().getConfiguration().locale;
		TimeZone gTimeZone = TimeZone.getDefault();

		Common.LANGUAGE = gLocale.getLanguage() + "_" + gLocale.getCountry();
		Common.TIMEZONE = gTimeZone.getID();
		Common.OS = Build.VERSION.RELEASE;
		Common.MODELS = Build.MODEL;

		int networkType = NetUtil.getNetworkType(this);
		// Only network type 1 is reported as "wifi"; any other value, including none, becomes
		// "mobile".
		if (networkType == 1) {
			Common.NETWORK = "wifi";
		} else
			Common.NETWORK = "mobile";

		Common.SOFT = "每人计Android手机版";
		Common.VERSION = AppUtils.getAppVersion(this);

		Common.BASE_COLOR = this.getResources().getColor(R.color.base_color);

		AppUtils.initLogFlag();
		initCommon();
		AppUtils.initStringArrays(this);
	}

	/**
	 * Caches the current year and the screen size and density in Common.
	 */
	private void initCommon() {
		Common.CURR_YEAR = StringUtils.getCurrYear();

		DisplayMetrics dm = getResources().getDisplayMetrics();
		Common.SCREEN_WIDTH = dm.widthPixels;
		Common.SCREEN_HEIGHT = dm.heightPixels;
		Common.SCREEN_DENSITY = dm.density;
	}

	/**
	 * Set in onCreate; getContext returns null until then.
	 */
	static Context mContext;

	public static Context getContext() {
		return mContext;
	}
}
