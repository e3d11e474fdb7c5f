/*
 * Shows the contact page with email, phone and website rows, and opens each through an implicit
 * intent built from a string resource. Each launch is wrapped so that a device with no matching
 * app does nothing instead of crashing.
 */
package com.solrinix.ec.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;

public class ShopsFragment extends BaseFragment implements View.OnClickListener{
	
	public static String TAG = ShopsFragment.class.getSimpleName();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_about, container, false);
		findViews(rootView);
		return rootView;
	}
	
	private void findViews(View view) {
		view.findViewById(R.id.frag_about_ll_email).setOnClickListener(this);
		view.findViewById(R.id.frag_about_ll_phone).setOnClickListener(this);
		view.findViewById(R.id.frag_about_ll_website).setOnClickListener(this);
	}
	@Override
	protected void onShow() {
		((IFragmentActivity) getActivity()).onFragmentShow(57);
	}

	@Override
	public String tag() {
		return TAG;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.frag_about_ll_email:
			// ACTION_SENDTO with a mailto: Uri offers only apps that handle that scheme, usually
			// mail clients.
			Uri uri = Uri.parse("mailto:"+ getResources().getString(R.string.about_email_content));
			Intent mainIntent = new Intent(Intent.ACTION_SENDTO,uri);
			try {
				startActivity(mainIntent);	
			}catch (ActivityNotFoundException e) {
			}
			break;
		case R.id.frag_about_ll_phone:
			//打开dial
			Intent phoneIntent = new Intent();
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call,
			// so no call permission is needed.
			phoneIntent.setAction(Intent.ACTION_DIAL);
			// 需要dial的号码
			phoneIntent.setData(Uri.parse("tel:"+getResources().getString(R.string.about_phone_content)));
			// With no dialer installed, ActivityNotFoundException is caught and the tap has no
			// effect.
			try {
				startActivity(phoneIntent);
			}catch (ActivityNotFoundException e) {
			}
			break;
		case R.id.frag_about_ll_website:
			// The web address resource is parsed as it is, so it must include its scheme for a
			// browser to handle ACTION_VIEW.
			Intent webIntent = new Intent(Intent.ACTION_VIEW ,Uri.parse(getResources().getString(R.string.about_web_address_content)));
			try{
				startActivity(webIntent);
			}catch (ActivityNotFoundException e) {
			}
			break;
		default:
			break;
		}
	}
}
