/*
 * Creates a customer group from a single name input. Saving closes the keyboard and refuses demo
 * accounts and an empty name. It then posts the name, the current user's full name as creator and
 * the customer id from the arguments to /createCustomerGroup.do. A successful reply returns
 * through MainActivity.back, and failures leave the screen as it is.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.cluster.CreateGroupRsp;
import com.solrinix.ec.bean.cluster.CreateGroupSortReq;
import com.solrinix.ec.bean.cluster.CreateGroupSortRsp;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.StringUtils;
import com.solrinix.ec.utils.UIUtils;

public class CreatGroupSortFragment extends BaseFragment implements View.OnClickListener,IRequestListener<BaseRsp>{
	public static String TAG = "CreatGroupSortFragment";
	private EditText et;
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_create_group_sort, container,false);
		findViews(rootView);
		return rootView;
	}

	private void findViews(View view){
		view.findViewById(R.id.frag_create_group_sort_tv_save).setOnClickListener(this);
		et = (EditText) view.findViewById(R.id.frag_create_group_sort_name);
	}

	@Override
	protected void onShow() {
		((IFragmentActivity)getActivity()).onFragmentShow(80);
	}

	@Override
	public String tag() {
		return TAG;
	}
	/**
	 * Requires arguments holding an id entry, because getArguments is dereferenced without a null
	 * check.
	 */
	public void createGroupSort(){
		if(Common.IS_DEMO){
			AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
		}else{
			String name = et.getText().toString();
			// The text is checked and sent as typed, with no trimming.
			if(StringUtils.isEmpty(name)){
				AppUtils.showToast(getActivity(), UIUtils.getString(R.string.please_user_name));
			}else {
				CreateGroupSortReq req = new CreateGroupSortReq();
				req.setCreator(Common.ACCOUNT.getFullname());
				req.setCustomerId(getArguments().getString("id"));//客户ID
				req.setGroupname(et.getText().toString());//组名
				// The reply is parsed as CreateGroupSortRsp and delivered to response on this
				// fragment.
				ECVolley.request(1, "/createCustomerGroup.do",
						req, CreateGroupSortRsp.class, this, getActivity(),
						UIUtils.getString(R.string.committing));
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.frag_create_group_sort_tv_save:
				AppUtils.closeKeyboard(getActivity(),et);
				createGroupSort();
				break;
		}
	}

	@Override
	public void response(BaseRsp response) {
		// Ignores replies that arrive after the fragment has been detached, when getActivity could
		// be null.
		if(isAdded()){
			if(response instanceof CreateGroupSortRsp){
				if(response.isSuccess()){
					MainActivity act = (MainActivity) getActivity();
					act.back();
				}
			}else if(response instanceof CreateGroupRsp){
				if(response.isSuccess()){
					MainActivity act = (MainActivity) getActivity();
					act.back();
				}
			}
		}
	}

	/**
	 * Errors are dropped: no toast is shown and the screen stays open with its input.
	 */
	@Override
	public void error(String errorMsg) {

	}
	@Override
	public void back() {
		// The keyboard is closed before super.back(), while the input is still part of the window.
		AppUtils.closeKeyboard(getActivity(),et);
		super.back();
	}
}
