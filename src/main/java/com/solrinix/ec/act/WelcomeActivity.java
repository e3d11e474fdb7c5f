/*
 * Runs the app's launch screen. It points the app at either a stored private server or the default
 * host. On a first install it shows a five-page swipeable guide with indicator dots. Otherwise it
 * shows a welcome screen and, a second after each resume, tries a silent sign-in with the stored
 * credentials. The sign-in sends a password or third-party login request with this activity as
 * listener, so the reply comes back through response or error. Success saves the account and opens
 * the main screen, while any missing credential or failure opens the login/registration screen and
 * finishes this one.
 */
package com.solrinix.ec.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.ixvebex.R;
import com.solrinix.ec.adapter.GuideViewPagerAdapter;
import com.solrinix.ec.app.ECApp;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.login.LoginReq;
import com.solrinix.ec.bean.login.LoginRsp;
import com.solrinix.ec.bean.login.ThirdLoginReq;
import com.solrinix.ec.db.PrefManager;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.ECLog;
import com.solrinix.ec.utils.NetUtil;
import com.solrinix.ec.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity implements IRequestListener<BaseRsp>,
		OnPageChangeListener {
	/**
	 * Found only in the welcome layout, so it stays null on the guide path; onResume touches it
	 * only when isFirstIn is false.
	 */
	ImageView mImageView;
	PrefManager mPrefManager;
	/**
	 * Chooses the layout in onCreate and whether onResume schedules the automatic sign-in; nothing
	 * in this class changes it after onCreate.
	 */
	boolean isFirstIn = true;
    private ViewPager vp;
	private GuideViewPagerAdapter vpAdapter;
    private List<View> views;
    /**
     * One dot per guide page; the disabled dot marks the current page and currentIndex is its
     * position.
     */
    private ImageView[] dots ;
    private int currentIndex;
    private PushAgent mPushAgent;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.openActivityDurationTrack(false);

        mPrefManager = PrefManager.getInstance(getApplicationContext());
		isFirstIn = mPrefManager.isFirstInstall();

        if (mPrefManager.isPrivateCloud()) {
			ECApp.getInstance().setHost("http://"+mPrefManager.getPrivateIp()+":"+mPrefManager.getPrivatePort()+"/app");
		} else
			ECApp.getInstance().setHost("http://app1.shopcount.example/app");

		if (isFirstIn) {
			setContentView(R.layout.layout_guide);
			initViews();
			initDots();
		} else {
			setContentView(R.layout.welcome);
			TextView tv=(TextView) findViewById(R.id.tv);
			Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");
			tv.setTypeface(fontFace);
			mImageView = (ImageView) findViewById(R.id.main_loading_img);
		}

		ECApp.getInstance().init();

		mPrefManager.saveVersion();

		mPushAgent = PushAgent.getInstance(getApplicationContext());
		mPushAgent.enable();
		PushAgent.getInstance(getApplicationContext()).onAppStart();
    }

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		
		if(!isFirstIn)
		{
			// Each resume posts a new one-second delayed check, so the welcome screen stays
			// visible for at least that long.
			mImageView.postDelayed(new Runnable() {
	            @Override
	            public void run()	   	
	            {
	                checkLogin();
	            }
	        }, 1 * 1000);

			// The toast is shown at once, while the delayed check still runs and will end in error
			// or the login screen.
			if(!NetUtil.isNetworkConnected(getApplicationContext()))
			{
				AppUtils.showLongToast(getApplicationContext(),getResources().getString(R.string.network_exception));
			}
		}
	}

	/***
	 * Binds the guide page indicator dots; the first one is marked as current.
	 */
	private void initDots() {
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll);

		// The layout's container must hold at least as many ImageView children as there are pages,
		// in page order, or the cast or setEnabled below fails.
		dots = new ImageView[views.size()];

		for (int i = 0; i < views.size(); i++) {
			dots[i] = (ImageView) ll.getChildAt(i);
			dots[i].setEnabled(true);
		}
		currentIndex = 0;
		// the disabled dot marks the current page
		dots[currentIndex].setEnabled(false);
	}

	/***
	 * Moves the current page marker to the given position.
	 */
	private void setCurrentDot(int position) {
		// Out-of-range or unchanged positions are ignored; with five pages, position 5 or the page
		// already marked returns without touching any dot.
		if (position < 0 || position > views.size() - 1
				|| currentIndex == position) {
			return;
		}
		// The new dot is disabled before the old one is re-enabled, and currentIndex is updated
		// last so the old dot can still be found.
		dots[position].setEnabled(false);
		dots[currentIndex].setEnabled(true);

		currentIndex = position;
	}

	/****
	 * Inflates the guide pages and attaches them to the view pager.
	 */
	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(this);
		Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");

        views = new ArrayList<View>();
        View view1 = inflater.inflate(R.layout.guide_view_one, null);
        View view2 = inflater.inflate(R.layout.guide_view_two, null);
        View view3 = inflater.inflate(R.layout.guide_view_three, null);
        View view4 = inflater.inflate(R.layout.guide_view_four, null);
        View view5 = inflater.inflate(R.layout.guide_view_five, null);

        TextView tv1=(TextView) view1.findViewById(R.id.guide_view_one_tv);
        TextView tv2= (TextView) view2.findViewById(R.id.guide_view_two_tv);
        TextView tv3= (TextView) view3.findViewById(R.id.guide_view_three_tv);
		TextView tv4= (TextView) view4.findViewById(R.id.guide_view_four_tv);
        TextView tv5= (TextView) view5.findViewById(R.id.guide_view_five_tv);

		tv1.setTypeface(fontFace);
		tv2.setTypeface(fontFace);
		tv3.setTypeface(fontFace);
		tv4.setTypeface(fontFace);
		tv5.setTypeface(fontFace);

        views.add(view1);
        views.add(view2);
        views.add(view3);
        views.add(view4);
        views.add(view5);

        vpAdapter = new GuideViewPagerAdapter(views, this);

        vp = (ViewPager) findViewById(R.id.viewpager);
        vp.setAdapter(vpAdapter);
		vp.setOnPageChangeListener(this);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	
	/**
	 * Checks run in order: demo or logged-out, then no stored account, then third-party login,
	 * then password login. Any gap sends the user to the login screen instead of sending a
	 * request.
	 */
	private void checkLogin()
	{
		// if isDemo, doesn't login
		if(mPrefManager.isDemo()||!mPrefManager.isLogined())
		{
			goToLoginFragment();
			return;
		}

		// The stored account also becomes the shared global account before any request is sent.
		Common.ACCOUNT = mPrefManager.getAccount();

		if (Common.ACCOUNT == null) {
			goToLoginFragment();
			return;
		}

		String mobile;
		String pass;
		String email;

		mobile = Common.ACCOUNT.getMobile();
		pass = mPrefManager.getPassword();
		email = Common.ACCOUNT.getEmail();

		// Third-party sign-in sends the stored open id, platform, token and nickname without
		// checking them for emptiness.
		if(mPrefManager.isThirdLogin()) {
			String openId = mPrefManager.getOpenId();
			String platform = mPrefManager.getPlatform();
			String token = mPrefManager.getAccessToken();
			String nickname = mPrefManager.getNickName();
			thirdLogin(openId, platform, token, nickname);
		}
		else {
			if (StringUtils.isEmpty(pass))
				goToLoginFragment();
			else if (StringUtils.isEmpty(mobile) && StringUtils.isEmpty(email)) {
				goToLoginFragment();
			} else if ((StringUtils.isEmpty(mobile) || "null".equals(mobile)) && !StringUtils.isEmpty(email)) {
				if (!StringUtils.isEmpty(email))
					doLogin(email);
			} else
				doLogin(mobile);
		}
	}

	public void thirdLogin(String openid, String platform, String accessToken, String nickName) {
		ThirdLoginReq thirdloginReq = new ThirdLoginReq();
		thirdloginReq.setOpenId(openid);
		thirdloginReq.setPlatform(platform);
		thirdloginReq.setAccesstoken(accessToken);
		thirdloginReq.setNickname(nickName);
		// Sent as a POST relative to the host chosen in onCreate; the reply is parsed as LoginRsp
		// and delivered to this activity's response or error.
		String url = "/oauthlogin.do";
		ECVolley.request(Request.Method.POST, url, thirdloginReq, LoginRsp.class, this, WelcomeActivity.this, null);
	}
	/**
	 * The username goes into the mobile field whether it holds a mobile number or an email, and
	 * the password is read from preferences again.
	 */
	private void doLogin(String username)
	{
		LoginReq req=new LoginReq();
		req.setMobile(username);
		req.setPassword(mPrefManager.getPassword());
		RequestManager.loginBack(req,this);
	}
	
	private void goToLoginFragment()
	{
		Intent intent=new Intent();
		intent.setClass(this, LoginRegApplyActivity.class);
		startActivity(intent);
		// Finishing removes the welcome screen from the back stack, so pressing back on the next
		// screen does not return here.
		finish();
	}
	
	@Override
	public void response(BaseRsp response) {
		// Only login replies are handled; any other response type is ignored and the activity
		// stays open.
		if(response instanceof LoginRsp)
		{
			LoginRsp rsp = (LoginRsp) response;

			if (rsp.isLoginError()) {
				goToLoginFragment();
			} else {
				saveLoginRsp((LoginRsp) response);
				Intent intent = new Intent(WelcomeActivity.this,
						MainActivity.class);
				startActivity(intent);
				finish();
			}
		}
	}

	@Override
	public void error(String errorMsg) {
		ECLog.d("Welcome activity", "error");
		// A reply can arrive after the activity has already moved on, so nothing is shown or
		// started once it is finishing.
		if (isFinishing()) {
			return;
		}
		AppUtils.showLongToast(getApplicationContext(),
				getResources().getString(R.string.network_exception));
		goToLoginFragment();
	}

	@Override
	protected void onDestroy() {
		// Dismisses any loading dialog still showing before the activity is torn down.
		AppUtils.dimissLoadingDialog();
		super.onDestroy();
	}

	/**
	 * saved login information
	 * 
	 * @param loginRsp
	 */
	private void saveLoginRsp(LoginRsp loginRsp) {
		
		// The logged-in flag and the account are both persisted, so the next launch's checkLogin
		// can reuse them.
		mPrefManager.setIsLogined(true);
		
		Common.ACCOUNT = loginRsp.getAccount();
		mPrefManager.saveAccount(Common.ACCOUNT);
	}
	

	
	/**
	 * Builds a JSON string with "mac" and "device_id". The device id falls back first to the MAC,
	 * then to the secure Android id when each earlier value is empty.
	 */
	public static String getDeviceInfo(Context context) {  
		try{  
			JSONObject json = new JSONObject();  
			TelephonyManager tm = (TelephonyManager) context  
			.getSystemService(Context.TELEPHONY_SERVICE);   		  
			String device_id = tm.getDeviceId(); 	
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);  
			String mac = wifi.getConnectionInfo().getMacAddress();   
			// The MAC is stored under "mac" before the fallback, so that key always holds the raw
			// value even when it is empty.
			json.put("mac", mac);   
			if( TextUtils.isEmpty(device_id) ){   
				device_id = mac;   
			}   
			if( TextUtils.isEmpty(device_id) ){   
				device_id = Settings.Secure.getString(context.getContentResolver(),   
				Settings.Secure.ANDROID_ID);   
			}   	  	
			json.put("device_id", device_id);	   	
			return json.toString();	   
		}catch(Exception e){   
			e.printStackTrace();	
		}   
		return null;
	}


	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the indicator dots in step with the page the user swiped to.
		setCurrentDot(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
