/*
 * Hosts AddDeviceFragment and passes the serial from the "imei" extra on as its "imei" argument.
 */
package com.solrinix.ec.act;

import android.os.Bundle;

import com.ixvebex.R;
import com.solrinix.ec.ui.fragment.AddDeviceFragment;

/**
 * 添加设备页面的宿主, 由扫描设备二维码后启动, extra "imei" 为设备序列号
 */
public class AddDeviceActivity extends BaseActivity implements IFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_host);
		// On recreation the fragment manager restores the fragment with its arguments, so it is
		// added only the first time.
		if (savedInstanceState == null) {
			AddDeviceFragment fragment = new AddDeviceFragment();
			Bundle args = new Bundle();
			args.putString("imei", getIntent().getStringExtra("imei"));
			fragment.setArguments(args);
			// With an empty back stack, false makes it the bottom page with no back stack entry.
			showFrag(fragment, false);
		}
	}

	@Override
	public void onFragmentShow(int id) {
	}
}
