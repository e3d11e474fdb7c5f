/*
 * Creates a tag within a customer group from one name input. Saving closes the keyboard and
 * refuses demo accounts and an empty name. It then sends the name, the current account id as
 * creator, parent id "0" and the customerId and groupId arguments to /createCustomerGroupTag.do. A
 * successful reply returns through MainActivity.back.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.cluster.CreateGroupReq;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;

public class CreateGroupFragment extends BaseFragment implements View.OnClickListener,IRequestListener<BaseRsp>{
	public static String TAG = "CreateGroupFragment";
	private EditText et;
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_create_group, container,false);
		// ADJUST_PAN keeps the focused input visible above the soft keyboard by panning the window
		// instead of resizing it.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		et = (EditText) rootView.findViewById(R.id.frag_creat_group_name);
		rootView.findViewById(R.id.frag_create_group_tv_save).setOnClickListener(this);
		return rootView;
	}

	@Override
	protected void onShow() {
		((IFragmentActivity)getActivity()).onFragmentShow(20);
	}

	public void createGroup(){

		if(Common.IS_DEMO){
			AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
		}else{
			// Only the exact empty string is refused; text of spaces passes and is sent unchanged.
			if(et.getText().toString().equals("")){
				AppUtils.showToast(getActivity(), getResources().getString(R.string.shopname_null));
			}else {
				CreateGroupReq req = new CreateGroupReq();
				req.setCreator(Common.ACCOUNT.getAccountId());
				// The parent id is fixed at "0". CreateSubGroupFragment posts the same request to
				// the same path with a parent id taken from its arguments.
				req.setParentId("0");
				req.setCustomerId(getArguments().getString("customerId"));//客户ID
				req.setGroupId(getArguments().getString("groupId"));
				req.setTagname(et.getText().toString());//标签名
				ECVolley.request(1, "/createCustomerGroupTag.do",
						req, BaseRsp.class, this, getActivity(),
						getResources().getString(R.string.saveing));
			}
		}
	}

	@Override
	public void response(BaseRsp response) {
		if(isAdded()) {
			// A failed reply, like any error (error is empty), leaves the screen open without a
			// message; the host must be a MainActivity.
			if (response.isSuccess()) {
				MainActivity mact = (MainActivity) getActivity();
				mact.back();
			}
		}
	}

	@Override
	public void error(String errorMsg) {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.frag_create_group_tv_save:
				AppUtils.closeKeyboard(getActivity(),et);
				createGroup();
				break;
		}
	}

	@Override
	public String tag() {
		return TAG;
	}
	@Override
	public void back() {
		// The keyboard is closed before super.back(), while the input is still attached.
		AppUtils.closeKeyboard(getActivity(),et);
		super.back();
	}
}
