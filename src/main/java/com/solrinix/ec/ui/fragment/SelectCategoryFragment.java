/*
 * Two-pane picker for a shop's category: the left list shows top-level categories and the right
 * list shows the children of the chosen parent. onCreateView reads the initial category id and the
 * shop id, then requests the category tree. The tree response builds both adapters and preselects
 * the child whose id matches the initial one. Left clicks swap the right list's data, right clicks
 * set selectCategory, and save sends that category for the shop. Both list listeners depend on
 * adapters that exist only after the tree response has arrived.
 */
package com.solrinix.ec.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.adapter.ShopTypeListAdapter;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.shop.newshop.GetCategoryTreeReq;
import com.solrinix.ec.bean.shop.newshop.GetCategoryTreeRsp;
import com.solrinix.ec.bean.shop.newshop.ShopCategory;
import com.solrinix.ec.bean.shop.newshop.UpdadeShopCategoryReq;
import com.solrinix.ec.bean.shop.newshop.UpdadeShopCategoryRsp;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;

import java.util.ArrayList;
import java.util.List;

public class SelectCategoryFragment extends BaseFragment implements View.OnClickListener, IRequestListener<BaseRsp> {
	public static String TAG = "SelectCategoryFragment";

	private ListView mLeftListView;
	private ListView mRightListView;
	/**
	 * Filled by the tree response; the left adapter wraps this same list, so left-click positions
	 * index into it.
	 */
	private List<ShopCategory> mParentCategoryList = new ArrayList<ShopCategory>();
	/**
	 * Holds whatever the right adapter currently shows; right-click positions index into it.
	 */
	private List<ShopCategory> mChildCategoryList;
	private Context context;
	private LayoutInflater layoutInflater;
	private String mInitSelectCategory;
	/**
	 * The only value sent on save; it is set from the initial match or from a right-list click,
	 * and it persists across parent switches.
	 */
	private ShopCategory selectCategory;
	private String shopId;

