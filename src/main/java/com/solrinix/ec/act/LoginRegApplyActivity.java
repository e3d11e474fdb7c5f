/*
 * Hosts the login, registration and password pages, starting with LoginFragment. goToMainActivity
 * opens MainActivity and closes this host, so back does not return to login.
 */
package com.solrinix.ec.act;

import android.content.Intent;
import android.os.Bundle;

import com.ixvebex.R;
import com.solrinix.ec.ui.fragment.LoginFragment;
import com.solrinix.ec.utils.AppUtils;

/**
 * 登录、注册、找回密码等页面的宿主, 首页为登录页
 */
public class LoginRegApplyActivity extends BaseActivity implements IFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_host);
		// Added only on first creation; after recreation the fragment manager restores it.
		if (savedInstanceState == null) {
			showFrag(new LoginFragment(), false);
		}
	}

	@Override
	public void onFragmentShow(int id) {
	}

	public void goToMainActivity() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	public void showToast(String msg) {
		AppUtils.showToast(this, msg);
	}
}
