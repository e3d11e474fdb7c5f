/*
 * Creates a child tag under an existing customer group tag. The arguments supply customerId,
 * groupId, parentId and parentTag. The parent's name is shown read-only, and the new tag's name is
 * typed in. Saving refuses demo accounts and an empty name, then posts to
 * /createCustomerGroupTag.do with the given parent id. A successful reply pops the back stack to
 * CustomerGroupTreeFragment.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.cluster.CreateGroupReq;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.StringUtils;
import com.solrinix.ec.utils.UIUtils;

public class CreateSubGroupFragment extends BaseFragment implements View.OnClickListener,IRequestListener<BaseRsp> {
	private EditText mEditName;
	private TextView mTextParentGroup;
	private String customerId;
	private String groupId;
	private String parentId;
	private String parentTag;
	public  static String TAG = "CreateSubGroupFragment";

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_create_sub_group, container,false);
		// Arguments are read before findViews because findViews displays parentTag.
		Bundle args = getArguments();
		customerId = args.getString("customerId");
		groupId = args.getString("groupId");
		parentId = args.getString("parentId");
		parentTag = args.getString("parentTag");
		findViews(rootView);
		return rootView;
	}
	private void findViews(View view){
		mEditName = (EditText) view.findViewById(R.id.et_name);
		mTextParentGroup = (TextView) view.findViewById(R.id.tv_parent_group);
		mTextParentGroup.setText(parentTag);
		view.findViewById(R.id.tv_save).setOnClickListener(this);
	}

	@Override
	protected void onShow() {
		((IFragmentActivity)getActivity()).onFragmentShow(118);
	}

	@Override
	public String tag() {
		return TAG;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.tv_save:
				saveSubGroup();
				break;
		}
	}
	private void saveSubGroup(){
		if(Common.IS_DEMO){
			AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
		}else {
			String tagName = mEditName.getText().toString();
			if(StringUtils.isEmpty(tagName)){
				AppUtils.showToast(getActivity(),UIUtils.getString(R.string.creat_group_hint));
			}else {
				// The keyboard closes only after the name passes validation, so it stays up while
				// an empty name is corrected.
				AppUtils.closeKeyboard(getActivity(), mEditName);
				CreateGroupReq req = new CreateGroupReq();
				req.setCreator(Common.ACCOUNT.getAccountId());
				req.setCustomerId(customerId);
				req.setGroupId(groupId);
				// The parent id comes from the arguments; CreateGroupFragment sends the same
				// request with a fixed "0".
				req.setParentId(parentId);
				req.setTagname(tagName);
				ECVolley.request(1, "/createCustomerGroupTag.do",
						req, BaseRsp.class, this, getActivity(),
						UIUtils.getString(R.string.saveing));
			}
		}
	}
	@Override
	public void response(BaseRsp response) {
		if(isAdded()) {
			if (response.isSuccess()) {
				MainActivity act = (MainActivity) getActivity();
				// Flag 0 pops every entry above the one named CustomerGroupTreeFragment.TAG but
				// keeps that entry, removing this screen and any screens between. If no such entry
				// exists nothing is popped and this screen stays.
				act.getSupportFragmentManager().popBackStackImmediate(CustomerGroupTreeFragment.TAG, 0);
			}
		}
	}

	/**
	 * Errors are dropped without a message, and the screen stays open.
	 */
	@Override
	public void error(String errorMsg) {

	}
	@Override
	public void back() {
		// The keyboard is closed before super.back(), while the name input is still attached.
		AppUtils.closeKeyboard(getActivity(), mEditName);
		super.back();
	}
}
