/*
 * Shows one shop's details and its gates and devices, and lets the user act on them according to
 * their role in the shop. onCreateView reads SHOP_ID and calls getShopDetail, which sends the
 * request with this fragment as listener. When the response arrives, response() stores shopDetail
 * and shopRole, enables controls through updateViewByRole, fills the text views and rebuilds the
 * flat gateList shown by the adapter. Row clicks and popup actions open other fragments through
 * MainActivity.showFrag. Confirmed gate deletes and device unbinds send requests whose success
 * triggers a fresh detail fetch; a confirmed shop delete navigates back. The fragment's own
 * onClick ignores every click until the first detail response has set shopDetail.
 */
package com.solrinix.ec.ui.fragment;

import static com.solrinix.ec.utils.AppUtils.showToast;
import static com.solrinix.ec.utils.Common.ACCOUNT;
import static com.solrinix.ec.utils.Common.IS_DEMO;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.adapter.ShopGateListAdapter;
import com.solrinix.ec.adapter.ShopGateListAdapter.GateListDevice;
import com.solrinix.ec.adapter.ShopGateListAdapter.GateListGate;
import com.solrinix.ec.adapter.ShopGateListAdapter.GateListItem;
import com.solrinix.ec.adapter.ShopGateListAdapter.IGateListListener;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.device.UnBindDeviceReq;
import com.solrinix.ec.bean.device.UnBindDeviceRsp;
import com.solrinix.ec.bean.shop.newshop.DeleteShopReq;
import com.solrinix.ec.bean.shop.newshop.DeleteShopRsp;
import com.solrinix.ec.bean.shop.newshop.GetShopDetailReq;
import com.solrinix.ec.bean.shop.newshop.GetShopDetailRsp;
import com.solrinix.ec.bean.shop.newshop.ShopDetail;
import com.solrinix.ec.bean.shop.newshop.ShopWay;
import com.solrinix.ec.bean.shop.newshop.WayDevice;
import com.solrinix.ec.bean.shop.newshop.way.DeleteShopWayReq;
import com.solrinix.ec.bean.shop.newshop.way.DeleteShopWayRsp;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailFragment extends BaseFragment implements OnClickListener,IRequestListener<BaseRsp>{

	public static String TAG = "ShopDetailFragment";

	private View nameLayout;

	private View categoryLayout;

	private View clusterLayout;

	private View addrLayout;
	
	private View addGateLayout;
	
	private ImageView categoryArrow;
	
	private ImageView nameArrow;
	
	private ImageView addrArrow;
	
	private ImageView clusterArrow;

	private ImageView ivMore;

	private PopupWindow pw;

	private View rootView;

	/**
	 * Horizontal offset in pixels for the "more" popup, computed once in findViews so the popup
	 * sits near the right edge of the screen.
	 */
	private int xOff;

	private GetShopDetailReq shopDetailReq;

	private ShopDetail shopDetail;

	private RelativeLayout rlMain;

	private TextView tvShopId;
	private TextView tvShopName;
	private TextView tvShopCategory;
	private TextView tvShopAddress;
	private TextView tvShopCustomers;
	private ListView lv;
	private ShopGateListAdapter adapter;
	private ScrollView scrollView;
	
	/**
	 * Flat list backing the adapter: gate entries (type 0) are each followed by their device
	 * entries (type 1), including a "-1" placeholder row for privileged roles.
	 */
	private List<GateListItem> gateList = new ArrayList<GateListItem>();
	
	private String shopId;
	
	/**
	 * Role name taken from the last detail response; updateViewByRole and the cluster-list
	 * arguments depend on it, so it is null until the first response.
	 */
	private String shopRole;
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// Cleared on every view creation so onClick stays inert until the fresh response sets it
		// again.
		shopDetail = null;
		shopId = getArguments().getString("SHOP_ID");
		// The inflated view is kept across recreations, so findViews, listeners and the popup are
		// set up only once. On reuse the view is detached from its old parent first, because a
		// view can have only one parent.
		if(rootView == null){
			rootView = inflater.inflate(R.layout.frag_shop_detail, container, false);
			findViews(rootView);
			getShopDetail();
			scrollView.smoothScrollTo(0, 0);
		}else{
			ViewGroup parent = (ViewGroup)rootView.getParent();  
	  		if(parent != null){  
	  			parent.removeView(rootView);
	  		}  
	  		// Refetched on every return to this screen, so edits made in child fragments such as
	  		// renames or new gates appear without a manual refresh.
	  		getShopDetail();
		}
		return rootView;
	}

	private void getShopDetail() {
		shopDetailReq = new GetShopDetailReq();
		shopDetailReq.setAccountId(ACCOUNT.getAccountId());
		shopDetailReq.setShopId(shopId);
		RequestManager.getShopDetail(shopDetailReq, ShopDetailFragment.this);
	}

	/**
	 * Only the friends row gets its click listener here; the name, category, address, cluster,
	 * add-gate and more controls receive listeners in updateViewByRole once the role is known.
	 */
	private void findViews(View view) {
		scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
		ivMore = (ImageView) view.findViewById(R.id.frag_shop_detail_iv_more);
		rlMain = (RelativeLayout) view.findViewById(R.id.frag_shop_detail_rl_main);
		nameLayout = view.findViewById(R.id.frag_shop_detail_rl_name);
		categoryLayout = view.findViewById(R.id.frag_shop_detail_rl_select_category);
		addrLayout = view.findViewById(R.id.frag_shop_detail_rl_address);
		clusterLayout = view.findViewById(R.id.frag_shop_detail_rl_select_cluster);
		addGateLayout = view.findViewById(R.id.frag_shop_detail_rl_add_gate);
		nameArrow = (ImageView) view.findViewById(R.id.frag_shop_detail_name_arrow);
		categoryArrow = (ImageView) view.findViewById(R.id.frag_shop_detail_type_arrow);
		addrArrow = (ImageView) view.findViewById(R.id.frag_shop_detail_address_arrow);
		clusterArrow = (ImageView) view.findViewById(R.id.frag_shop_detail_cluster_arrow);
		view.findViewById(R.id.frag_shop_detail_rl_friends).setOnClickListener(this);
		
		tvShopId = (TextView) view.findViewById(R.id.tv_shop_id);
		tvShopName = (TextView) view.findViewById(R.id.tv_shop_name);
		tvShopCategory = (TextView) view.findViewById(R.id.tv_shop_category);
		tvShopAddress = (TextView) view.findViewById(R.id.tv_shop_address);
		tvShopCustomers = (TextView) view.findViewById(R.id.tv_shop_customers);
		
		lv = (ListView) view.findViewById(R.id.frag_shop_detail_lv);
		// response() clears and refills gateList in place and then calls notifyDataSetChanged, so
		// this list is never replaced with a new one.
		adapter = new ShopGateListAdapter(LayoutInflater.from(getActivity()), getResources(),gateList);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Scroll position is saved before leaving, so restoreListViewPosition can put it
				// back after the list is rebuilt on return.
				saveListViewIndex();
				GateListItem item = gateList.get(position);
				if(item.getType() == 0){
					GateListGate gate = (GateListGate) item;
					MainActivity activity = (MainActivity)getActivity();
					ModifyNameFragment modifyNameFrag = new ModifyNameFragment();
					Bundle args = new Bundle();
					args.putString("id", gate.getGateId());
					args.putString("type", "way1");
					args.putString("name", gate.getGateName());
					modifyNameFrag.setArguments(args);
					activity.showFrag(modifyNameFrag, true);
				}else if(item.getType() == 1){
					GateListDevice device = (GateListDevice)item;
					// The "-1" id marks the placeholder row added in response() for admin and
					// manager roles; it opens the bind screen with this shop's id and the gate's
					// id.
					if(device.getDeviceId().equals("-1")){
						MainActivity ac = (MainActivity)getActivity();
						NotBindDeviceFragment f = new NotBindDeviceFragment();
						Bundle data = new Bundle();
						data.putString("shopid", shopId);
						data.putString("wayid", device.getGateId());
						f.setArguments(data);
						ac.showFrag(f, true);
					}else{
						DeviceDetailFragment deviceDetail = new DeviceDetailFragment();
						Bundle args = new Bundle();
						args.putString("id", device.getDeviceId());
						deviceDetail.setArguments(args);
						((MainActivity)getActivity()).showFrag(deviceDetail, true);
					}
				}
			}
		});
		adapter.setGateListListener(new IGateListListener() {
			
			@Override
			public void unBindDevice(String bindId) {
				unbindDeviceDialog(bindId);
			}
			
			@Override
			public void deleteGate(GateListGate gate) {
				// Demo mode only shows a tip. Otherwise a gate that still has devices cannot be
				// deleted, and the dialog shows how many devices are bound.
				if (IS_DEMO) {
					showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
				} else {
                   
					// Null (no detail loaded or no matching gate) and an empty list both fall
					// through to the delete confirmation.
					List<WayDevice> mDeviceList = getDevicesByGateId(gate.getGateId());

					if (mDeviceList != null && mDeviceList.size() > 0) {
						canNotDeleteGate(mDeviceList.size());

					} else {
						deleteGateDialog(gate.getGateId());
					}
				}
			}
			
			@Override
			public void changeGateName(GateListGate gate) {
				saveListViewIndex();
				MainActivity activity = (MainActivity)getActivity();
				ModifyNameFragment modifyNameFrag = new ModifyNameFragment();
				Bundle args = new Bundle();
				args.putString("id", gate.getGateId());
				args.putString("type", "way1");
				args.putString("name", gate.getGateName());
				modifyNameFrag.setArguments(args);
				activity.showFrag(modifyNameFrag, true);
			}

			
		});
		
		// Popup size and offset are in dp scaled by density. For example, at widthPixels 1080 and
		// density 3, xOff = 1080 - 465 = 615, and the popup is 435 by 300 pixels.
		float density = getResources().getDisplayMetrics().density;
		View pView = getActivity().getLayoutInflater().inflate(R.layout.popuwindow_cluster_detail, null);
		xOff = (int) (getResources().getDisplayMetrics().widthPixels - 155 * density);
		pw = new PopupWindow(pView, (int)(145 * density), (int) (100 * density));
		pw.setBackgroundDrawable(getResources().getDrawable(R.color.a_30_black));
		pw.setOutsideTouchable(true);
		pw.setFocusable(true);
		pw.setTouchable(true);
		// Undoes the 0.5 dimming that onClick applies when the popup opens, whether the popup
		// closes from an outside touch or from one of its actions.
		pw.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				backgroundAlpha(1.0f);
			}
		});
		pView.findViewById(R.id.popuwindow_cluster_detail_tv_delete).setOnClickListener(this);
		pView.findViewById(R.id.popuwindow_cluster_detail_tv_change).setOnClickListener(this);
	}

	/**
	 * Changes the alpha of the whole activity window, not just this fragment's view; the value
	 * stays until it is set again.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getActivity().getWindow().setAttributes(lp);
	}

	/**
	 * The message is the count placed between two string resources. The back key closes the
	 * dialog, but touches outside it do not.
	 */
	public void canNotDeleteGate(int size) {

		final Dialog dialog = new Dialog(getActivity(), R.style.RoundRectDialog);
		dialog.setContentView(R.layout.dialog_one_button);

		OnClickListener clickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.dialog_one_tv_ok:
						dialog.dismiss();
						break;
						default:
							break;
				}
			}
		};

		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		TextView dd = (TextView)dialog.findViewById(R.id.dailog_one_tv_tips);
		dd.setText(UIUtils.getString(R.string.banded_one) +size+ UIUtils.getString(R.string.banded_two));
		dialog.findViewById(R.id.dialog_one_tv_ok).setOnClickListener(clickListener);

		dialog.show();
	}
	
	/**
	 * Linear search over the loaded ways by wayId, returning the first match's devices.
	 */
	private List<WayDevice> getDevicesByGateId(String id) {
		if (shopDetail != null) {
			for (int i = 0; i < shopDetail.getWays().size(); i++) {
				if (shopDetail.getWays().get(i).getWayId().equals(id)) {
					return shopDetail.getWays().get(i).getDevices();
				}
			}
		} else {
			return null;
		}
		return null;
	}
	

	@Override
	protected void onShow() {
		((IFragmentActivity)getActivity()).onFragmentShow(16);
	}

	@Override
	public String tag() {
		return TAG;
	}


	/**
	 * Every branch needs shopDetail, so all clicks do nothing before the first successful detail
	 * response.
	 */
	@Override
	public void onClick(View view) {
		MainActivity activity = (MainActivity) getActivity();
		if(shopDetail != null){
			switch (view.getId()) {
			case R.id.frag_shop_detail_iv_more:
				// Dims the window to half alpha while the popup is shown below rlMain at the
				// precomputed xOff.
				pw.showAsDropDown(rlMain, xOff, 0);
				backgroundAlpha(0.5f);
				break;
			case R.id.frag_shop_detail_rl_name:
				ModifyNameFragment modifyNameFrag = new ModifyNameFragment();
				Bundle args = new Bundle();
				args.putString("id", shopDetail.getShopId());
				args.putString("type", "shop");
				args.putString("name",shopDetail.getShopname());
				modifyNameFrag.setArguments(args);
				activity.showFrag(modifyNameFrag, true);
				break;
			case R.id.frag_shop_detail_rl_select_category:
				SelectCategoryFragment sf = new SelectCategoryFragment();
				Bundle args1 = new Bundle();
				args1.putString("category", shopDetail.getCategoryId());
				args1.putString("shop_id", shopDetail.getShopId());
				sf.setArguments(args1);
				activity.showFrag(sf, true);
				break;
			case R.id.frag_shop_detail_rl_address:
				ShopAddressFragment saf = new ShopAddressFragment();
				Bundle args2 = new Bundle();
				args2.putString("shopid", shopDetail.getShopId());
				args2.putString("address", shopDetail.getAddress());
				args2.putString("province", shopDetail.getProvince());
				args2.putString("city", shopDetail.getCity());
				args2.putString("area", shopDetail.getOrigin());
				saf.setArguments(args2);
				activity.showFrag(saf, true);
				break;
			case R.id.frag_shop_detail_rl_friends:
				if(shopDetail != null){
					ShopFriendsFragment ff = new ShopFriendsFragment();
					Bundle arg3 = new Bundle();
					arg3.putString("SHOP_ID", shopDetail.getShopId());
					arg3.putString("role", shopDetail.getShopRole().getRolename());
					ff.setArguments(arg3);
					activity.showFrag(ff, true);
				}
				break;
			case R.id.frag_shop_detail_rl_select_cluster:
				ShopClusterListFragment scl = new ShopClusterListFragment();
				Bundle args3 = new Bundle();
				args3.putString("shop_id", shopDetail.getShopId());
				// shopRole is the field derived from the detail response, equal to shopDetail's
				// role name at that moment.
				args3.putString("shop_role", shopRole);
				args3.putString("shop_name", shopDetail.getShopname());
				scl.setArguments(args3);
				activity.showFrag(scl, true);
				break;
			case R.id.frag_shop_detail_rl_add_gate:
				if (IS_DEMO) {
					showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
				} else {
				CreateGateFragment cgf = new CreateGateFragment();
				Bundle args4 = new Bundle();
				args4.putString("SHOP_ID", shopDetail.getShopId());
				List<ShopWay> ways = shopDetail.getWays();
				// Existing gate names are joined with commas, and the trailing comma is cut off.
				// For example, ways "A" and "B" give "A,B," and then "A,B". The argument is
				// omitted when there are no ways.
				if(ways!=null && ways.size()>0){
					String waynames = "";
					for(ShopWay way : ways){
						waynames+=way.getWayname()+",";
					}
					waynames = waynames.substring(0, waynames.length()-1);
					args4.putString("SHOP_WAY_NAMES", waynames);
				}
				cgf.setArguments(args4);
				activity.showFrag(cgf, true);
				}
				break;
			// Both popup actions dismiss the popup first, which also restores the window alpha
			// through the dismiss listener.
			case R.id.popuwindow_cluster_detail_tv_delete:
				pw.dismiss();
				showReminderDailog();
				break;
			case R.id.popuwindow_cluster_detail_tv_change:
				pw.dismiss();
				ChangeShopSMFragment f = new ChangeShopSMFragment();
				Bundle da = new Bundle();
				da.putString("id", shopDetail.getShopId());
				f.setArguments(da);
				((MainActivity)getActivity()).showFrag(f, true);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Confirmation for deleting the whole shop. In demo mode the OK button only shows a tip;
	 * otherwise it sends the delete, and a successful DeleteShopRsp navigates back in response().
	 */
	public void showReminderDailog() {
		final Dialog dialog = new Dialog(getActivity(), R.style.RoundRectDialog);
		dialog.setContentView(R.layout.dialog_two_button);

		OnClickListener clickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.dialog_two_tv_cancle:
					dialog.dismiss();
					break;
				case R.id.dialog_two_tv_ok:
					dialog.dismiss();
					if(IS_DEMO){
						showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
						return;
					}
					DeleteShopReq req = new DeleteShopReq();
					req.setAccountId(ACCOUNT.getAccountId());
					req.setShopId(shopDetail.getShopId());
					RequestManager.deleteShop(req, ShopDetailFragment.this);
					break;
				}
			}
		};

		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		TextView dd = (TextView)dialog.findViewById(R.id.dailog_one_tv_tips);
		dd.setText(R.string.sure_del_shop);
		dialog.findViewById(R.id.dialog_two_tv_ok).setOnClickListener(clickListener);
		dialog.findViewById(R.id.dialog_two_tv_cancle).setOnClickListener(clickListener);

		dialog.show();
	}
	
	/**
	 * Admin and manager can open the cluster list, add gates and use row actions; any other role
	 * gets a disabled list and hidden add-gate and cluster arrow. Only admin can edit name,
	 * category and address and use the more menu. For example, "manager" gets the cluster and gate
	 * controls, but the name, category and address arrows and the more icon are hidden.
	 */
	private void updateViewByRole(){
		if(shopRole.equals("admin") || shopRole.equals("manager")){
			clusterLayout.setClickable(true);
			clusterLayout.setOnClickListener(this);
			addGateLayout.setOnClickListener(this);
			clusterArrow.setVisibility(View.VISIBLE);
			adapter.setItemClickable(true);
		}else{
			adapter.setItemClickable(false);
			lv.setEnabled(false);
			clusterLayout.setClickable(false);
			addGateLayout.setVisibility(View.GONE);
			clusterArrow.setVisibility(View.GONE);
		}
		
		if(shopRole.equals("admin")){
			nameLayout.setClickable(true);
			categoryLayout.setClickable(true);
			addrLayout.setClickable(true);
			nameLayout.setOnClickListener(this);
			categoryLayout.setOnClickListener(this);
			addrLayout.setOnClickListener(this);
			nameArrow.setVisibility(View.VISIBLE);
			categoryArrow.setVisibility(View.VISIBLE);
			addrArrow.setVisibility(View.VISIBLE);
			
		}else{
			nameLayout.setClickable(false);
			categoryLayout.setClickable(false);
			addrLayout.setClickable(false);
			nameArrow.setVisibility(View.GONE);
			categoryArrow.setVisibility(View.GONE);
			addrArrow.setVisibility(View.GONE);
			
		}
		
		if(shopRole.equals("admin")){
			ivMore.setOnClickListener(this);
			ivMore.setVisibility(View.VISIBLE);
		}else{
			ivMore.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Saved first visible position and its pixel offset; both start at 0, so the first rebuild
	 * scrolls to the top.
	 */
	private int index,top;

	/**
	 * Dispatches on the concrete response type, since every request from this fragment reports to
	 * the same listener.
	 */
	@Override
	public void response(BaseRsp response) {
		// Returns when the fragment is no longer attached, so a late response does not touch views
		// or call getActivity().
		if (!isAdded()) {
			return;
		}
		if(response.isSuccess()){
			if(response instanceof GetShopDetailRsp){
				GetShopDetailRsp rsp = (GetShopDetailRsp) response;
				// Only the first shop in the returned list is used.
				shopDetail = rsp.getShop().get(0);
				shopRole = shopDetail.getShopRole().getRolename();
				updateViewByRole();
				tvShopId.setText(shopDetail.getShopcode());
				tvShopName.setText(shopDetail.getShopname());
				tvShopCategory.setText(shopDetail.getCategoryName());
				tvShopAddress.setText(shopDetail.getAddress());
				// Customer names are joined with "、", so "a", "b" becomes "a、b"; no names gives an
				// empty text.
				List<String> names = shopDetail.getNames();
				if(names!=null && names.size()>0){
					StringBuffer nameBuffer = new StringBuffer();
					for(int i = 0;i < names.size();i ++){
						String name = names.get(i);
						nameBuffer.append(name);
						if(i != names.size() - 1){
							nameBuffer.append("、");
						}
					}
					tvShopCustomers.setText(nameBuffer.toString());
				}else{
					tvShopCustomers.setText("");
				}
				// Rebuilt from scratch on every detail response. For each way the order is the
				// gate entry, then the placeholder for privileged roles, then online devices, then
				// offline devices. For example, a manager viewing a way with X offline and Y
				// online gets gate, placeholder, Y, X.
				gateList.clear();
				List<ShopWay> shopWays = shopDetail.getWays();
				if(shopWays!=null && shopWays.size()>0){
					for(ShopWay way : shopWays){
						//门口机部分
						GateListGate temp = adapter.new GateListGate();
						temp.setGateName(way.getWayname());
						temp.setGateId(way.getWayId());
						gateList.add(temp);
						
						// placeholder entry with device id "-1" used to bind a new device to this gate
						if (shopRole.equals("admin") || shopRole.equals("manager")) {
							GateListDevice temp2 = adapter.new GateListDevice();
							temp2.setDeviceId("-1");
							temp2.setGateId(way.getWayId());
							gateList.add(temp2);
						}
						
						List<WayDevice> wayDevices = way.getDevices();
						if(wayDevices!=null && wayDevices.size() > 0){
							List<GateListDevice> onlineDevices = new ArrayList<GateListDevice>();
							List<GateListDevice> offlineDevices = new ArrayList<GateListDevice>();
							for(WayDevice device : wayDevices){
								GateListDevice tempDevice = adapter.new GateListDevice();
								tempDevice.setBindId(device.getBindId());
								tempDevice.setDeviceName(device.getAlias());
								tempDevice.setDeviceSN(device.getImei());
								tempDevice.setDeviceId(device.getDeviceId());
								tempDevice.setDeviceStatus(device.isOnline() ? UIUtils.getString(R.string.online) :UIUtils.getString(R.string.offline));
								if(device.isOnline()){
									onlineDevices.add(tempDevice);
								}else{
									offlineDevices.add(tempDevice);
								}
							}
							gateList.addAll(onlineDevices);
							gateList.addAll(offlineDevices);
						}
					}
				}
				adapter.notifyDataSetChanged();
				// Applies the position saved before the last navigation, keeping the user near the
				// row they left from.
				restoreListViewPosition();
			}else if(response instanceof DeleteShopRsp){
				((MainActivity)getActivity()).back();
			}else if(response instanceof DeleteShopWayRsp){
				// A gate delete or device unbind changes the list, so the detail is fetched again
				// and response() rebuilds it.
				getShopDetail();
			}else if(response instanceof UnBindDeviceRsp){
				getShopDetail();
			}
		}else{
			// A failed response of any type shows the server's message and leaves the current data
			// unchanged.
			showToast(getActivity(),response.getMsg());
		}
	}

	/**
	 * Transport-level failures show the error text, with the same attachment check as response().
	 */
	@Override
	public void error(String errorMsg) {
		if (!isAdded()) {
			return;
		}
		showToast(getActivity(), errorMsg);
	}
	
	/**
	 * Stores the first visible position and the pixel offset of its top; with no visible children
	 * the offset is 0.
	 */
	private void saveListViewIndex() {
		index = lv.getFirstVisiblePosition();
		View v = lv.getChildAt(0);
		top = (v == null) ? 0 : v.getTop();
	}

	private void restoreListViewPosition() {
		lv.setSelectionFromTop(index, top);
	}
	
	/**
	 * On OK the dialog is dismissed before deleteWay sends the request, and the later success
	 * response refetches the detail.
	 */
	public void deleteGateDialog(final String shopWayId) {
		final Dialog dialog = new Dialog(getActivity(), R.style.RoundRectDialog);
		dialog.setContentView(R.layout.dialog_two_button);
		OnClickListener clickListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				switch (v.getId()) {
					case R.id.dialog_two_tv_cancle:
						dialog.dismiss();
						break;
					case R.id.dialog_two_tv_ok:
						dialog.dismiss();
						deleteWay(shopWayId);
						break;
						default:
							break;
				}
			}
		};
		
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		TextView dd = (TextView)dialog.findViewById(R.id.dailog_one_tv_tips);
		dd.setText(R.string.sure_del_door);
		dialog.findViewById(R.id.dialog_two_tv_ok).setOnClickListener(clickListener);
		dialog.findViewById(R.id.dialog_two_tv_cancle).setOnClickListener(clickListener);
		dialog.show();
	}
	
	/**
	 * bindId comes from the adapter's unbind callback; on OK the dialog is dismissed and
	 * doUnbindDevice applies the demo check and sends the request.
	 */
	public void unbindDeviceDialog(final String bindId) {
		final Dialog dialog = new Dialog(getActivity(),R.style.RoundRectDialog);
		dialog.setContentView(R.layout.dialog_two_button);
		OnClickListener clickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.dialog_two_tv_cancle:
						dialog.dismiss();
						break;
					case R.id.dialog_two_tv_ok:
						dialog.dismiss();
						doUnbindDevice(bindId);
						break;
					default:
						break;
				}
			}
		};
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		TextView dd = (TextView) dialog.findViewById(R.id.dailog_one_tv_tips);
		dd.setText(R.string.sure_unband_device);
		dialog.findViewById(R.id.dialog_two_tv_ok).setOnClickListener(clickListener);
		dialog.findViewById(R.id.dialog_two_tv_cancle).setOnClickListener(clickListener);
		dialog.show();
	}
	
	/**
	 * Demo mode stops here with a tip. The request carries only the way id, with no account id.
	 */
	private void deleteWay(String showWayId) {
		if(IS_DEMO){
			showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
			return;
		}
		DeleteShopWayReq req = new DeleteShopWayReq();
		req.setWayId(showWayId);
		RequestManager.removeShopWay(req, ShopDetailFragment.this);
	}
	
	/**
	 * A successful UnBindDeviceRsp in response() triggers a refetch, so the unbound device
	 * disappears from the list.
	 */
	private void doUnbindDevice(String bindId) {
		if(IS_DEMO){
			showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
			return;
		}
		UnBindDeviceReq req = new UnBindDeviceReq();
		req.setAccountId(ACCOUNT.getAccountId());
		req.setBindId(bindId);
		RequestManager.unBindDevice(req,this);
	}
}