	@Override
	public String tag() {
		return TAG;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_select_category, container, false);
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		this.layoutInflater = inflater;
		context = getActivity();
		findViews(rootView);
		// The "category" argument is an id that is compared against child category ids, not parent
		// ids.
		mInitSelectCategory = getArguments().getString("category");
		shopId = getArguments().getString("shop_id");
		GetCategoryTreeReq req = new GetCategoryTreeReq();
		RequestManager.getShopCategoryTree(req, this, getActivity());
		return rootView;
	}

	private void findViews(View view) {
		view.findViewById(R.id.frag_select_category_tv_save).setOnClickListener(this);
		mLeftListView = (ListView) view.findViewById(R.id.frag_select_category_left_lv);
		mLeftListView.setFooterDividersEnabled(true);
		mLeftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ShopTypeListAdapter adapter = (ShopTypeListAdapter) mLeftListView.getAdapter();
				adapter.setSelectPosition(position);
				adapter.notifyDataSetChanged();

				ShopCategory category = mParentCategoryList.get(position);
				if (category.getSubList() == null) {
					// fresh list so the previously shown category's children are left intact
					mChildCategoryList = new ArrayList<ShopCategory>();
				} else {
					mChildCategoryList = category.getSubList();
				}
				// When selectCategory is not among this parent's children, selectPosi stays -1 and
				// no row is highlighted. For example, a child chosen under parent 0 stays selected
				// but unhighlighted while parent 2 is shown.
				int selectPosi = -1;
				if (selectCategory != null) {
					for (int i = 0; i < mChildCategoryList.size(); i++) {
						ShopCategory c = mChildCategoryList.get(i);
						// equals is called on the child's id, so child ids must be non-null.
						if(c.getCategoryId().equals(selectCategory.getCategoryId())) {
							selectPosi = i;
						}
					}
				}
				ShopTypeListAdapter adapter2 = (ShopTypeListAdapter) mRightListView.getAdapter();
				adapter2.setData(mChildCategoryList);
				adapter2.setSelectPosition(selectPosi);
				adapter2.notifyDataSetChanged();
				mRightListView.setSelection(selectPosi);
			}
		});

		mRightListView = (ListView) view.findViewById(R.id.frag_select_category_right_lv);
		mRightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ShopTypeListAdapter adapter2 = (ShopTypeListAdapter) mRightListView.getAdapter();
				adapter2.setSelectPosition(position);
				adapter2.notifyDataSetChanged();
				// The selection is kept only locally until save is pressed.
				selectCategory = mChildCategoryList.get(position);
			}
		});
	}

	@Override
	protected void onShow() {
		((IFragmentActivity)getActivity()).onFragmentShow(87);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.frag_select_category_tv_save:
			    // Demo mode blocks saving before any other check.
			    if(Common.IS_DEMO) {
			    	AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
			    	return;
			    }
			    // With no child chosen, save does nothing and shows nothing.
			    if (selectCategory == null) {
			    	return;
			    }
				UpdadeShopCategoryReq req = new UpdadeShopCategoryReq();
				req.setAccountId(Common.ACCOUNT.getAccountId());
				req.setCategoryId(selectCategory.getCategoryId());
				req.setShopId(shopId);
				RequestManager.updateShopCategory(req, this);
				break;
		}
	}

	@Override
	public void response(BaseRsp response) {
		if(!isAdded()) {
			return;
		}
		// A failure of either the tree request or the update request ends up here with the server
		// message.
		if (!response.isSuccess()) {
			AppUtils.showToast(context, response.getMsg());
		} else {
			if (response instanceof GetCategoryTreeRsp) {
				// These stay 0 when the initial id matches no child, so the first parent and, if
				// it has one, its first child are preselected.
				int parentSelect = 0;
				int childSelect = 0;
				GetCategoryTreeRsp rsp = (GetCategoryTreeRsp) response;
				List<ShopCategory> categoryList = rsp.getCategory();
				for (int i = 0; i < categoryList.size(); i++) {
					ShopCategory category = categoryList.get(i);
					mParentCategoryList.add(category);
					List<ShopCategory> childs = category.getSubList();
					if (childs != null) {
						for (int k = 0; k < childs.size(); k++) {
							// With duplicate ids across parents the last match wins; a null
							// mInitSelectCategory never matches.
							if (childs.get(k).getCategoryId().equals(mInitSelectCategory)) {
								parentSelect = i;
								childSelect = k;
							}
						}
					}
				}

				ShopTypeListAdapter adapter = new ShopTypeListAdapter(mParentCategoryList, context, R.layout.left_list_item, false);
				adapter.setSelectPosition(parentSelect);
				mLeftListView.setAdapter(adapter);
				mLeftListView.setSelection(parentSelect);
				// A missing sub-list is treated as empty, and with no children nothing is
				// preselected.
				mChildCategoryList = mParentCategoryList.get(parentSelect).getSubList();
				if (mChildCategoryList == null) {
					mChildCategoryList = new ArrayList<ShopCategory>();
				}
				ShopTypeListAdapter adapter2 = new ShopTypeListAdapter(mChildCategoryList, context, R.layout.right_list_item, true);
				adapter2.setSelectPosition(childSelect);
				mRightListView.setAdapter(adapter2);
				mRightListView.setSelection(childSelect);
				// A parent with no children gives size 0, so with childSelect 0 the test fails and
				// selectCategory keeps its previous value, initially null.
				if (childSelect < mChildCategoryList.size()) {
					selectCategory = mChildCategoryList.get(childSelect);
				}
			} else if(response instanceof UpdadeShopCategoryRsp) {
				((MainActivity)getActivity()).back();
			}
		}
	}

	/**
	 * Failures are ignored, so a failed tree load leaves both lists without adapters.
	 */
	@Override
	public void error(String errorMsg) {

	}
}
