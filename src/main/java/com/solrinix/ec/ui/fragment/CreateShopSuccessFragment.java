/*
 * Confirms that a shop was created, showing a tip built from two string resources placed around
 * the shopname argument. Its button opens DeviceMgrFragment, and back() unwinds the fragment stack
 * as described there instead of simply removing this screen.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.utils.UIUtils;

public class CreateShopSuccessFragment extends BaseFragment implements View.OnClickListener {
	public static String TAG = "CreateShopSuccessFragment";
	private TextView tvTips;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_create_shop_success, container,false);
		findViews(rootView);
		return rootView;
	}

	private void findViews(View view){
		view.findViewById(R.id.btn_create_shop).setOnClickListener(this);
		tvTips = (TextView) view.findViewById(R.id.tv);
		String prefix = UIUtils.getString(R.string.src_append_one);
		String shopName = getArguments().getString("shopname");
		String suffix = UIUtils.getString(R.string.src_append_two);
		// Example: prefix P, shopname S and suffix Q give PSQ. A missing shopname argument is
		// shown as the text null, by Java string concatenation.
		tvTips.setText(prefix+shopName+suffix);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.btn_create_shop:
				((IFragmentActivity)getActivity()).showFrag(new DeviceMgrFragment(), true);
				break;
		}
	}

	@Override
	public String tag() {
		return TAG;
	}
	@Override
	public boolean supportBack() {
		return true;
	}

	@Override
	public void back() {
		// With flags 0 this pops down to the entry named RegSuccessFragment.TAG and keeps it. If
		// no such entry exists (the shop was created from shop management), this screen is popped.
		if (!getActivity().getSupportFragmentManager().popBackStackImmediate(RegSuccessFragment.TAG,0)) {
			// The fallback pops only the top entry, which is this screen.
			getActivity().getSupportFragmentManager().popBackStackImmediate();
		}
	}

	@Override
	protected void onShow() {
		((IFragmentActivity)getActivity()).onFragmentShow(145);
	}
}
