/*
 * Base for the app's fragments. It wires a shared back button, reports page start and end to the
 * analytics agent under the fragment's tag, and calls the subclass's onShow each time the fragment
 * resumes.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.ixvebex.R;
import com.solrinix.ec.act.AddDeviceActivity;
import com.solrinix.ec.act.LoginRegApplyActivity;
import com.solrinix.ec.act.MainActivity;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment implements IFragment {

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// Only layouts that contain image_back get the handler. The fragment's own back hook runs
		// first, then the host activity's navigation.
		ImageView backView = (ImageView) view.findViewById(R.id.image_back);
		if (backView != null) {
			backView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					back();
					if (getActivity() instanceof MainActivity) {
						((MainActivity) getActivity()).back();
					} else if (getActivity() instanceof LoginRegApplyActivity) {
						((LoginRegApplyActivity) getActivity()).back();
					} else if (getActivity() instanceof AddDeviceActivity) {
						// In the device-adding activity, these two screens close the whole
						// activity instead of stepping back.
						if (getTag().equals(AddDeviceSuccessFragment.TAG) || getTag().equals(AddDeviceFragment.TAG)) {
							((AddDeviceActivity) getActivity()).finish();
						} else {
							((AddDeviceActivity) getActivity()).back();
						}
						
					}
				}
			});

		}
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getTag()); // 统计页面
		// Runs after the page-start report on every resume, not only the first.
		onShow();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getTag());
	}

	@Override
	public boolean supportBack() {
		return false;
	}

	@Override
	public void back() {}

	protected abstract void onShow();

	public abstract String tag();

}
