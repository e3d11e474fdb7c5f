/*
 * Drives the login screen: password logins, "just look" demo logins, QQ or WEIXIN social logins,
 * and a switch that points the app at a private server. A private host is adopted only after a
 * heart request to it succeeds in mHearListener, which then saves the IP and port and sets ECApp's
 * host; unchecking the box restores the public host. A social login runs authorize, then profile
 * fetch, then a server binding check, then either the bind screen or an oauth login. thirdInfo and
 * platform carry the profile between those asynchronous steps. Every server reply to this fragment
 * arrives in response, which branches on the reply's class.
 */
package com.solrinix.ec.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.BaseActivity;
import com.solrinix.ec.act.DevNetworkAct;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.LoginRegApplyActivity;
import com.solrinix.ec.app.ECApp;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.login.CheckThirdLoginBondReq;
import com.solrinix.ec.bean.login.CheckThirdLoginBondRsp;
import com.solrinix.ec.bean.login.LoginReq;
import com.solrinix.ec.bean.login.LoginRsp;
import com.solrinix.ec.bean.login.ThirdLoginReq;
import com.solrinix.ec.bean.perm.GetPrivListReq;
import com.solrinix.ec.bean.perm.GetPrivListRsp;
import com.solrinix.ec.bean.pin.HeartRsp;
import com.solrinix.ec.db.PrefManager;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.ECLog;
import com.solrinix.ec.utils.EmojiFilter;
import com.solrinix.ec.utils.NetUtil;
import com.solrinix.ec.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

