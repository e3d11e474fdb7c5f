/*
 * Shows one group tag: its name, the group it belongs to and the shops it holds, with actions that
 * depend on the viewer's role and the kind of group. onCreateView reads the arguments and requests
 * the tag detail. response() then fills the views, decides which actions appear and builds a
 * ShopAdapter over the shops field. Removing the tag goes back a screen, and removing a shop
 * reloads the detail. Renaming, adding a sub-group, adding shops or moving a shop each open
 * another fragment. A group named like not_grouped allows none of removal, renaming, sub-groups or
 * adding shops, and its shop buttons move shops instead of removing them.
 */
package com.solrinix.ec.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.cluster.ClusterDetailRoleEntity;
import com.solrinix.ec.bean.cluster.GetGroupDetailReq;
import com.solrinix.ec.bean.cluster.GetGroupDetailRsp;
import com.solrinix.ec.bean.cluster.RemoveGroupReq;
import com.solrinix.ec.bean.cluster.RemoveGroupRsp;
import com.solrinix.ec.bean.cluster.RemoveShopFromTagReq;
import com.solrinix.ec.bean.cluster.RemoveShopFromTagRsp;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.UIUtils;

import java.util.List;

public class GroupDetailFragment extends BaseFragment implements
		View.OnClickListener, IRequestListener<BaseRsp> {
	public static String TAG = "GroupDetailFragment";

	/**
	 * Rebuilt on each detail load, and null when the tag has no shop list.
	 */
	private ShopAdapter adapter;

	private View rlName;
	private View arrow;
	private TextView tvType;
	private TextView tvName;
	private TextView tvRemove;

	private String groupId;
	/**
	 * The tag shown here; it is what the detail request carries.
	 */
	private String tagId;

	private String customerId;
	private String groupName;
	private String mRole;

	private ListView lv;

	/**
	 * Read live by ShopAdapter and by the row listener, so it is replaced together with a new
	 * adapter on each load to keep positions in step.
	 */
	private List<GetGroupDetailRsp.Shop> shops;
	
	private View addSubGroupLayout;//添加子分组布局
	private boolean hasParent;//是否有父分组
	/**
	 * Filled from each detail reply and passed as the parent tag name when a sub-group is created.
	 */
	private String tagName;
	
	private ScrollView sv;
	
	private View addShopLayout;

	/**
	 * Tag from the latest detail reply; ShopAdapter reads its group name on every row bind.
	 */
	private GetGroupDetailRsp.TagDetail tagDetail;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_group_detail, container,
				false);
		
		// The arguments must hold these keys; hasParent reads as false when absent.
		mRole = getArguments().getString("role");
		customerId = getArguments().getString("customerId");

		groupId = getArguments().getString("groupId");
		tagId = getArguments().getString("tagId");
		hasParent = getArguments().getBoolean("hasParent");
		
		findViews(rootView);
		getDetail();
		return rootView;
	}

	private void findViews(View view) {
		lv = (ListView) view.findViewById(R.id.frag_group_detail_lv);
		lv.setEnabled(false);

		addSubGroupLayout = view.findViewById(R.id.add_sub_group_layout);
		// The listener is set now, but the layout is only made visible by response() for admins
		// and managers outside the ungrouped group.
		addSubGroupLayout.setOnClickListener(this);
		
		tvType = (TextView) view.findViewById(R.id.frag_group_detail_tv_sort_type);

		tvName = (TextView) view.findViewById(R.id.frag_group_detail_tv_name);
		tvRemove = (TextView) view
				.findViewById(R.id.frag_group_detail_tv_delete);
		rlName = view.findViewById(R.id.frag_group_detail_rl_name);
		arrow = view
				.findViewById(R.id.frag_last_report_iv_right_arrow);
		addShopLayout = view.findViewById(R.id.add_shop_layout);
		
		sv = (ScrollView) view.findViewById(R.id.sv);
		sv.smoothScrollTo(0, 0);
	}

	/**
	 * Requests the detail of tagId with no progress text. response() rebuilds the whole screen
	 * from the reply, so this also serves as the refresh after a shop removal.
	 */
	public void getDetail() {
		GetGroupDetailReq req = new GetGroupDetailReq();
		req.setTagId(tagId);
		ECVolley.request(1, "/groupTagDetail.do", req,
				GetGroupDetailRsp.class, this, getActivity(), null);
	}

	@Override
	protected void onShow() {
		((IFragmentActivity) getActivity()).onFragmentShow(83);
	}

	@Override
	public String tag() {
		return TAG;
	}

	/**
	 * Confirms deleting the whole tag. OK closes the dialog first, and in demo mode it shows a
	 * notice instead of sending anything. A RemoveGroupRsp later makes response() go back.
	 */
	public void showReminderDailog() {
		final Dialog dialog = new Dialog(getActivity(), R.style.RoundRectDialog);
		dialog.setContentView(R.layout.dialog_two_button);
		View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.dialog_two_tv_cancle:
					dialog.dismiss();
					break;
				case R.id.dialog_two_tv_ok:
					dialog.dismiss();
					if (Common.IS_DEMO) {
						AppUtils.showToast(GroupDetailFragment.this.getActivity(), getResources()
								.getString(R.string.is_demo_tips));
					} else {
						RemoveGroupReq req = new RemoveGroupReq();
						req.setTagId(getArguments().getString("tagId"));
						// Tag removal names the remover by full name, while shop removal below
						// sends the account id.
						req.setRemover(Common.ACCOUNT.getFullname());
						ECVolley.request(1,
								"/removeCustomerGroupTag.do", req,
								RemoveGroupRsp.class, GroupDetailFragment.this,
								getActivity(), UIUtils.getString(R.string.deleting));
					}
					break;

				default:
					break;
				}
			}
		};
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		((TextView) dialog.findViewById(R.id.dailog_one_tv_tips))
				.setText(UIUtils.getString(R.string.sure_to_del_group));
		dialog.findViewById(R.id.dialog_two_tv_ok).setOnClickListener(
				clickListener);
		dialog.findViewById(R.id.dialog_two_tv_cancle).setOnClickListener(
				clickListener);
		dialog.show();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Reachable only when response() attached this listener, which happens only for a
		// removable tag.
		case R.id.frag_group_detail_tv_delete:
			showReminderDailog();
			break;
		case R.id.frag_group_detail_rl_name:
			ModifyNameFragment mnf = new ModifyNameFragment();
			Bundle data = new Bundle();
			// Opens the shared rename screen with type "tag", starting from the name as currently
			// displayed.
			data.putString("id", getArguments().getString("tagId"));
			data.putString("name", tvName.getText().toString());
			data.putString("type", "tag");
			mnf.setArguments(data);
			((MainActivity)getActivity()).showFrag(mnf, true);
			break;
		case R.id.add_sub_group_layout:
			CreateSubGroupFragment fragment = new CreateSubGroupFragment();
			Bundle args = new Bundle();
			args.putString("customerId", getArguments().getString("customerId"));
			args.putString("groupId", getArguments().getString("groupId"));
			// The tag shown here becomes the parent of the new sub-group.
			args.putString("parentId", getArguments().getString("tagId"));
			args.putString("parentTag", tagName);
			fragment.setArguments(args);
			((MainActivity)getActivity()).showFrag(fragment, true);
			break;
		case R.id.add_shop_layout:
			AddShopToTagFragment addShopFrag = new AddShopToTagFragment();
			Bundle args2 = new Bundle();
			args2.putString("customerId", customerId);
			args2.putString("groupId", groupId);
			args2.putString("tagId", tagId);
			addShopFrag.setArguments(args2);
			((MainActivity)getActivity()).showFrag(addShopFrag, true);
			break;
		default:
			break;
		}
	}

	@Override
	public void response(BaseRsp response) {
		if (isAdded()) {
			// All three requests share this listener, so replies are told apart by class.
			if (response instanceof GetGroupDetailRsp) {
				GetGroupDetailRsp rsp = (GetGroupDetailRsp) response;
				// Only the first entry of the tag list is read.
				tagDetail = rsp.getTagDetails().get(0);
				// Full editing (delete, rename and sub-groups) needs a non-default tag, a group
				// other than the ungrouped one, and an admin or manager viewer. A default tag in a
				// normal group still gives admins and managers the sub-group entry, but no delete
				// or rename. Example: a manager viewing a default tag sees only "add sub-group".
				if (!tagDetail.isAsDefault()
						&& (!not_grouped.equals(tagDetail.getGroupname()))
						&& (mRole.equals(ClusterDetailRoleEntity.ROLE_ADMIN) 
								|| mRole.equals(ClusterDetailRoleEntity.ROLE_MANAGE))) {
					tvRemove.setVisibility(View.VISIBLE);
					tvRemove.setOnClickListener(this);
					rlName.setVisibility(View.VISIBLE);
					rlName.setOnClickListener(this);
					rlName.setClickable(true);
					arrow.setVisibility(View.VISIBLE);
					addSubGroupLayout.setVisibility(View.VISIBLE);
				} else if(!not_grouped.equals(tagDetail.getGroupname()) 
						&& (mRole.equals(ClusterDetailRoleEntity.ROLE_ADMIN)
								|| mRole.equals(ClusterDetailRoleEntity.ROLE_MANAGE))){
					addSubGroupLayout.setVisibility(View.VISIBLE);
				}

				// Adding shops depends only on the group, not the role: any group but the
				// ungrouped one shows it.
				if (!not_grouped.equals(tagDetail.getGroupname())) {
					addShopLayout.setOnClickListener(this);
					addShopLayout.setVisibility(View.VISIBLE);
				} else {
					addShopLayout.setVisibility(View.GONE);
				}
				
				shops = tagDetail.getShops();
				tagName = tagDetail.getTagname();
				tvName.setText(tagName);
				tvType.setText(tagDetail.getGroupname());
				// A null shop list clears the list; otherwise each load
				// builds a new adapter over the shops field.
				if (shops != null) {
					adapter = new ShopAdapter();
					lv.setAdapter(adapter);
				} else {
					adapter = null;
					lv.setAdapter(null);
				}
			} else if (response instanceof RemoveGroupRsp) {
				((MainActivity) getActivity()).back();
			} else if (response instanceof RemoveShopFromTagRsp) {
				// A shop left the tag, so the detail is fetched again to rebuild the list.
				getDetail();
			}
		}
	}

	@Override
	public void error(String errorMsg) {
	}

	/**
	 * Localized name of the ungrouped group; a group counts as ungrouped only when its name equals
	 * this text exactly.
	 */
	String not_grouped = UIUtils.getString(R.string.imp_not_grouped);

	/**
	 * Row button callbacks; position indexes the shops field.
	 */
	interface OnChangeGroupButtonClickListener {
		public void removeShop(int position);
		public void changeGroup(int position);
	}

	private class ShopAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Safe to read without a null check because an adapter is only built when shops is
			// non-null.
			return shops.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			LayoutInflater inflate = LayoutInflater
					.from(GroupDetailFragment.this.getActivity());
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflate.inflate(R.layout.group_detail_shop_item, null);
				holder = new ViewHolder();
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				holder.btnChange = (Button) convertView.findViewById(R.id.btn_change_group);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Friends get no action; INVISIBLE keeps the button's space so all rows line up.
			if (mRole.equals(ClusterDetailRoleEntity.ROLE_FRIEND)) {
				holder.btnChange.setVisibility(View.INVISIBLE);
			} else {
				holder.btnChange.setVisibility(View.VISIBLE);
				String groupName = tagDetail.getGroupname();
				// In the ungrouped group the button moves the shop to another group; in any other
				// group it removes the shop from this tag.
				if (not_grouped.equals(groupName)) {
					holder.btnChange.setText(R.string.move_to_other_group);
					// A fresh listener is set on every bind, so a recycled row always acts on its
					// current position.
					holder.btnChange.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							listener.changeGroup(position);
						}
					});
				} else {
					holder.btnChange.setText(R.string.group_detail_shop_item_remove);
					holder.btnChange.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							listener.removeShop(position);
						}
					});
				}
			}

			holder.tvName.setText(shops.get(position).getShopname());
			return convertView;
		}

		/**
		 * Caches the row's views in the row's tag so recycled rows skip findViewById.
		 */
		private class ViewHolder {
			public TextView tvName;
			public Button btnChange;
		}

	}
	
	/**
	 * Both actions are blocked in demo mode. Removal asks for confirmation first, while a move
	 * opens the multi-select group screen directly.
	 */
	private OnChangeGroupButtonClickListener listener = new OnChangeGroupButtonClickListener() {
		@Override
		public void removeShop(int position) {
			if (Common.IS_DEMO) {
				AppUtils.showToast(GroupDetailFragment.this.getActivity(), getResources()
						.getString(R.string.is_demo_tips));
			} else {
				// Removal uses the shop entry's own id, not its shop id; the move screen receives
				// both.
				GetGroupDetailRsp.Shop shop = shops.get(position);
				showRemoveDialog(shop.getId());
			}
		}

		@Override
		public void changeGroup(int position) {
			if (Common.IS_DEMO) {
				AppUtils.showToast(GroupDetailFragment.this.getActivity(), getResources()
						.getString(R.string.is_demo_tips));
			} else {
				GetGroupDetailRsp.Shop shop = shops.get(position);
				MutiSelectGroupFragment msgf = new MutiSelectGroupFragment();
				Bundle bundle = new Bundle();
				bundle.putString("hasid", shop.getId());
				bundle.putString("id", customerId);
				bundle.putString("shopid", shop.getShopId());
				bundle.putInt("come", 25);
				msgf.setArguments(bundle);
				((MainActivity) getActivity()).showFrag(msgf, true);
			}
		}
	};
	
	/**
	 * Confirms removing the shop entry relationId. The demo check is repeated here after the
	 * dialog closes.
	 */
	public void showRemoveDialog(final String relationId) {
		final Dialog dialog = new Dialog(getActivity(), R.style.RoundRectDialog);
		dialog.setContentView(R.layout.dialog_two_button);
		View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.dialog_two_tv_cancle:
					dialog.dismiss();
					break;
				case R.id.dialog_two_tv_ok:
					dialog.dismiss();
					if (Common.IS_DEMO) {
						AppUtils.showToast(GroupDetailFragment.this.getActivity(), getResources()
								.getString(R.string.is_demo_tips));
					} else {
						removeShop(relationId);
					}
					break;

				default:
					break;
				}
			}
		};
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		((TextView) dialog.findViewById(R.id.dailog_one_tv_tips))
				.setText(R.string.sure_move_group);
		dialog.findViewById(R.id.dialog_two_tv_ok).setOnClickListener(
				clickListener);
		dialog.findViewById(R.id.dialog_two_tv_cancle).setOnClickListener(
				clickListener);
		dialog.show();
	}
	
	/**
	 * Sent through RequestManager with this fragment as listener; when a RemoveShopFromTagRsp
	 * arrives, response() reloads the detail.
	 */
	private void removeShop(String relationId) {
		RemoveShopFromTagReq req = new RemoveShopFromTagReq();
		req.setId(relationId);
		req.setRemover(Common.ACCOUNT.getAccountId());
		RequestManager.removeShopFromTag(req, this);
	}
}
