/*
 * Offers two buttons that each open FindClusterFragment with from set to 18 and shop_type set to
 * "shop" or "customer". These are the same argument keys that ApplyClusterFragment reads to choose
 * its request. In demo mode both buttons only show a toast.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;

public class ApplyPermFragment extends BaseFragment implements View.OnClickListener{
	public static String TAG = "ApplyPermFragment";
	private Button mBackBtn;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_apply_perm, container, false);
		findViews(rootView);
		return rootView;
	}
	private void findViews(View view){
		view.findViewById(R.id.frag_apply_perm_btn_shop).setOnClickListener(this);
		view.findViewById(R.id.frag_apply_perm_btn_cluster).setOnClickListener(this);
	}
	@Override
	protected void onShow() {
		((IFragmentActivity)getActivity()).onFragmentShow(79);
	}
	@Override
	public String tag() {
		return TAG;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.frag_apply_perm_btn_shop:
			if (Common.IS_DEMO) {
				AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
			} else {
				FindClusterFragment fcf2 = new FindClusterFragment();
				Bundle argument = new Bundle();
				// The "shop" type leads, through ApplyClusterFragment with from 18, to the
				// applyShopByAccount request.
				argument.putString("shop_type", "shop");
				argument.putInt("from", 18);
				fcf2.setArguments(argument);
				((MainActivity) getActivity()).showFrag(fcf2, true);
			}
			break;
		case R.id.frag_apply_perm_btn_cluster:
			if (Common.IS_DEMO) {
				AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
			} else {
				FindClusterFragment fcf = new FindClusterFragment();
				Bundle data = new Bundle();
				// The "customer" type leads, through ApplyClusterFragment with from 18, to the
				// accountApplyCustomer request.
				data.putString("shop_type", "customer");
				data.putInt("from", 18);
				fcf.setArguments(data);
				((MainActivity) getActivity()).showFrag(fcf, true);
			}
			break;
		}
	}

}
