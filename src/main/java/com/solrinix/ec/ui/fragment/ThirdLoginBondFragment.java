/*
 * Lets a user who arrived through a third-party sign-in bind that identity to an existing account,
 * register a new account, or skip both. Each choice sends the same oauth login request with a
 * different login type. Two tab headers built in code switch between the bind panel and the
 * register panel, and an indicator image slides under the chosen tab. Getting a captcha takes two
 * requests: an account check, whose success sends the captcha request, whose success starts a
 * 60-second countdown on the button. Every network reply arrives in response(), which branches on
 * the response class; a login reply stores the account and opens the main screen.
 */
package com.solrinix.ec.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldroid.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.LoginRegApplyActivity;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.login.LoginRsp;
import com.solrinix.ec.bean.login.ThirdLoginReq;
import com.solrinix.ec.bean.pin.GetCaptReq;
import com.solrinix.ec.bean.pin.GetCaptRsp;
import com.solrinix.ec.bean.resetpwd.CheckRegReq;
import com.solrinix.ec.bean.resetpwd.CheckRegRsp;
import com.solrinix.ec.db.PrefManager;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.EmojiFilter;
import com.solrinix.ec.utils.StringUtils;
import com.solrinix.ec.utils.UIUtils;

public class ThirdLoginBondFragment extends BaseFragment implements
		View.OnClickListener, IRequestListener<BaseRsp> {

	public static String TAG = "ThirdLoginBondFragment";
	private LinearLayout mLinearLayout;
	private HorizontalScrollView mHorizontalScrollView;
	private ImageView mImageView;
	/**
	 * Pixel width of each tab header, set in setTitleView to half the screen width.
	 */
	private int item_width;
	/**
	 * X offset of the indicator image after the last tab switch; it is the start point of the next
	 * animation.
	 */
	private int beginPosition;
	private int endPosition;
	private int mScreenWidth;
	/**
	 * Index of the selected tab: 0 is the bind panel and 1 is the register panel. It matches the
	 * child order in mLinearLayout, so it is also used to find the previously selected header.
	 */
	private int currentFragmentIndex = 0;
	/**
	 * Written on the UI thread and read by the countdown's background loop, so it must be volatile
	 * for the loop to see the change.
	 */
	private volatile boolean isStoped = false;

	private EditText mEditMobile;
	private EditText mEditCaptcha;
	private EditText mEditPass1;
	private EditText mEditPass2;
	private EditText mEditUserName;
	/**
	 * Captcha value returned by the server; doReg only checks that it is non-null, which means a
	 * captcha request has succeeded.
	 */
	private String mRspCaptcha;
	private Button mBtnCaptcha;
	private Button mBtnReg;
	private EditText etLoginMobile;
	private EditText etLoginPassword;
	private LinearLayout llReg;
	private LinearLayout llBond;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(com.ixvebex.R.layout.frag_third_login_bond,
				container, false);
		findViews(rootView);
		return rootView;
	}

	private void findViews(View view) {
		// The screen width has to be read before setTitleView runs, because item_width is derived
		// from it.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		mScreenWidth = dm.widthPixels;
		mHorizontalScrollView = (HorizontalScrollView) view.findViewById(com.ixvebex.R.id.hsv_view);
		mLinearLayout = (LinearLayout) view.findViewById(com.ixvebex.R.id.hsv_content);
		llReg = (LinearLayout) view.findViewById(com.ixvebex.R.id.frag_third_login_bond_ll_reg);
		llBond = (LinearLayout) view.findViewById(com.ixvebex.R.id.frag_third_login_bond_ll_bond);
		mImageView = (ImageView) view.findViewById(com.ixvebex.R.id.img1);

		view.findViewById(com.ixvebex.R.id.frag_third_login_bond_tv_skip).setOnClickListener(this);
		view.findViewById(com.ixvebex.R.id.btn_register).setOnClickListener(this);
		view.findViewById(com.ixvebex.R.id.btn_bond).setOnClickListener(this);
		view.findViewById(com.ixvebex.R.id.frag_third_login_bond_tv_forget).setOnClickListener(this);
		setTitleView();

		mEditUserName = (EditText) view.findViewById(com.ixvebex.R.id.edit_username);
		mEditMobile = (EditText) view.findViewById(com.ixvebex.R.id.reg_edit_mobile);
		mEditCaptcha = (EditText) view.findViewById(com.ixvebex.R.id.edit_captcha);
		mEditPass1 = (EditText) view.findViewById(com.ixvebex.R.id.edit_pass1);
		mEditPass2 = (EditText) view.findViewById(com.ixvebex.R.id.edit_pass2);
		mBtnCaptcha = (Button) view.findViewById(com.ixvebex.R.id.btn_capture);
		mBtnReg = (Button) view.findViewById(com.ixvebex.R.id.btn_register);
		mEditUserName.requestFocus();

		mBtnCaptcha.setOnClickListener(this);
		mBtnReg.setOnClickListener(this);
		etLoginMobile = (EditText) view.findViewById(com.ixvebex.R.id.edit_mobile);
		etLoginPassword = (EditText) view.findViewById(com.ixvebex.R.id.edit_pass);

	}

	/**
	 * Builds the two header cells. Each is half the screen width, rounded, and 40 dp tall; for
	 * example, 1080 px gives 540 px and density 3 gives 120 px. Each cell's tag carries its index
	 * for mOnClickListener. The first cell starts in the title color because index 0 is selected
	 * at first.
	 */
	void setTitleView() {
		item_width = (int) (mScreenWidth / 2 + 0.5f);
		mImageView.getLayoutParams().width = item_width;
		RelativeLayout layout = new RelativeLayout(getActivity());
		TextView textView = new TextView(getActivity());
		textView.setSingleLine(true);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
				.getDimensionPixelSize(com.ixvebex.R.dimen.normal_text_size));
		textView.setTextColor(getResources()
				.getColor(com.ixvebex.R.color.title_color));
		textView.setGravity(Gravity.CENTER);
		textView.setText(com.ixvebex.R.string.band_can_username);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.addView(textView, params);
		mLinearLayout.addView(layout, (int) (mScreenWidth / 2 + 0.5f),
				(int) (40 * (getResources().getDisplayMetrics().density)));
		layout.setOnClickListener(mOnClickListener);
		layout.setTag(new TitleTag(0, false));

		layout = new RelativeLayout(getActivity());
		textView = new TextView(getActivity());
		textView.setSingleLine(true);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
				.getDimensionPixelSize(com.ixvebex.R.dimen.normal_text_size));
		textView.setTextColor(getResources()
				.getColor(R.color.text_color));
		textView.setGravity(Gravity.CENTER);
		textView.setText(com.ixvebex.R.string.register_account);
		// Reuses the centered layout params from the first cell.
		layout.addView(textView, params);
		mLinearLayout.addView(layout, (int) (mScreenWidth / 2 + 0.5f),
				(int) (40 * (getResources().getDisplayMetrics().density)));
		layout.setOnClickListener(mOnClickListener);
		layout.setTag(new TitleTag(1, false));
	}

	/**
	 * Handles taps on a header cell. It animates the indicator from its last x to item_width ×
	 * index; for example, with a width of 540, going from tab 0 to tab 1 slides it from 0 to 540.
	 * setFillAfter keeps the image at the end point. It then shows the panel for the chosen index.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TitleTag tag = (TitleTag) v.getTag();
			int position = tag.getId();
			Animation animation = new TranslateAnimation(endPosition, item_width
					* position, 0, 0);
			beginPosition = item_width * position;
			endPosition = beginPosition;
			// Tapping the tab that is already selected skips the recoloring and the animation, but
			// the panel visibility below is still applied.
			if (currentFragmentIndex != position) {
				// Resets the old header's text color and highlights the tapped one, so only one
				// header shows the title color.
				RelativeLayout preV = (RelativeLayout) mLinearLayout
						.getChildAt(currentFragmentIndex);
				TextView tv = (TextView) preV.getChildAt(0);
				tv.setTextColor(getResources()
						.getColor(R.color.text_color));

				preV = (RelativeLayout) v;
				tv = (TextView) preV.getChildAt(0);
				tv.setTextColor(getResources().getColor(com.ixvebex.R.color.title_color));
				currentFragmentIndex = position;
				if (animation != null) {
					animation.setFillAfter(true);
					animation.setDuration(100);
					mImageView.startAnimation(animation);
					mHorizontalScrollView.smoothScrollTo(
							(currentFragmentIndex - 1) * item_width, 0);
				}
			} else {
				currentFragmentIndex = position;
			}
			if (currentFragmentIndex == 0) {
				llBond.setVisibility(View.VISIBLE);
				llReg.setVisibility(View.GONE);
			} else if (currentFragmentIndex == 1) {
				llBond.setVisibility(View.GONE);
				llReg.setVisibility(View.VISIBLE);
			}
		}
	};

	private class TitleTag {
		public TitleTag(int id, boolean isMyShop) {
			this.id = id;
			this.isMyShop = isMyShop;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public boolean isMyShop() {
			return isMyShop;
		}

		public void setMyShop(boolean isMyShop) {
			this.isMyShop = isMyShop;
		}

		private int id;
		private boolean isMyShop = false;
	}

	/**
	 * Tells the host activity that this screen is now showing, passing a fixed screen code.
	 */
	@Override
	protected void onShow() {
		((IFragmentActivity) getActivity())
				.onFragmentShow(148);
	}

	@Override
	public String tag() {
		return TAG;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case com.ixvebex.R.id.btn_capture:
			doGetCaptcha();
			break;
		case com.ixvebex.R.id.btn_register:
			doReg();
			break;
		case com.ixvebex.R.id.frag_third_login_bond_tv_skip:
			thirdLogin(0);
			break;
		// Closes the keyboard before opening the password reset screen, and passes a "come"
		// argument there.
		case com.ixvebex.R.id.frag_third_login_bond_tv_forget: {
			AppUtils.closeKeyboard(getActivity(), etLoginMobile);
			ForgotPassFragment fpf = new ForgotPassFragment();
			Bundle data = new Bundle();
			data.putInt("come", 18);
			fpf.setArguments(data);
			((LoginRegApplyActivity) getActivity()).showFrag(fpf, true);
		}
			break;
		case com.ixvebex.R.id.btn_bond:
			doLogin();
			break;
		default:
			break;
		}
	}

	@Override
	public void response(BaseRsp response) {
		// Replies that arrive after the fragment is detached are dropped, since getActivity and
		// the views would not be usable.
		if (isAdded()) {
			if (!response.isSuccess()) {
				AppUtils.showToast(getActivity(), response.getMsg());
			} else {
				if (response instanceof GetCaptRsp) {
					mRspCaptcha = (((GetCaptRsp) response).getCaptcha());
					// The button stays disabled until the countdown's onPostExecute enables it
					// again.
					mBtnCaptcha.setEnabled(false);
					mTimerTask = new TimerTask();
					mTimerTask.execute("");
				} else if (response instanceof LoginRsp) {
					PrefManager.getInstance(getActivity()).saveIsDemo(false);
					LoginRsp rsp = (LoginRsp) response;
					saveAccount(rsp);
					((LoginRegApplyActivity) getActivity())
							.goToMainActivity();
				} else if (response instanceof CheckRegRsp) {
					GetCaptReq req = new GetCaptReq();
					req.setMobile(mEditMobile.getText().toString());
					req.setAction(GetCaptReq.ACTION_REGISTER);
					RequestManager.getCaptcha(req, this);

				}
			}
		}
	}

	/**
	 * Sends the oauth login. The third-party identity (openid, platform, accesstoken, photo,
	 * nickname) is read from the fragment arguments, so they must be set. Type 0 (skip) sends only
	 * that identity. Type 1 (register) adds mobile, captcha, first password and full name from the
	 * register panel. Type 2 (bind) adds mobile and password from the bind panel.
	 */
	private void thirdLogin(int loginType) {
		String openId = getArguments().getString("openid");
		String platform = getArguments().getString("platform");
		ThirdLoginReq req = new ThirdLoginReq();
		req.setAccesstoken(getArguments().getString("accesstoken"));
		req.setOpenId(openId);
		req.setPhoto(getArguments().getString("photo"));
		req.setPlatform(platform);
		// Emoji are removed from the nickname before it is sent and stored.
		req.setNickname(EmojiFilter.filterEmoji(getArguments().getString("nickname")));
		req.setLogintype(loginType);
		switch (loginType) {
		case 1:
			req.setPassword(mEditPass1.getText().toString());
			req.setMobile(mEditMobile.getText().toString());
			req.setCaptcha(mEditCaptcha.getText().toString());
			req.setFullname(mEditUserName.getText().toString());
			break;
		case 2:
			req.setPassword(etLoginPassword.getText().toString());
			req.setMobile(etLoginMobile.getText().toString());
			break;
		}

		// The identity is written to preferences before the request goes out, so it stays stored
		// even if the login then fails.
		PrefManager manager = PrefManager.getInstance(getActivity());
		manager.saveIsThirdLogin(true);
		manager.saveOpenId(openId);
		manager.savePlatform(platform);
		manager.saveAccessToken(req.getAccesstoken());
		manager.saveNickName(req.getNickname());
		// The reply is parsed as LoginRsp and delivered to response().
		ECVolley.request(1, "/oauthlogin.do", req, LoginRsp.class, this, getActivity(),
				UIUtils.getString(com.ixvebex.R.string.logining));
	}

	@Override
	public void error(String errorMsg) {
	}

	private TimerTask mTimerTask;

	/**
	 * Cancels the countdown and drops the reference when the user navigates back.
	 */
	@Override
	public void back() {
		if (mTimerTask != null) {
			mTimerTask.cancel(true);
			mTimerTask = null;
		}
	}

	/**
	 * Checks that the bind fields are non-empty, mobile first, and shows a toast for the first one
	 * missing. Otherwise it sends the bind login (type 2).
	 */
	private void doLogin() {
		String name = etLoginMobile.getText().toString();
		String pass = etLoginPassword.getText().toString();
		if (StringUtils.isEmpty(name)) {
			AppUtils.showToast(getActivity(), com.ixvebex.R.string.username_null);
		} else if (StringUtils.isEmpty(pass)) {
			AppUtils.showToast(getActivity(), com.ixvebex.R.string.please_input_password);
		} else {
			thirdLogin(2);
		}
	}

	/**
	 * Checks the register fields in order and shows a toast for the first failure: name, mobile
	 * present, mobile format, captcha requested, captcha entered, both passwords present,
	 * passwords equal. Only when all pass does it send the register login (type 1).
	 */
	private void doReg() {
		String userName = mEditUserName.getText().toString();
		String mobile = mEditMobile.getText().toString();
		String captcha = mEditCaptcha.getText().toString();
		String pass1 = mEditPass1.getText().toString();
		String pass2 = mEditPass2.getText().toString();
		if (StringUtils.isEmpty(userName)) {
			AppUtils.showToast(getActivity(), com.ixvebex.R.string.mininame_null);
		} else if (StringUtils.isEmpty(mobile)) {
			AppUtils.showToast(getActivity(), getResources().getString(
					com.ixvebex.R.string.mobile_error));
		} else if (!StringUtils.isMobileNO(mobile)) {
			AppUtils.showToast(getActivity(), getResources().getString(
					com.ixvebex.R.string.please_right_mobile));
		} else if (mRspCaptcha == null) {
			AppUtils.showToast(getActivity(), getResources().getString(
					com.ixvebex.R.string.captcha_error));
		} else if (StringUtils.isEmpty(captcha)) {
			AppUtils.showToast(getActivity(), getResources().getString(
					com.ixvebex.R.string.captcha_null));
		} else if (StringUtils.isEmpty(pass1) || StringUtils.isEmpty(pass2)) {
			AppUtils.showToast(getActivity(), getResources().getString(
					com.ixvebex.R.string.password_error));
		} else if (!pass1.equals(pass2)) {
			AppUtils.showToast(getActivity(), getResources().getString(
					com.ixvebex.R.string.pass_not_same));
		} else {
			thirdLogin(1);
		}
	}

	private void doGetCaptcha() {
		// Clears the stop flag so that a countdown started by this request can run.
		isStoped = false;
		String mobile = mEditMobile.getText().toString();
		LoginRegApplyActivity act = (LoginRegApplyActivity) getActivity();
		// A mobile made only of whitespace counts as empty here.
		if (mobile.trim().length() == 0) {
			act.showToast(getResources().getString(com.ixvebex.R.string.mobile_error));
		} else if (!StringUtils.isMobileNO(mobile)) {
			AppUtils.showToast(getActivity(),
					getResources().getString(com.ixvebex.R.string.please_right_mobile));
		} else {
			checkIsReg(mobile);
		}
	}

	/**
	 * Counts down on the button. The background loop sleeps one second per step and publishes 59
	 * down to 1. At 0 it stops without publishing, and onPostExecute switches the button to the
	 * resend text and enables it.
	 */
	private class TimerTask extends AsyncTask<String, Integer, Integer> {
		/**
		 * Unit suffix appended to each remaining-seconds value, for example 59 followed by this
		 * text.
		 */
		String sec = UIUtils.getString(com.ixvebex.R.string.sec);

		@Override
		protected Integer doInBackground(String... params) {

			int totalSec = 60;

			// Also ends early once isStoped is set by onDestroy.
			while (totalSec > 0 && !isStoped) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				totalSec--;
				if (totalSec == 0) {
					break;
				}
				publishProgress(totalSec);
			}

			return 0;
		}

		@Override
		protected void onPreExecute() {
			mBtnCaptcha.setText(UIUtils.getString(com.ixvebex.R.string.sec_six));
		}

		@Override
		protected void onPostExecute(Integer state) {
			mBtnCaptcha.setText(UIUtils.getString(com.ixvebex.R.string.re_send));
			mBtnCaptcha.setEnabled(true);
			mBtnCaptcha.setClickable(true);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			int value = values[0];
			mBtnCaptcha.setText(value + sec);
		}
	}

	/**
	 * Asks the server about this mobile before any captcha is requested; a successful reply
	 * triggers the captcha request in response().
	 */
	private void checkIsReg(String mobile) {
		CheckRegReq req = new CheckRegReq();
		req.setMobile(mobile);
		ECVolley.request(1, "/checkAccount.do", req, CheckRegRsp.class, this,
				getActivity(),
				UIUtils.getString(com.ixvebex.R.string.phone_register));
	}

	/**
	 * Marks the user as logged in and keeps the returned account both in Common.ACCOUNT and in
	 * preferences.
	 */
	private void saveAccount(LoginRsp rsp) {
		PrefManager mgr = PrefManager.getInstance(getActivity());
		mgr.setIsLogined(true);
		Common.ACCOUNT = rsp.getAccount();
		mgr.saveAccount(Common.ACCOUNT);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Lets the countdown's background loop exit after its current one-second sleep, so it
		// stops updating a destroyed view.
		isStoped = true;
	}
}
