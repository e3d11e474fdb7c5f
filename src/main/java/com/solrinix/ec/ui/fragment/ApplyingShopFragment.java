/*
 * Shows a confirmation screen whose OK button goes through the activity's back. back pops the
 * fragment stack through the entry named ApplyShopFragment.TAG inclusively, removing the apply
 * form together with this screen. If no entry has that name, only the top entry is popped.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvebex.R;
import com.solrinix.ec.act.BaseActivity;
import com.solrinix.ec.act.IFragmentActivity;

/**
 * 权限申请已发送, 等待审核. 返回时连同申请页面一起关闭.
 */
public class ApplyingShopFragment extends BaseFragment {

	public static String TAG = "ApplyingShopFragment";

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_applying_shop, container, false);
		rootView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((BaseActivity) getActivity()).back();
			}
		});
		return rootView;
	}

	@Override
	public boolean supportBack() {
		return true;
	}

	@Override
	public void back() {
		FragmentManager fm = getActivity().getSupportFragmentManager();
		// popBackStackImmediate returns false when no entry of that name is on the stack, which
		// triggers the single pop.
		if (!fm.popBackStackImmediate(ApplyShopFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)) {
			fm.popBackStackImmediate();
		}
	}

	@Override
	protected void onShow() {
		((IFragmentActivity) getActivity()).onFragmentShow(5);
	}

	@Override
	public String tag() {
		return TAG;
	}
}