/**
 * 登录
 *
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener, IRequestListener<BaseRsp> {

	
	private EditText mEditMobile;
	private TextView mTextRegister;
	
	private EditText mEditPass;
	private TextView mTextForgotPass;
	public static String TAG = "LoginFragment";
	/**
	 * Set by each login path before its request is answered, and read in response to decide the
	 * IS_DEMO flag in memory and in preferences.
	 */
	private boolean isDemoLogin = false;
	/**
	 * Password of the password login in flight; it is written to preferences only after a
	 * successful LoginRsp, and response and error both clear it.
	 */
	private String mPendingPass;
	
	private View rootView;
	
	private CheckBox cbPrivate;
	private PrefManager pm;
	private EditText etIp;
	private EditText etPort;
	private Dialog cloudDialog;
	private View justLookView;
	private View thirdLoginView;
	
	
	/**
	 * Social SDK service shared by authorization, profile fetch and logout.
	 */
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");
	/**
	 * platform and thirdInfo are filled in getUserInfo and read back in response when the
	 * CheckThirdLoginBondRsp arrives, so they always describe the most recently fetched profile.
	 */
	private SHARE_MEDIA platform;
	private Map<String, Object> thirdInfo;
	@Override
	public String tag() {
		return TAG;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The inflated view is kept across view recreation, so findViews and its listeners run
		// once; on reuse it is detached from its old parent, because a view with a parent cannot
		// be added again.
		if(rootView == null){
			rootView = inflater.inflate(R.layout.frag_login, container,false);
			pm=PrefManager.getInstance(getActivity());
			findViews(rootView);
		}else{
			ViewGroup parent = (ViewGroup) rootView.getParent();
	        if (parent != null) {
	            parent.removeView(rootView);
	        }
		}
		return rootView;
	}
	
	@Override
	public void onResume() {
		// Write-storage permission is checked again on every resume, so refusing it once does not
		// stop the prompt.
		super.onResume();
		((BaseActivity)getActivity()).checkPermission(null, R.string.ask_again, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
	}
	
	private void findViews(View parent) {
		// The dialog must exist before the checkbox listener below can show it, and it reads pm,
		// which onCreateView sets before calling findViews.
		initialCloudDialog();
		mEditMobile = (EditText) parent.findViewById(R.id.edit_mobile);
		
		mTextRegister = (TextView) parent.findViewById(R.id.txt_register);
		mTextRegister.setOnClickListener(this);
		
		parent.findViewById(R.id.btn_login).setOnClickListener(this);
		parent.findViewById(R.id.btn_demo).setOnClickListener(this);
		parent.findViewById(R.id.frag_login_ll_qq_login).setOnClickListener(this);
		parent.findViewById(R.id.frag_login_ll_wx_login).setOnClickListener(this);
		thirdLoginView = parent.findViewById(R.id.frag_login_ll_third_login);
		justLookView = parent.findViewById(R.id.btn_demo);

		mEditPass = (EditText) parent.findViewById(R.id.edit_pass);
		
		mTextForgotPass = (TextView) parent.findViewById(R.id.txt_forgot_password);
		mTextForgotPass.setOnClickListener(this);
		
		cbPrivate = (CheckBox) parent.findViewById(R.id.cb_set_private);
		// Restores the saved mode: a private cloud uses the stored IP and port as host and hides
		// the demo and social login entries.
		if(pm.isPrivateCloud()){
			cbPrivate.setChecked(true);
			ECApp.getInstance().setHost("http://" + pm.getPrivateIp() + ":" + pm.getPrivatePort() + "/app");
			justLookView.setVisibility(View.GONE);
			thirdLoginView.setVisibility(View.GONE);
		}
		else{
			cbPrivate.setChecked(false);
			ECApp.getInstance().setHost("http://app1.service.example/app");
			justLookView.setVisibility(View.VISIBLE);
			thirdLoginView.setVisibility(View.VISIBLE);
		}
		cbPrivate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				// Checking only opens the dialog; the host and saved flag change later, when the
				// heart request succeeds. Every cancel path unchecks the box, which runs the else
				// branch and so resets the public host and clears the saved flag.
				if(isChecked){
					cloudDialog.show();
					justLookView.setVisibility(View.GONE);
					thirdLoginView.setVisibility(View.GONE);
				}
				else{
					ECApp.getInstance().setHost("http://app1.service.example/app");
					pm.saveIsPrivateCloud(false);
					justLookView.setVisibility(View.VISIBLE);
					thirdLoginView.setVisibility(View.VISIBLE);
				}
				
			}
		});
		
		// Prefills the username from the saved account, using the mobile or the email when the
		// mobile is empty; skipped when there is no saved account or its id is "1".
		if(pm.getAccount()!=null && !pm.getAccount().getAccountId().equals("1")){
			String mobile = pm.getAccount().getMobile();
			String email = pm.getAccount().getEmail();
			if(StringUtils.isEmpty(mobile)){
				mEditMobile.setText(email);
			}else{
				mEditMobile.setText(mobile);
			}
			
		}
		String mob = mEditMobile.getText().toString();
		// Puts the cursor after any prefilled text.
		if(mob.length()!=0){
			mEditMobile.setSelection(mob.length());
		}
	}
	
	private void initialCloudDialog() {
		cloudDialog = new Dialog(getActivity(), R.style.RoundRectDialog);
		cloudDialog.setCancelable(true);
		cloudDialog.setCanceledOnTouchOutside(false);
		cloudDialog.setContentView(R.layout.dialog_set_cloud_address);
		etIp = (EditText) cloudDialog.findViewById(R.id.edit_ip);
		etPort = (EditText) cloudDialog.findViewById(R.id.edit_port);
		// Fields are prefilled only when an IP was saved; the port is copied as stored.
		if(!pm.getPrivateIp().equals("")){
			etIp.setText(pm.getPrivateIp());
			etPort.setText(pm.getPrivatePort());
		}
		
		cloudDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cloudDialog.dismiss();
				cbPrivate.setChecked(false);
			}
		});
		
		cloudDialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String ip = etIp.getText().toString();
				String port = etPort.getText().toString();
				
				if (StringUtils.isEmpty(ip)){
					AppUtils.showToast(getActivity(), getResources().getString(R.string.ip_null));
				} else if(!DevNetworkAct.isIPAddress(ip)){
					AppUtils.showToast(getActivity(), getResources().getString(R.string.ip_erro));
				} else if(StringUtils.isEmpty(port)){
					AppUtils.showToast(getActivity(), getResources().getString(R.string.port_null));
				} else{
					requestHeart("http://" + ip + ":" + port + "/app");
				}
			}
		});
		
		// Back-press cancels (setCancelable is true) and unchecks the box; touches outside are
		// ignored.
		cloudDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				cbPrivate.setChecked(false);
			}
		});
		
	}
	
	/**
	 * requestHeart dismisses the dialog before sending, so on success isShowing is normally false
	 * and the values still in the dialog fields are committed. On failure the dialog reopens with
	 * the entered values kept for correction; isAdded guards getResources once the fragment is
	 * detached.
	 */
	private IRequestListener<BaseRsp> mHearListener = new IRequestListener<BaseRsp>() {
		
			@Override
			public void response(BaseRsp response) {
				if (response.isSuccess()) {
					if (!cloudDialog.isShowing()) {
						AppUtils.showToast(getActivity(), getResources().getString(R.string.connect_server_success));
						String ip = etIp.getText().toString();
						String port = etPort.getText().toString();
						pm.savePrivateIp(ip);
						pm.savePrivatePort(port);
						ECApp.getInstance().setHost("http://" + ip + ":" + port + "/app");
						cloudDialog.dismiss();
						pm.saveIsPrivateCloud(true);
					
					}
				} else {
					if (isAdded()) {
						cloudDialog.show();
						AppUtils.showToast(getActivity(), getResources().getString(R.string.connect_server_error));
					}
				}
			}
		
			@Override
			public void error(String errorMsg) {
				if (isAdded()) {
					cloudDialog.show();
					AppUtils.showToast(getActivity(), getResources().getString(R.string.connect_server_error));
				}
			}
		};
		

	/**
	 * The dialog is hidden while the progress message shows; the explicit host argument targets
	 * the candidate server before it becomes the app's host.
	 */
	void requestHeart(String host) {
		cloudDialog.dismiss();
		String url = "/heart.do";
		ECVolley.request(1, host, url, null, HeartRsp.class, mHearListener, getActivity(), getResources().getString(R.string.verify_ip));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_register: {
			((LoginRegApplyActivity)getActivity()).showFrag(new RegFragment(), true);
			MobclickAgent.onEvent(getActivity(), "login_reg");
		}
			break;
		case R.id.txt_forgot_password: {
			AppUtils.closeKeyboard(getActivity(), mEditMobile);
			ForgotPassFragment fpf = new ForgotPassFragment();
			Bundle b=new Bundle();
			b.putInt("come", 17);
			fpf.setArguments(b);
			((LoginRegApplyActivity)getActivity()).showFrag(fpf, true);
			MobclickAgent.onEvent(getActivity(), "login_forget_pass");
		}
			break;
		case R.id.btn_login:
			MobclickAgent.onEvent(getActivity(), "login");
			doLogin();
			break;
		case R.id.btn_demo: {
			MobclickAgent.onEvent(getActivity(), "just_look");
			demoLogin();
		}
			break;
		case R.id.frag_login_ll_qq_login:
			login(SHARE_MEDIA.QQ);
			break;
		case R.id.frag_login_ll_wx_login:
			login(SHARE_MEDIA.WEIXIN);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onShow() {
		((IFragmentActivity)getActivity()).onFragmentShow(1);
	}
	
	/**
	 * Requires a network connection and a non-blank username and password; trimming is used only
	 * for the blank checks, and the values are sent as typed.
	 */
	private void doLogin() {

		if (!NetUtil.isNetworkConnected(this.getActivity().getApplicationContext())) {
			AppUtils.showToast(this.getActivity().getApplicationContext(),
					getResources().getString(R.string.network_exception));
			return;
		}
		
		String mobile = mEditMobile.getText().toString();
		String pass = mEditPass.getText().toString();

		final LoginRegApplyActivity act = (LoginRegApplyActivity) getActivity();
		if (mobile.trim().length() == 0) {
			act.showToast(getResources().getString(R.string.username_null));
			return;
		}

		if (pass.trim().length() == 0) {
			act.showToast(getResources().getString(R.string.password_error));
			return;
		}
		
		// Identify "0" below marks a password login, while demoLogin sends "1"; clearing the
		// third-login flag keeps stored social credentials from being treated as current.
		pm.saveIsThirdLogin(false);
		isDemoLogin = false;
		mPendingPass = pass;
		LoginReq req = new LoginReq();
		req.setMobile(mobile);
		req.setPassword(pass);
		req.setIdentify("0");
		
		RequestManager.login(req, this);
	}
	
	/**
	 * Only a completed authorization with a non-empty uid continues the flow; errors and cancels
	 * are just logged.
	 */
	private void login(SHARE_MEDIA platform) {
		mController.doOauthVerify(getActivity(),
				platform,
				new SocializeListeners.UMAuthListener() {
					@Override
					public void onStart(SHARE_MEDIA platform) {
						ECLog.v(TAG, "授权开始");
					}

					@Override
					public void onError(SocializeException e, SHARE_MEDIA platform) {
						ECLog.v(TAG, "授权错误");
					}

					@Override
					public void onComplete(Bundle value, SHARE_MEDIA platform) {
						ECLog.v(TAG, "授权成功");
						ECLog.d(value.keySet().toString());
						String uid = value.getString("uid");
						
						if (!TextUtils.isEmpty(uid)) {
							// openid and access_token come from the authorization bundle;
							// getUserInfo adds them to the profile map, so later steps read
							// everything from one map.
							getUserInfo(platform, value.getString("openid"), value.getString("access_token"));

						} else {
							ECLog.v(TAG, "授权UID空");
						}
					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {
						ECLog.v(TAG, "授权取消");
					}
				});
	}
	
	private void getUserInfo(final SHARE_MEDIA pf, final String openid, final String accessToken) {
		mController.getPlatformInfo(getActivity(), pf, new SocializeListeners.UMDataListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(int status, Map<String, Object> info) {
				// A null profile ends the flow without feedback.
				if (info != null) {
					info.put("access_token", accessToken);
					info.put("openid", openid);
					ECLog.v(TAG, info.keySet().toString());
					thirdInfo = info;
					platform = pf;
					checkHasReg(info, pf);
				}
			}
		});
	}
	
	/**
	 * The SDK session is logged out first, without waiting for its empty callbacks. The server is
	 * then asked whether this identity is bound: QQ is keyed by openid, WEIXIN by unionid.
	 */
	void checkHasReg(Map<String, Object> info, SHARE_MEDIA platform) {
		mController.loginout(getActivity(), new SocializeListeners.SocializeClientListener() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onComplete(int arg0, SocializeEntity arg1) {
			}
		});

		CheckThirdLoginBondReq req = new CheckThirdLoginBondReq();
		if (platform == SHARE_MEDIA.QQ) {
			req.setPlatform("qq");
			req.setOpenId((String) info.get("openid"));
		} else if (platform == SHARE_MEDIA.WEIXIN) {
			req.setPlatform("weixin");
			req.setOpenId((String) info.get("unionid"));
		}
		ECVolley.request(1, "/checkOauth.do", req, CheckThirdLoginBondRsp.class, this,
				getActivity(), getResources().getString(R.string.quering));
	}
	
	/**
	 * Packs the profile into arguments for the bind screen, using the same openid/unionid split as
	 * checkHasReg.
	 */
	public void thirdLoginBond(Map<String, Object> info, SHARE_MEDIA platform) {
		ThirdLoginBondFragment  fragment = new ThirdLoginBondFragment();
		Bundle data = new Bundle();
		if (platform == SHARE_MEDIA.QQ) {
			data.putString("platform", "qq");
			data.putString("accesstoken", (String) info.get("access_token"));
			data.putString("openid", (String) info.get("openid"));
			data.putString("nickname", (String) info.get("screen_name"));
			data.putString("photo", (String) info.get("profile_image_url"));
		} else if (platform == SHARE_MEDIA.WEIXIN) {
			data.putString("platform", "weixin");
			data.putString("nickname", (String) info.get("nickname"));
			data.putString("openid", (String) info.get("unionid"));
			data.putString("accesstoken", (String) info.get("access_token"));
			data.putString("photo", (String) info.get("profile_image_url"));
		}
		fragment.setArguments(data);
		((IFragmentActivity) getActivity()).showFrag(fragment, true);
	}
	
	/**
	 * Nicknames pass through EmojiFilter; the social identity and token are stored in preferences
	 * before the oauth login is sent, and the LoginRsp then takes the same path as a password
	 * login.
	 */
	public void thirdLogin(Map<String, Object> info, SHARE_MEDIA platform) {
		ThirdLoginReq req = new ThirdLoginReq();
		if (platform == SHARE_MEDIA.QQ) {
			req.setAccesstoken((String) info.get("access_token"));
			req.setOpenId((String) info.get("openid"));
			req.setPlatform("qq");
			req.setNickname(EmojiFilter.filterEmoji((String) info.get("screen_name")));
			req.setPhoto((String) info.get("profile_image_url"));
		} else if (platform == SHARE_MEDIA.WEIXIN) {
			req.setNickname(EmojiFilter.filterEmoji(info.get("nickname").toString()));
			req.setOpenId((String) info.get("unionid"));
			req.setPlatform("weixin");
			req.setAccesstoken((String) info.get("access_token"));
			req.setPhoto((String) info.get("headimgurl"));
		}
		PrefManager manager = PrefManager.getInstance(getActivity());
		manager.saveIsThirdLogin(true);
		isDemoLogin = false;
		manager.saveOpenId(req.getOpenId());
		manager.savePlatform(req.getPlatform());
		manager.saveAccessToken(req.getAccesstoken());
		manager.saveNickName(req.getNickname());
		ECVolley.request(1, "/oauthlogin.do", req, LoginRsp.class, this, getActivity(), getResources().getString(R.string.logining));
	}

	/**
	 * IS_DEMO is raised before sending; setting isDemoLogin after the call still precedes the
	 * asynchronous reply.
	 */
	private void demoLogin() {

		if (!NetUtil.isNetworkConnected(this.getActivity().getApplicationContext())) {
			AppUtils.showToast(this.getActivity().getApplicationContext(),
					getResources().getString(R.string.network_exception));
			return;
		}
		pm.saveIsThirdLogin(false);
		Common.IS_DEMO = true;
		LoginReq req = new LoginReq();
		req.setIdentify("1");//1为体验登录
		RequestManager.login(req, this);
		isDemoLogin = true;
	}

	@Override
	public void response(BaseRsp response) {
		// Replies that arrive after the fragment is detached are dropped, since getActivity would
		// be null.
		if(!isAdded())return;
		if (response instanceof LoginRsp) {
			LoginRsp rsp = (LoginRsp) response;
			// The pending password is taken and cleared at once, so it is used for this reply
			// only.
			String pass = mPendingPass;
			mPendingPass = null;
			if(rsp.isLoginError()){
				AppUtils.showToast(getActivity(),response.getMsg());
			}else{
			if (isDemoLogin) {
				Common.IS_DEMO = true;
				PrefManager.getInstance(getActivity()).saveIsDemo(true);
			} else {
				Common.IS_DEMO = false;
				PrefManager.getInstance(getActivity()).saveIsDemo(false);
			}
			
			saveLoginRsp((LoginRsp)response);
			// Only password logins carry a pending password, so demo and social logins leave the
			// stored one unchanged.
			if (pass != null) {
				PrefManager.getInstance(getActivity()).savePassword(pass);
			}
			if (Common.ROLE != null) {
				getPrivilegesList(Common.ROLE.getRoleId() + "");
			}
			((LoginRegApplyActivity)getActivity()).goToMainActivity();
			}
		}else if (response instanceof GetPrivListRsp) {
			GetPrivListRsp rsp = (GetPrivListRsp) response;
			
		}else if (response instanceof CheckThirdLoginBondRsp) {
			CheckThirdLoginBondRsp rsp = (CheckThirdLoginBondRsp) response;
			// Result 0 means the identity is unbound and opens the bind screen, 1 means bound and
			// logs in directly; any other value does nothing.
			if (rsp.getResult() == 0) {
				thirdLoginBond(thirdInfo, platform);
			} else if (rsp.getResult() == 1) {
				thirdLogin(thirdInfo, platform);
			}
		}
		
		
	}

	
	@Override
	public void error(String errorMsg) {
		// Clearing here keeps a failed login's password from being saved by a later successful
		// reply.
		mPendingPass = null;
		if (isAdded()) {
			AppUtils.showToast(getActivity(), StringUtils.isEmpty(errorMsg) ? getResources().getString(R.string.network_exception) : errorMsg);
		}
	}
	
	private void getPrivilegesList(String roleId) {
		GetPrivListReq req = new GetPrivListReq();
		req.setRoleId(roleId);
		RequestManager.getPrivilegesList(req, this);
	}

	/**
	 * Marks the session logged in and sets Common.ACCOUNT, the shared account that other screens
	 * such as ModifyBaseInfoFragment read and edit.
	 */
	private void saveLoginRsp(LoginRsp loginRsp) {
		PrefManager mgr = PrefManager.getInstance(getActivity());
		mgr.setIsLogined(true);
		Common.ACCOUNT = loginRsp.getAccount();
		mgr.saveAccount(Common.ACCOUNT);
	}
	
}
