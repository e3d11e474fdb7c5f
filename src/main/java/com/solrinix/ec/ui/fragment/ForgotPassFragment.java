/*
 * Lets a user request a captcha for a mobile number, runs a countdown on the captcha button, and
 * opens ResetPassFragment once the server accepts the typed captcha. doGetCaptcha and
 * doCheckCaptcha validate input and send requests, and the results for both come back to response,
 * which tells them apart by response type. A GetCaptRsp starts the TimerTask countdown on a
 * background thread. The countdown ends after 60 seconds or when isStoped becomes true, which
 * happens on a successful check and in onDestroy.
 */
package com.solrinix.ec.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.LoginRegApplyActivity;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.pin.GetCaptReq;
import com.solrinix.ec.bean.pin.GetCaptRsp;
import com.solrinix.ec.bean.resetpwd.CheckCaptReq;
import com.solrinix.ec.bean.resetpwd.CheckCaptRsp;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.StringUtils;
import com.solrinix.ec.utils.UIUtils;

public class ForgotPassFragment extends BaseFragment implements View.OnClickListener, IRequestListener<BaseRsp> {

	public static String TAG = "ForgotPassFragment";
	private Button mTextGetCapt;
	private EditText mEditMobile,mEditCaptcha;
	private TextView mBtnNext;
	/**
	 * Holds the captcha from the last successful get-captcha response. doCheckCaptcha only tests
	 * it for null, so checking is refused until a captcha has been issued, and the typed code is
	 * judged by the check request.
	 */
	private String mRspCaptcha;
	private String mobile;
	private int come;
	private TimerTask mTimerTask;
	private String resetStr;
	/**
	 * Stop flag read by the countdown loop on its background thread. A successful check and
	 * onDestroy set it, and each check attempt clears it.
	 */
	private boolean isStoped=false;
	
	@Override
	public String tag() {
		return TAG;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.frag_forgot_pass, container,
				false);
		findViews(rootView);
		resetStr = getResources().getString(R.string.re_send);
		return rootView;
	}

	private void findViews(View view) {
		mEditMobile=(EditText)view.findViewById(R.id.edit_mobile);
		mEditCaptcha=(EditText)view.findViewById(R.id.edit_captcha);
		mTextGetCapt=(Button)view.findViewById(R.id.btn_capture);
		mBtnNext=(TextView)view.findViewById(R.id.btn_next);
		mTextGetCapt.setOnClickListener(this);
		mBtnNext.setOnClickListener(this);

	}

	@Override
	protected void onShow() {
		((IFragmentActivity)getActivity()).onFragmentShow(18);
		
	}

	@Override
	public void error(String errorMsg) {
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_next:
				doCheckCaptcha();
				break;
			case R.id.btn_capture:
				doGetCaptcha();
				break;
		}
	}
	
	private void doGetCaptcha() {
		mobile = mEditMobile.getText().toString();
		// Blank or whitespace-only input is rejected before the format check, so each case gets
		// its own message.
		if(mobile.trim().length()==0){
			AppUtils.showToast(getActivity(), getResources().getString(R.string.mobile_error));
			return;
		}

		if (!StringUtils.isMobileNO(mobile)) {
			AppUtils.showToast(getActivity(),getResources().getString(R.string.please_right_mobile));			
			return;
		}
		GetCaptReq req=new GetCaptReq();
		req.setMobile(mobile);
		req.setAction(GetCaptReq.ACTION_FORGOT);
		
		RequestManager.getCaptcha(req, this);
	}
	
	private void doCheckCaptcha() {
		isStoped =false;
		if(mRspCaptcha==null){
			AppUtils.showToast(getActivity(), getResources().getString(R.string.captcha_error));
			return;
		}
		
		String captcha=mEditCaptcha.getText().toString();
		
		if(captcha.trim().length()==0){
			AppUtils.showToast(getActivity(), getResources().getString(R.string.captcha_null));
			return;
		}
		
		mobile = mEditMobile.getText().toString();
		if(mobile.trim().length()==0){
			AppUtils.showToast(getActivity(), getResources().getString(R.string.mobile_error));
			return;
		}
		CheckCaptReq req =new CheckCaptReq();
		req.setMobile(mobile);
		req.setCaptcha(captcha);
		RequestManager.checkCaptcha(req, this);
	}
	

	/**
	 * A failure shows the server's message and a success is dispatched by response type. The
	 * isAdded checks keep views and the activity from being touched after the fragment is
	 * detached.
	 */
	public void response(BaseRsp response) {
		if(!response.isSuccess()){
			if(isAdded()){
				AppUtils.showToast(getActivity(), response.getMsg());
			}
		}else{
			if(isAdded()){
				if(response instanceof GetCaptRsp){
						mRspCaptcha=((GetCaptRsp)response).getCaptcha();
						// The button stays disabled until the countdown's onPostExecute enables it
						// again, so no new captcha can be requested during the countdown.
						mTextGetCapt.setEnabled(false);
						mTimerTask =new TimerTask();
						mTimerTask.execute("");
				}else if(response instanceof CheckCaptRsp){
					// A successful check stops the countdown both by cancelling the task and by
					// setting isStoped. The loop reads isStoped, so it ends even if the sleep is
					// not interrupted.
					if (mTimerTask !=null) {
						mTimerTask.cancel(true);
						mTimerTask =null;
						isStoped=true;
					}
					
					ResetPassFragment fragment =new ResetPassFragment();
					Bundle args =new Bundle();
					args.putString("mobile",mobile);
					// The come value is copied from this fragment's own arguments, so the caller
					// must have set them.
					args.putInt("come", getArguments().getInt("come"));
					fragment.setArguments(args);
					
					((LoginRegApplyActivity)getActivity()).showFrag(fragment, false);
				}
			}
			
		}
		
	}

	@Override
	public void onDestroy() {
		isStoped=true;
		super.onDestroy();
	}

	

	//countdown for the captcha button, 1sec per period, 60 seconds or until stopped
	private class TimerTask extends AsyncTask<String, Integer, Integer> {
			
		String sec = UIUtils.getString(R.string.sec);
		
		@Override
		protected Integer doInBackground(String... params) {
			int second = 60;
			// Example: second starts at 60 and drops by one after each one-second sleep. Values 59
			// down to 1 are published but 0 is not, so the last label is 1 plus the seconds suffix
			// before onPostExecute restores the re-send text.
			while (second > 0 && !isStoped) {		
				try {
					Thread.sleep(1000); // 1sec
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				second--;
				if(second!=0)
				this.publishProgress(second);	
			}
			return 0;
		}

		@Override
		protected void onPreExecute() {
			mTextGetCapt.setText(UIUtils.getString(R.string.sec_six));
		}

		@Override
		protected void onPostExecute(Integer state) {
			mTextGetCapt.setText(UIUtils.getString(R.string.re_send));
			mTextGetCapt.setEnabled(true);
			mTextGetCapt.setClickable(true);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			int value = values[0];
			mTextGetCapt.setText(value+sec);
		}

	}


	@Override
	public boolean supportBack() {
		// cancel(true) interrupts the sleeping background thread, and AsyncTask does not call
		// onPostExecute for a cancelled task.
		if (mTimerTask !=null) {
			mTimerTask.cancel(true);
		}
		return super.supportBack();
	}
	
	
}
