/*
 * Lets the user pick one target, either a node of a group tree or a single shop, and hands it to
 * the screen that opened it. onCreateView reads the "come" argument, binds the views and requests
 * cluster and shop data. response() then builds the flattened tree for the left list and the shop
 * list for the right one. The tree row listener, the tree checkbox listener and the shop listeners
 * all write the shared mSelectShop, and each clears the other list's highlight first. The confirm
 * button passes mSelectShop to the caller chosen by "come" and navigates back.
 */
package com.solrinix.ec.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.adapter.ShopSelectAdapter;
import com.solrinix.ec.adapter.ShopSelectAdapter.OnCheckListener;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.shop.GetClusterAndShopsReq;
import com.solrinix.ec.bean.shop.GetShopAndGroupRsp;
import com.solrinix.ec.bean.shop.NewShopListNode;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.ui.view.treeview.NewElement;
import com.solrinix.ec.ui.view.treeview.NewItemButtonClickListener;
import com.solrinix.ec.ui.view.treeview.NewTreeViewItemClickListener;
import com.solrinix.ec.ui.view.treeview.SelectAllTreeViewAdapter;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;

import java.util.ArrayList;
import java.util.List;

public class SelectClusterGroupShopFragment extends BaseFragment implements OnClickListener,
		IRequestListener<BaseRsp> {
	public static String TAG = "SelectClusterGroupShopFragment";
	private Context mContext;
	private TextView mTvTitle;

	private ShopSelectAdapter shopAdater;
	private ListView lvCluster, lvShops;

	private NewShopListNode mSelectShop;

	/**
	 * Values of the "come" argument; onClick uses them to pick which fragment receives the
	 * selection, and COME_RANK also limits the tree to non-shop nodes and shows the "my shops"
	 * checkbox.
	 */
	public static final int COME_HOME = 1;
	public static final int COME_QUERY = 2;
	public static final int COME_LAST_REPORT = 3;
	public static final int COME_RANK = 4;

	/**
	 * Both lists receive every tree node in depth-first order and are handed to
	 * SelectAllTreeViewAdapter; the tree listeners look nodes up in elements by list position.
	 */
	private ArrayList<NewElement> elements = new ArrayList<NewElement>();
	private ArrayList<NewElement> elementsData = new ArrayList<NewElement>();
	private List<NewShopListNode> myShops = new ArrayList<NewShopListNode>();
	/**
	 * Stays COME_HOME only when there are no arguments at all.
	 */
	private int come = COME_HOME;
	LayoutInflater mInflater;
	private CheckBox cbMyShop;
	SelectAllTreeViewAdapter treeViewAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_select_shop_all,
				container, false);
		Bundle data = getArguments();
		if (data != null) {
			// Bundle.getInt returns 0 for a missing key, which matches no COME_ constant, so
			// onClick would deliver nothing and just go back.
			come = data.getInt("come");
		}
		mInflater = inflater;
		findViews(rootView);
		// Views are bound first so the ListViews exist when the asynchronous response arrives.
		requestShopsAndClusters();
		return rootView;
	}

	private void findViews(View view) {
		mContext = getActivity();
		mTvTitle = (TextView) view.findViewById(R.id.tv_title);
		view.findViewById(R.id.frag_select_shop_all_tv_sure)
				.setOnClickListener(this);
		lvCluster = (ListView) view
				.findViewById(R.id.frag_select_shop_all_lv_cluster);
		lvShops = (ListView) view
				.findViewById(R.id.frag_select_shop_all_lv_shop);

		cbMyShop = (CheckBox) view
				.findViewById(R.id.frag_select_shop_cb_check_box);
		if (come == COME_RANK) {
			mTvTitle.setText("选择分组");
			cbMyShop.setVisibility(View.VISIBLE);
			cbMyShop.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						// A synthetic node of type "myself" with id "0" replaces any tree or shop
						// choice; the null checks cover a toggle made before the response has
						// created the adapters.
						mSelectShop = new NewShopListNode();
						mSelectShop.setType("myself");
						mSelectShop.setId("0");
						mSelectShop.setName("我的店铺");
						if (treeViewAdapter != null) {
							treeViewAdapter.clearSelectShopNode();
							treeViewAdapter.notifyDataSetChanged();
						}
						if (shopAdater != null) {
							shopAdater.setSelectPosition(-1);
							shopAdater.notifyDataSetChanged();
						}
					} else {
						// Unchecking clears the selection whatever it currently holds.
						mSelectShop = null;
					}
				}
			});
		}
	}

	void requestShopsAndClusters() {
		GetClusterAndShopsReq req = new GetClusterAndShopsReq();
		req.setAccountId(Common.ACCOUNT.getAccountId());
		// The fragment itself is the listener, so the result comes back through response() or
		// error().
		RequestManager.getClusterAndShop(req, this);
	}

	void udpateShopList(List<NewShopListNode> data) {
		// Empties the previous list before the field is pointed at the response list.
		myShops.clear();
		myShops = data;
		// Rank mode passes false as the adapter's last flag and every other mode passes true.
		if (come == COME_RANK)
			shopAdater = new ShopSelectAdapter(myShops, getActivity(),
					mCheckListener, false);
		else
			shopAdater = new ShopSelectAdapter(myShops, getActivity(),
					mCheckListener, true);
		lvShops.setAdapter(shopAdater);
		lvShops.setOnItemClickListener(mShopOnItemClickListener);

	}

	@Override
	protected void onShow() {
		((IFragmentActivity) getActivity())
				.onFragmentShow(73);
	}

	@Override
	public String tag() {
		return TAG;
	}

	@Override
	public void onClick(View view) {
		Fragment f = null;
		switch (view.getId()) {
		case R.id.frag_select_shop_all_tv_sure:
			// Assumes the host is MainActivity and the target fragment is registered under the tag
			// looked up; a null mSelectShop is passed on as is.
			switch (come) {
			case COME_HOME:
				f = ((MainActivity) getActivity()).findFrag("MainFragment");
				((MainFragment) f).OnShopSelected(mSelectShop, false);
				break;

			case COME_QUERY:
				f = ((MainActivity) getActivity()).findFrag("MainFragment");
				((MainFragment) f).OnShopSelected(mSelectShop, true);
				break;

			case COME_LAST_REPORT:
				f = ((MainActivity) getActivity())
						.findFrag(LastReportFragment.TAG);
				((LastReportFragment) f).onShopSelected(mSelectShop);
				break;

			case COME_RANK:
				f = ((MainActivity) getActivity()).findFrag(RankFragment.TAG);
				((RankFragment) f).onShopSelected(mSelectShop);
				break;

			default:
				break;
			}
			((MainActivity) getActivity()).back();
			break;

		default:
			break;
		}
	}

	@Override
	public void response(BaseRsp response) {
		// Ignores a response that arrives after the fragment has been detached, when mContext and
		// the views may no longer be usable.
		if (!isAdded()) {
			return;
		}
		if (!response.isSuccess()) {
			AppUtils.showToast(mContext, response.getMsg());
		} else {
			GetShopAndGroupRsp responseJson = (GetShopAndGroupRsp) response;
			NewShopListNode main = new NewShopListNode();
			// Only the first entry of getIndexShopTrees is used; its customer infos go under a
			// "root" node, which the tree click listener refuses to select.
			main.setGroupList(responseJson.getIndexShopTrees().get(0)
					.getCustomerInfos());
			main.setType("root");
			main.setName("我的群组");
			// The tree is built before the shop list, so treeViewAdapter is already set when shop
			// clicks call clearSelectShopNode.
			updateListView(main);
			udpateShopList(responseJson.getIndexShopTrees().get(0)
					.getCustomerShops());
		}

	}

	@Override
	public void error(String errorMsg) {
		if (!isAdded()) {
			return;
		}
		AppUtils.showToast(mContext, errorMsg);
	}

	public NewShopListNode getSelectShopListNode() {
		return mSelectShop;
	}

	/**
	 * A shop row click selects myShops at that position and clears any tree selection.
	 */
	private OnItemClickListener mShopOnItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			shopAdater.setSelectPosition(position);
			mSelectShop = myShops.get(position);
			shopAdater.notifyDataSetChanged();
			treeViewAdapter.clearSelectShopNode();
			treeViewAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * The shop row checkbox selects the shop when checked; when unchecked it sets position -1 and
	 * clears mSelectShop.
	 */
	private OnCheckListener mCheckListener = new OnCheckListener() {

		@Override
		public void onItemChecked(int position, NewShopListNode shopBean,
				boolean check) {
			if (check) {
				treeViewAdapter.clearSelectShopNode();
				treeViewAdapter.notifyDataSetChanged();
				shopAdater.setSelectPosition(position);
				shopAdater.notifyDataSetChanged();
				mSelectShop = shopBean;
			} else {
				shopAdater.setSelectPosition(-1);
				shopAdater.notifyDataSetChanged();
				mSelectShop = null;
			}
		}
	};

	private OnItemClickListener mItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Nodes of type "root" or "group" are never selectable by row click.
			if (!elements.get(position).getShopNode().getType().equals("root")
					&& !elements.get(position).getShopNode().getType()
							.equals("group")) { // 点击分组则无效

				// Outside rank mode any other type is selectable; in rank mode "shop" is also
				// refused, so a shop row selects in COME_HOME but does nothing in COME_RANK.
				if (come != COME_RANK) {
					treeViewAdapter.clearSelectShopNode();
					treeViewAdapter.addSelectShopNode(elements.get(position)
							.getShopNode());
					treeViewAdapter.notifyDataSetChanged();
					mSelectShop = elements.get(position).getShopNode();

					shopAdater.setSelectPosition(-1);
					shopAdater.notifyDataSetChanged();
				} else {
					if (!elements.get(position).getShopNode().getType()
							.equals("shop")) { // 店铺不可选
						treeViewAdapter.clearSelectShopNode();
						treeViewAdapter.addSelectShopNode(elements
								.get(position).getShopNode());
						treeViewAdapter.notifyDataSetChanged();
						mSelectShop = elements.get(position).getShopNode();

						shopAdater.setSelectPosition(-1);
						shopAdater.notifyDataSetChanged();
					}
				}
			}
		}
	};

	/**
	 * Both lists and idCount are reset so a rebuild starts ids again at 0 for the root.
	 */
	private void updateListView(NewShopListNode rootNode) {
		elements.clear();
		elementsData.clear();
		idCount = 0;
		makeNewTreeData(null, rootNode, 0);

		if (come == COME_RANK) {
			treeViewAdapter = new SelectAllTreeViewAdapter(elements,
					elementsData, mInflater, listener, false, false);
		} else {
			treeViewAdapter = new SelectAllTreeViewAdapter(elements,
					elementsData, mInflater, listener, true, false);
		}
		NewTreeViewItemClickListener treeViewItemClickListener = new NewTreeViewItemClickListener(
				treeViewAdapter, mItemClickListener);
		lvCluster.setAdapter(treeViewAdapter);
		lvCluster.setOnItemClickListener(treeViewItemClickListener);
	}

	/**
	 * Shared across the recursion so that each node gets its own preorder id.
	 */
	int idCount = 0;

	/**
	 * Adds the node, then recurses into its children depth-first. The root has level 0, pid -1 and
	 * hasChild forced true; a child has its parent's level plus 1 and the parent's id as pid.
	 * Example: root with children A (holding A1) and B gives ids root 0, A 1, A1 2, B 3; A1 has
	 * pid 1 and level 2, B has pid 0 and level 1.
	 */
	private void makeNewTreeData(NewElement parentElement, NewShopListNode node,
			int id) {
		int pid = -1;
		NewElement thisElement;
		if (parentElement == null) {
			thisElement = new NewElement(node, 0, id, pid, true, true);
			elements.add(thisElement);
			elementsData.add(thisElement);
		} else {
			boolean hasChild = true;
			if (node.getChildren() == null || node.getChildren().size() == 0) {
				hasChild = false;
			}
			thisElement = new NewElement(node, parentElement.getLevel() + 1,
					id, parentElement.getId(), hasChild, true);
			elements.add(thisElement);
			elementsData.add(thisElement);
		}
		List<NewShopListNode> childList = node.getChildren();
		if (childList != null) {
			int size = childList.size();
			for (int i = 0; i < size; i++) {
				// Incremented before the call, so the root keeps id 0 and the first child gets 1.
				idCount++;
				NewShopListNode childNode = childList.get(i);
				makeNewTreeData(thisElement, childNode, idCount);
			}
		}
	}

	/**
	 * Expand button clicks are ignored; itemChecked selects the node at that position in elements
	 * and clears the shop list, or on uncheck clears the tree and mSelectShop.
	 */
	NewItemButtonClickListener listener = new NewItemButtonClickListener() {
		@Override
		public void itemButtonClick(int position, NewElement e,
				boolean isExpanded) {

		}

		@Override
		public void itemChecked(int position, NewElement e, boolean isChecked) {
			if (isChecked == true) {// 选中了
				shopAdater.setSelectPosition(-1);
				shopAdater.notifyDataSetChanged();
				treeViewAdapter.clearSelectShopNode();
				treeViewAdapter.addSelectShopNode(elements.get(position)
						.getShopNode());
				treeViewAdapter.notifyDataSetChanged();
				mSelectShop = elements.get(position).getShopNode();

			} else {// 取消了
				treeViewAdapter.clearSelectShopNode();
				treeViewAdapter.notifyDataSetChanged();
				mSelectShop = null;

			}
		}
	};
}
