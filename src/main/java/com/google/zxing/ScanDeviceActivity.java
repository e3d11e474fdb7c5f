/*
 * Reuses the capture page to scan a device serial code, and opens the add-device page with it
 * instead of submitting it.
 */
package com.google.zxing;

import android.content.Intent;

import com.ixvebex.R;
import com.solrinix.ec.act.AddDeviceActivity;
import com.solrinix.ec.bean.device.DeviceMode;
import com.solrinix.ec.utils.StringUtils;

/**
 * 扫描设备上的序列号二维码, 扫到后进入添加设备页面(extra "imei").
 */
public class ScanDeviceActivity extends CaptureActivity {

	/** 内容即设备序列号, 型号位不认识的不是设备二维码 */
	@Override
	protected void handleDecode(String text) {
		// Trimmed so surrounding spaces neither fail the model check nor reach the next page.
		String sn = text.trim();
		// An unknown model means this is not a device code; the dialog lets scanning resume.
		if (StringUtils.getModeBySn(sn) == DeviceMode.UNKOWN) {
			showRescanDialog(getString(R.string.scan_device_invalid));
			return;
		}
		Intent i = new Intent(this, AddDeviceActivity.class);
		i.putExtra("imei", sn);
		startActivity(i);
		finish();
	}
}
