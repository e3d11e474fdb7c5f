/*
 * Lets the user pick group tags for a shop or friend from a tree fetched from the server, then
 * either hands the choice back to an earlier fragment or saves it, depending on the "come"
 * argument. onCreateView reads the arguments, onShow requests the tree, and response moves the
 * not-grouped group to the end before updateListView flattens the tree into elements for
 * SelectAllTreeViewAdapter. Row taps and checkbox changes update the adapter's selection, through
 * verifyNode or a clear-and-add when singleSelect is set. The confirm button calls saveTag, and a
 * successful save response closes the screen.
 */
package com.solrinix.ec.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.cluster.AddShopToClusterReq;
import com.solrinix.ec.bean.cluster.AddShopToClusterRsp;
import com.solrinix.ec.bean.cluster.ChangeShopOnTagReq;
import com.solrinix.ec.bean.cluster.ChangeShopOnTagRsp;
import com.solrinix.ec.bean.cluster.ClusterDetailRoleEntity;
import com.solrinix.ec.bean.cluster.GetShopOnTagTreeReq;
import com.solrinix.ec.bean.cluster.GetShopOnTagTreeRsp;
import com.solrinix.ec.bean.cluster.SaveCustTagShopReq;
import com.solrinix.ec.bean.cluster.SaveCustTagShopRsp;
import com.solrinix.ec.bean.cluster.SaveFriendsOnTagReq;
import com.solrinix.ec.bean.cluster.SaveFriendsOnTagRsp;
import com.solrinix.ec.bean.cluster.SaveShopOnTagReq;
import com.solrinix.ec.bean.cluster.SaveShopOnTagRsp;
import com.solrinix.ec.bean.shop.NewShopListNode;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.ui.view.treeview.NewElement;
import com.solrinix.ec.ui.view.treeview.NewItemButtonClickListener;
import com.solrinix.ec.ui.view.treeview.NewTreeViewItemClickListener;
import com.solrinix.ec.ui.view.treeview.SelectAllTreeViewAdapter;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.ECLog;
import com.solrinix.ec.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class MutiSelectGroupFragment extends BaseFragment implements View.OnClickListener, IRequestListener<BaseRsp>,
		CompoundButton.OnCheckedChangeListener {
	public static String TAG = "MutiSelectGroupFragment";
	/**
	 * Codes for the screen that opened this one; findViews picks the title by them, saveTag picks
	 * the save action, and COME_CHANGE_CLUSTER_SHOP also switches on single selection.
	 */
	public static final int COME_PERM_GROUP_SHOP = 17, COME_CLUSTER_SHOP = 18, COME_CLUSTER_FRIEND = 19,
			COME_PERM_GROUP_FRIEND = 20, COME_CHANGE_CLUSTER_SHOP = 21, COME_SHOP_CLUSTER_LIST = 22,
			COME_CLUSTER_INFO = 23, COME_ADD_SHOP_TO_CUST = 24, COME_GROUP_DETAIL = 25;
	private ListView lvCluster;
	private CheckBox cbAll, cbRevers;
	private String shopId, customerId, role;
	LayoutInflater mInflater;
	SelectAllTreeViewAdapter treeViewAdapter;
	private Context mContext;
	private TextView tvTitle;
	/**
	 * Every flattened tree element is added to both lists in the same order; the click listeners
	 * index elements by list position, so its order must match the rows the adapter shows.
	 */
	private ArrayList<NewElement> elements = new ArrayList<NewElement>();
	private ArrayList<NewElement> elementsData = new ArrayList<NewElement>();
	private String[] selectTagid; // 商店已经选择的tag，用于对正确的节点着色
	private List<NewShopListNode> mSelectShop = new ArrayList<NewShopListNode>();
	private int come = -1;
	/**
	 * When true, choosing a tag clears the adapter's selection first, so at most one tag is
	 * selected.
	 */
	private boolean singleSelect = false;
	/**
	 * Top-level groups from each tree response, searched by isNotGrouped to find a group's
	 * not-grouped entry.
	 */
	private List<NewShopListNode> allShops = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_muti_select_group, container, false);
		mInflater = inflater;
		// getArguments() must be non-null here; a missing "come" reads as 0, which matches none of
		// the COME_ codes.
		come = getArguments().getInt("come");
		shopId = getArguments().getString("shopid");
		customerId = getArguments().getString("id");
		role = getArguments().getString("role");

		if (getArguments().getString("tagid") != null) {
			// A value such as "3,7" becomes ["3","7"]; makeNewTreeData compares these with node
			// ids to preselect nodes.
			selectTagid = getArguments().getString("tagid").split(",");
		}
		if (come == COME_CHANGE_CLUSTER_SHOP) {
			singleSelect = true;
		}

		findViews(rootView);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void findViews(View view) {
		mContext = getActivity();

		view.findViewById(R.id.frag_muti_select_group_tv_sure).setOnClickListener(this);

		lvCluster = (ListView) view.findViewById(R.id.frag_muti_select_group_lv);
		cbAll = (CheckBox) view.findViewById(R.id.cb_all);
		cbRevers = (CheckBox) view.findViewById(R.id.cb_reverse);
		cbAll.setOnCheckedChangeListener(this);
		cbRevers.setOnCheckedChangeListener(this);
		tvTitle = (TextView) view.findViewById(R.id.frag_muti_select_group_tv_title);

		// Other sources keep whatever title the layout sets.
		if (come == COME_CLUSTER_FRIEND || come == COME_PERM_GROUP_FRIEND || come == COME_PERM_GROUP_SHOP) {
			tvTitle.setText(R.string.subordinate_to_the_group);
		} else if (come == COME_ADD_SHOP_TO_CUST || come == COME_SHOP_CLUSTER_LIST || come == COME_GROUP_DETAIL) {
			tvTitle.setText(R.string.select_to_the_group);
		}

	}

	/**
	 * The result arrives in response() as a GetShopOnTagTreeRsp; customerId comes from the "id"
	 * argument.
	 */
	void requestShopsAndClusters() {
		GetShopOnTagTreeReq req = new GetShopOnTagTreeReq();
		req.setCustomerId(customerId);
		req.setAccountId(Common.ACCOUNT.getAccountId());

		RequestManager.getShopsTagTree(req, this);
	}

	/**
	 * Joins the tag ids with commas in list order, e.g. nodes with tag ids "a" and "b" give "a,b";
	 * an empty list gives an empty string.
	 */
	String getHttpTags(List<NewShopListNode> nodes) {
		StringBuilder sb = new StringBuilder();
		for (NewShopListNode node : nodes) {
			if (!sb.toString().equals("")) {
				sb.append(",");
			}
			sb.append(node.getTagId());

		}

		return sb.toString();
	}

	@Override
	protected void onShow() {
		((IFragmentActivity) getActivity()).onFragmentShow(114);

		// Runs each time the fragment is shown, so every show fetches the tree again and rebuilds
		// the adapter.
		requestShopsAndClusters();
	}

	@Override
	public String tag() {
		return TAG;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.frag_muti_select_group_tv_sure: {
			// The adapter exists only after the first tree response, so confirming earlier, or
			// with nothing selected, only shows a toast and saves nothing.
			if (treeViewAdapter == null) {
				AppUtils.showToast(getActivity(), R.string.cluster_friend_select_group);
				break;
			}
			if (treeViewAdapter.getSelectShopListNode() == null) {
				AppUtils.showToast(getActivity(), R.string.cluster_friend_select_group);
				break;
			}

			if (treeViewAdapter.getSelectShopListNode().isEmpty()) {
				AppUtils.showToast(getActivity(), R.string.cluster_friend_select_group);
				break;
			}
			saveTag();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Reads the adapter's current selection, so it is only called after onClick has checked it is
	 * non-empty.
	 */
	void saveTag() {
		switch (come) {
		case COME_PERM_GROUP_SHOP: {
			// Sends no request: the selection goes straight to the ApproveGroupShopFragment on the
			// back stack, then this screen closes.
			Fragment approveShopFragment = ((MainActivity) getActivity()).findFrag(ApproveGroupShopFragment.TAG);
			((ApproveGroupShopFragment) approveShopFragment).OnGroupSelected(treeViewAdapter.getSelectShopListNode());
			((MainActivity) getActivity()).back();
			break;
		}
		case COME_CLUSTER_SHOP: {
			SaveShopOnTagReq req = new SaveShopOnTagReq();
			req.setCreator(Common.ACCOUNT.getFullname());
			req.setCustomerId(getArguments().getString("id"));
			req.setShopId(shopId);
			req.setTagId(getHttpTags(treeViewAdapter.getSelectShopListNode()));

			// Success comes back as SaveShopOnTagRsp, which response handles by going back; a
			// progress message is shown while saving.
			ECVolley
					.request(1, "/saveCustTagShop.do", req, SaveShopOnTagRsp.class, this, getActivity(),
							UIUtils.getString(R.string.saveing));
			break;
		}
		case COME_CLUSTER_FRIEND: {
			SaveFriendsOnTagReq saveFriendsReq = new SaveFriendsOnTagReq();
			saveFriendsReq.setCreator(Common.ACCOUNT.getFullname());
			saveFriendsReq.setCustomerId(getArguments().getString("id"));
			saveFriendsReq.setAccountId(getArguments().getString("account"));
			saveFriendsReq.setTagId(getHttpTags(treeViewAdapter.getSelectShopListNode()));

			// The response is parsed as SaveShopOnTagRsp, so success goes through that branch of
			// response and closes the screen.
			ECVolley.request(1, "/saveCustTagAccount.do", saveFriendsReq, SaveShopOnTagRsp.class, this,
					getActivity(), null);
			break;
		}
		case COME_PERM_GROUP_FRIEND: {
			Fragment approveFriendFragment = ((MainActivity) getActivity()).findFrag(ApproveGroupFriendFragment.TAG);
			((ApproveGroupFriendFragment) approveFriendFragment).OnGroupSelected(treeViewAdapter.getSelectShopListNode());
			((MainActivity) getActivity()).back();
			break;
		}
		case COME_CHANGE_CLUSTER_SHOP: {
			ChangeShopOnTagReq changeShopReq = new ChangeShopOnTagReq();
			// Updates the existing record whose id came in as "hasid"; with singleSelect on, the
			// tag list holds one id.
			changeShopReq.setId(getArguments().getString("hasid"));
			changeShopReq.setShopId(this.shopId);
			changeShopReq.setTagId(this.getHttpTags(treeViewAdapter.getSelectShopListNode()));
			changeShopReq.setCreator(Common.ACCOUNT.getFullname());

			ECVolley.request(1, "/updateCustTagShop.do", changeShopReq, ChangeShopOnTagRsp.class, this,
					getActivity(), null);
			break;
		}
		case COME_SHOP_CLUSTER_LIST: {
			SaveCustTagShopReq saveTagReq = new SaveCustTagShopReq();
			// Unlike the other save requests, the creator here is the account id rather than the
			// full name.
			saveTagReq.setCreator(Common.ACCOUNT.getAccountId());
			saveTagReq.setCustomerId(customerId);
			saveTagReq.setShopId(shopId);
			saveTagReq.setTagId(this.getHttpTags(treeViewAdapter.getSelectShopListNode()));

			RequestManager.saveCustTagShop(saveTagReq, this);
			break;
		}
		case COME_ADD_SHOP_TO_CUST:
			AddShopToClusterReq addShopToCustReq = new AddShopToClusterReq();
			addShopToCustReq.setCustomerId(customerId);
			addShopToCustReq.setOperator(Common.ACCOUNT.getAccountId());
			addShopToCustReq.setShopId(shopId);
			addShopToCustReq.setTagId(this.getHttpTags(treeViewAdapter.getSelectShopListNode()));

			// On success, response pops the back stack down to the GroupShopListFragment entry
			// instead of going back one step.
			RequestManager.addShopToCluster(addShopToCustReq, this);
			break;
		// Same request and endpoint as COME_CLUSTER_SHOP.
		case COME_GROUP_DETAIL: {
			// 给保存商店的tag
			SaveShopOnTagReq req = new SaveShopOnTagReq();
			req.setCreator(Common.ACCOUNT.getFullname());
			req.setCustomerId(getArguments().getString("id"));
			req.setShopId(shopId);
			req.setTagId(getHttpTags(treeViewAdapter.getSelectShopListNode()));

			ECVolley
					.request(1, "/saveCustTagShop.do", req, SaveShopOnTagRsp.class, this, getActivity(),
							UIUtils.getString(R.string.saveing));
			break;
		}
		default:
			break;

		}
	}

	@Override
	public void response(BaseRsp response) {
		// Responses that arrive after the fragment is detached are dropped; a failed response only
		// shows its message.
		if (isAdded()) {
			if (!response.isSuccess()) {
				AppUtils.showToast(mContext, response.getMsg());
				return;
			}
		} else {
			return;
		}
		if (response instanceof GetShopOnTagTreeRsp) {
			GetShopOnTagTreeRsp responseJson = (GetShopOnTagTreeRsp) response;
			List<NewShopListNode> list = responseJson.getCustomerInfoGroups();
			NewShopListNode lastNode = null;
			List<NewShopListNode> list2 = new ArrayList<NewShopListNode>();
			boolean hasAdd = false;
			// 使未分组列表显示在最下面
			for (NewShopListNode node : list) {
				// The not-grouped group is held back and appended after the loop so it shows last.
				if (node.getGroupname().equals(UIUtils.getString(R.string.imp_not_grouped))) {
					lastNode = node;
					continue;
				}
				// For an admin adding a shop, each group's tags are moved under one synthetic "new
				// group tag" node whose tagId is the imp_add string; the group then has that node
				// as its only child, and hasAdd tells the adapter about it.
				if (role != null && come == COME_ADD_SHOP_TO_CUST && role.equals(ClusterDetailRoleEntity.ROLE_ADMIN)) {
					NewShopListNode n = new NewShopListNode();
					n.setType("tag");
					n.setTagId(UIUtils.getString(R.string.imp_add));
					n.setAsDefault(false);
					n.setTagname(UIUtils.getString(R.string.new_group_tag));
					n.setCustomerId(node.getCustomerId());
					n.setGroupId(node.getGroupId());
					List<NewShopListNode> child = new ArrayList<NewShopListNode>();
					n.setTagList(node.getTagList());
					child.add(n);
					node.setTagList(child);
					hasAdd = true;
				}
				list2.add(node);

			}

			if (lastNode != null) {
				list2.add(lastNode);
			}
			// isNotGrouped searches this list, so it must be filled before any tap calls
			// verifyNode.
			allShops.addAll(list2);

			updateListView(list2, hasAdd);
		} else if (response instanceof SaveShopOnTagRsp) {
			((MainActivity) getActivity()).back();
		} else if (response instanceof SaveFriendsOnTagRsp) {
			((MainActivity) getActivity()).back();
		} else if (response instanceof ChangeShopOnTagRsp) {
			((MainActivity) getActivity()).back();
		} else if (response instanceof SaveCustTagShopRsp) {
			((MainActivity) getActivity()).back();
		} else if (response instanceof AddShopToClusterRsp) {
			((MainActivity) getActivity()).getSupportFragmentManager().popBackStackImmediate(GroupShopListFragment.TAG, 0);
		}

	}

	/**
	 * Clears both element lists and resets idCount before rebuilding; the adapter is created
	 * before makeNewTreeData because makeNewTreeData adds preselected nodes to it.
	 */
	private void updateListView(List<NewShopListNode> rootNode, boolean hasAdd) {
		elements.clear();
		elementsData.clear();
		idCount = 0;

		treeViewAdapter = new SelectAllTreeViewAdapter(elements, elementsData, mInflater, listener, false, hasAdd);
		makeNewTreeData(rootNode);
		NewTreeViewItemClickListener treeViewItemClickListener = new NewTreeViewItemClickListener(treeViewAdapter,
				mItemClickListener);
		treeViewItemClickListener.setOnAddGroupListener(this.mOnAddGroupOnClickListener);

		lvCluster.setAdapter(treeViewAdapter);
		lvCluster.setOnItemClickListener(treeViewItemClickListener);
	}

	/**
	 * If the node is a group's "all" tag with a not-grouped entry, it replaces the whole
	 * selection. Otherwise any such selected tag is dropped, the first selected tag from the same
	 * group is replaced, and the node is added. For example, with A1 and B1 selected, choosing A2
	 * leaves B1 and A2.
	 */
	void verifyNode(NewShopListNode node) {
		String groupId = node.getGroupId();

		if (isNotGrouped(node)) {
			treeViewAdapter.clearSelectShopNode();
			treeViewAdapter.addSelectShopNode(node);
		} else {

			// Edits the adapter's list in place and then sets it back.
			List<NewShopListNode> selectedNodes = treeViewAdapter.getSelectShopListNode();
			int notGroupIndex = -1;
			for (int i = 0; i < selectedNodes.size(); i++) {
				if (isNotGrouped(selectedNodes.get(i))) {
					notGroupIndex = i;
					break;
				}
			}
			if (notGroupIndex != -1) {
				selectedNodes.remove(notGroupIndex);
			}

			int index = -1;
			for (int i = 0; i < selectedNodes.size(); i++) {
				NewShopListNode selectedNode = selectedNodes.get(i);
				if (selectedNode.getGroupId().equals(groupId)) {
					index = i;
					break;
				}
			}

			if (index != -1) {
				selectedNodes.remove(index);
			}
			selectedNodes.add(node);
			treeViewAdapter.setSelectShopNode(selectedNodes);
		}
	}

	private void makeNewTreeData(List<NewShopListNode> nodes) {
		// The group-detail screen leaves out the not-grouped group; every other source shows all
		// non-null groups.
		if (come == COME_GROUP_DETAIL) {
			for (NewShopListNode node : nodes) {
				if (!node.getGroupname().equals(UIUtils.getString(R.string.imp_not_grouped))) {
					makeNewTreeData(null, node, idCount);
					idCount++;
				}
			}
		} else {
			for (NewShopListNode node : nodes) {
				if (node != null) {
					makeNewTreeData(null, node, idCount);
					idCount++;
				}
			}
		}
	}

	/**
	 * Depth-first walk that gives each element a unique id from idCount. For root A with children
	 * B and C: A gets 0, B gets 1 with parent 0, C gets 2 with parent 0, and the caller then
	 * raises idCount to 3 for the next root.
	 */
	private void makeNewTreeData(NewElement parentElement, NewShopListNode node, int id) {
		if (selectTagid != null) {
			for (String tag : selectTagid) {
				// A node whose id is in selectTagid starts out selected.
				if (node.getId().equals(tag)) {
					treeViewAdapter.addSelectShopNode(node);
					break;
				}
			}
		}
		NewElement thisElement;
		if (parentElement == null) {
			// Top-level groups sit at level 0 with parent -1 and are always marked as having
			// children.
			thisElement = new NewElement(node, 0, id, -1, true, true);
			elements.add(thisElement);
			elementsData.add(thisElement);
		} else {
			boolean hasChild = true;
			// Below the top level a node counts as a leaf when its child list is null or empty.
			if (node.getChildren() == null || node.getChildren().size() == 0) {
				hasChild = false;
			}
			thisElement = new NewElement(node, parentElement.getLevel() + 1, id, parentElement.getId(), hasChild, true);
			elements.add(thisElement);
			elementsData.add(thisElement);
		}
		List<NewShopListNode> childList = node.getChildren();
		// 遍历子节点
		if (childList != null) {
			int size = childList.size();
			for (int i = 0; i < size; i++) {
				idCount++;
				NewShopListNode childNode = childList.get(i);
				makeNewTreeData(thisElement, childNode, idCount);
			}
		}
	}

	@Override
	public void error(String errorMsg) {

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		default:
			break;
		}
	}

	void reverseAll() {
	}

	void traverseAndSelectNode(NewShopListNode node) {
		ECLog.d(node.isAsDefault() + node.getName());
		if (!isNotGrouped(node)) {
			if (node.getFlag()) {
				mSelectShop.add(node);
			}
			if (node.hasChildren()) {
				for (NewShopListNode n : node.getChildren()) {
					traverseAndSelectNode(n);
				}
			}
		}
	}

	/**
	 * True only when the node is a default tag named imp_all and allShops has a group with the
	 * same groupId named imp_not_grouped; every other node gives false.
	 */
	boolean isNotGrouped(NewShopListNode n) {
		boolean isGrouped = false;
		if (n.isAsDefault() && n.getName().equals(UIUtils.getString(R.string.imp_all))) {
			for (NewShopListNode node : allShops) {
				if (node.getGroupId().equals(n.getGroupId()) && node.getName().equals(UIUtils.getString(R.string.imp_not_grouped))) {
					isGrouped = true;
				}
			}
			return isGrouped;
		}
		return isGrouped;
	}

	void disselectAll() {
		treeViewAdapter.clearSelectShopNode();
		treeViewAdapter.notifyDataSetChanged();
	}

	int idCount = 0;

	/**
	 * Handles the row checkboxes; the item button click does nothing.
	 */
	NewItemButtonClickListener listener = new NewItemButtonClickListener() {

		@Override
		public void itemButtonClick(int position, NewElement element, boolean isLeaf) {
		}

		@Override
		public void itemChecked(int position, NewElement element, boolean isChecked) {
			if (isChecked) {
				if (singleSelect) {
					treeViewAdapter.clearSelectShopNode();
					treeViewAdapter.addSelectShopNode(element.getShopNode());
				} else {

					// Takes the node from elements by position rather than from element, so
					// position must index elements.
					verifyNode(elements.get(position).getShopNode());
				}

				treeViewAdapter.notifyDataSetChanged();
			} else {
				// Unchecking removes only this node; other selected tags stay.
				treeViewAdapter.removeSelectShopNode(elements.get(position).getShopNode());
				treeViewAdapter.notifyDataSetChanged();
			}
		}
	};

	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(final AdapterView<?> parent, final View view, int position, final long id) {
			// Root rows, group rows and the synthetic add-group row cannot be selected by a tap.
			if (elements.get(position).getShopNode().getType().equals("root")
					|| elements.get(position).getShopNode().getType().equals("group")
					|| elements.get(position).getShopNode().getTagId().equals(UIUtils.getString(R.string.imp_add))) {
				return;
			}
			if (singleSelect) {
				treeViewAdapter.clearSelectShopNode();
				treeViewAdapter.addSelectShopNode(elements.get(position).getShopNode());
			} else {

				verifyNode(elements.get(position).getShopNode());
			}
			treeViewAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * Opens CreateGroupFragment for the tapped node's customer and group; the synthetic add node
	 * copies both ids from its group, so the new group lands in that group.
	 */
	NewTreeViewItemClickListener.OnAddGroupOnClickListener mOnAddGroupOnClickListener = new NewTreeViewItemClickListener.OnAddGroupOnClickListener() {
		@Override
		public void onClicked(NewShopListNode node) {
			CreateGroupFragment cgf = new CreateGroupFragment();
			Bundle data = new Bundle();
			data.putString("customerId", node.getCustomerId());
			data.putString("groupId", node.getGroupId());
			cgf.setArguments(data);
			((MainActivity) getActivity()).showFrag(cgf, true);
		}
	};
}
