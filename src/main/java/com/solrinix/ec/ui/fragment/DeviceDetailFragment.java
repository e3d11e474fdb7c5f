/*
 * Shows the details of one device, whose id comes in the fragment arguments, and offers actions on
 * it. Each resume posts a detail request. The reply lands in response(), which stores it in info,
 * fills the text views and chooses which buttons and rows are visible from the device mode,
 * software version and the online, network and binding flags. Taps go through onClick, which
 * mostly needs info to be loaded and, in demo mode, shows a tip instead of acting. Taps open other
 * fragments or activities or show confirm dialogs, and confirmed reboot and network removal post
 * requests whose replies come back through the same response(), where the reply class picks the
 * handling.
 */
package com.solrinix.ec.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.ixvebex.R;
import com.solrinix.ec.act.BaseActivity;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.SearchDevcieActivity;
import com.solrinix.ec.act.SoundSearchDevcieActivity;
import com.solrinix.ec.adapter.DeviceMgrListAdapter;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.device.DeleteDeviceNetReq;
import com.solrinix.ec.bean.device.DeleteDeviceNetRsp;
import com.solrinix.ec.bean.device.DeviceDetailInfo;
import com.solrinix.ec.bean.device.DeviceMode;
import com.solrinix.ec.bean.device.GetDeviceDetailReq;
import com.solrinix.ec.bean.device.GetDeviceDetailRsp;
import com.solrinix.ec.bean.device.ReStartDeviceReq;
import com.solrinix.ec.bean.device.ReStartDeviceRsp;
import com.solrinix.ec.bean.shop.DeviceListItem;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.StringUtils;

import java.util.ArrayList;

/**
 * Acts as the click listener for every view registered in findViews and as the listener for all
 * three network requests, so one response() method handles each kind of reply.
 */
public class DeviceDetailFragment extends BaseFragment implements
		OnClickListener,IRequestListener<BaseRsp>{

	public static String TAG = "DeviceDetailFragment";
	private TextView btnBond;
	private TextView btnSetNet;
	private TextView tvName, tvImei, tvVersion, tvModel, tvShop, tvStatus,tvNetworkName,tvWifiMac,tvWireMac;
	private View rootView;
	private Button btnReboot, btnRemoveNet;
	private RelativeLayout rlIni;
	private View wireMacView,wifiMacView;
	private RelativeLayout rlShop;
	private View layoutShopName;

	private DeviceMgrListAdapter mAdatper;
	private ArrayList<DeviceListItem> datas;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The inflated view is kept in rootView and reused when the view is created again, so
		// findViews runs, and deviceId is read, only once per fragment instance.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.frag_device_detail, container,
					false);
			findViews(rootView);
		} else {
			// A reused view may still be attached to its previous container, and Android lets a
			// view have only one parent, so it is detached before being returned for the new one.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (null != parent) {
				parent.removeView(rootView);
			}
		}


		return rootView;
	}
	/**
	 * Device id from the "id" argument, sent with every request made here and passed on to the
	 * rename and config screens.
	 */
	private String deviceId;

	private void findViews(View view) {
		// The arguments must hold an "id" entry; it is read once, on the first inflate, and not
		// refreshed if the arguments change later.
		deviceId = getArguments().getString("id");
		btnBond = (TextView) view.findViewById(R.id.frag_device_detail_btn_to_bond);
		btnBond.setOnClickListener(this);
		btnSetNet = (TextView) view.findViewById(R.id.frag_device_detail_btn_to_config);
		btnSetNet.setOnClickListener(this);
		// These two rows get no field of their own; onClick tells them apart only by view id.
		view.findViewById(R.id.frag_device_detail_rl_ini).setOnClickListener(this);
		view.findViewById(R.id.frag_device_detail_rl_name).setOnClickListener(this);
		tvName = (TextView) view.findViewById(R.id.frag_device_detail_tv_name);
		tvImei = (TextView) view.findViewById(R.id.frag_device_detail_tv_imei);
		tvVersion = (TextView) view.findViewById(R.id.frag_device_detail_tv_version);
		tvModel = (TextView) view.findViewById(R.id.frag_device_detail_tv_model);
		tvShop = (TextView) view.findViewById(R.id.frag_device_detail_tv_shop);
		tvStatus = (TextView) view.findViewById(R.id.frag_device_detail_tv_status);
		tvNetworkName = (TextView) view.findViewById(R.id.frag_device_detail_tv_net_name);
		tvWifiMac  = (TextView) view.findViewById(R.id.frag_device_detail_tv_wifi_mac);
		tvWireMac = (TextView) view.findViewById(R.id.frag_device_detail_tv_wire_mac);
		wireMacView = view.findViewById(R.id.rl_wire_mac);
		wifiMacView = view.findViewById(R.id.rl_wifi_mac_view);
		rlShop = (RelativeLayout) view.findViewById(R.id.frag_device_detail_shop);
		rlShop.setOnClickListener(this);
		layoutShopName = view.findViewById(R.id.layout_shop_name);
		btnRemoveNet = (Button) view.findViewById(R.id.frag_device_detail_btn_remove_network);
		btnReboot = (Button) view.findViewById(R.id.frag_device_detail_btn_reboot);
		btnReboot.setOnClickListener(this);
		btnRemoveNet.setOnClickListener(this);
		
	}
	/**
	 * Posts the device id to the detail endpoint with this fragment as listener and hands msg to
	 * ECVolley unchanged; the reply reaches response(). Called with a loading text on resume and
	 * with null after a network removal.
	 */
	public void getDetail(String msg) {
		GetDeviceDetailReq req = new GetDeviceDetailReq();
		req.setDeviceId(deviceId);

		ECVolley.request(Request.Method.POST,
				"/myDeviceDetail.do",
				req,
				GetDeviceDetailRsp.class, this,getActivity(),msg);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshing on every resume means changes made in the screens opened from here, such as a
		// new name, are shown when the user comes back.
		getDetail(getResources().getString(R.string.is_getting));
	}

	/**
	 * Tells the host activity that this screen is showing, passing a fixed code for the activity
	 * to handle.
	 */
	@Override
	protected void onShow() {
		((IFragmentActivity) getActivity())
				.onFragmentShow(108);
	}

	@Override
	public String tag() {
		return DeviceDetailFragment.TAG;
	}
	/**
	 * Last successful detail result. It stays null until the first reply, and every action checks
	 * it before acting, the network setup tap doing so inside setNet.
	 */
	private DeviceDetailInfo info = null;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Opens the rename screen with the name currently shown in tvName rather than info's
		// alias, so this relies on response() having filled that view.
		case R.id.frag_device_detail_rl_name:
			if(info!=null){
				ModifyNameFragment fragment = new ModifyNameFragment();
				Bundle data = new Bundle();
				data.putString("id",deviceId);
				data.putString("type","device");
				data.putString("name",tvName.getText().toString());
				fragment.setArguments(data);
				((IFragmentActivity) getActivity()).showFrag(fragment, true);
			}
			break;
		case R.id.frag_device_detail_btn_to_config:
			// In demo mode this action and the bond, config, reboot and remove actions only show a
			// tip and return. The name and shop rows are not blocked.
			if(Common.IS_DEMO){
				AppUtils.showToast(getActivity(),getResources().getString(R.string.is_demo_tips));
				return;
			}
			((BaseActivity)getActivity()).checkPermission(new BaseActivity.CheckPermListener() {
				@Override
				public void superPermission() {
					setNet();
				}
			},R.string.ask_again,
					Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.ACCESS_COARSE_LOCATION,
					Manifest.permission.RECORD_AUDIO,
					Manifest.permission.READ_PHONE_STATE);
			
			break;
		case R.id.frag_device_detail_shop:
			if(info!=null){
				DeviceBondDetailFragment f = new DeviceBondDetailFragment();
	  	  		Bundle d = new Bundle();
				// The binding detail screen is keyed by the binding id from info, not by deviceId.
				d.putString("id", info.getBindId());
				f.setArguments(d);
	  	  		((IFragmentActivity)getActivity()).showFrag(f, true);
  	  		}
			break;
		case R.id.frag_device_detail_btn_to_bond:
			if(Common.IS_DEMO){
				AppUtils.showToast(getActivity(),getResources().getString(R.string.is_demo_tips));
				return;
			}
			if(info!=null){
				FindShopFragment fsf = new FindShopFragment();
				Bundle fa = new Bundle();
	  			fa.putString("imei",info.getImei());
	  			fa.putBoolean("isold",false); //当前连接的硬件不是初次激活的新硬件
	  			fsf.setArguments(fa);
	            ((IFragmentActivity) getActivity()).showFrag(fsf, true);
			}
			break;
		case R.id.frag_device_detail_rl_ini:
			if(Common.IS_DEMO){
				AppUtils.showToast(getActivity(),getResources().getString(R.string.is_demo_tips));
				return;
			}
			if(info!=null){
				DeviceConfigFragment dcf = new DeviceConfigFragment();
				Bundle  data  = new Bundle();
	  			data.putString("id",deviceId);
		  		data.putString("lens",info.getLens());
		  		data.putString("path",info.getPath());
		  	    // For an M1 device, isold is true when its software version parses below 133:
		  	    // "1.3.2" gives 132, so true. Every other mode passes false.
		  	    DeviceMode mode =  StringUtils.getModeBySn(info.getImei());
	      		if(mode == DeviceMode.M1) {
	      			data.putBoolean("isold",getSoftWareVersion(info.getSoftVersion())<133);
	      		}else {
	      			data.putBoolean("isold",false);
	      		}
		  		data.putBoolean("isonline",info.isOnline());
		  		dcf.setArguments(data);
		  		((IFragmentActivity)getActivity()).showFrag(dcf, true);
			}
			break;
		case R.id.frag_device_detail_btn_reboot:
			if(Common.IS_DEMO){
				AppUtils.showToast(getActivity(),getResources().getString(R.string.is_demo_tips));
				return;
			}
			if(info!=null){
				showRebootDeviceDialog();
			}
			break;
		case R.id.frag_device_detail_btn_remove_network:
			if(Common.IS_DEMO){
				AppUtils.showToast(getActivity(),getResources().getString(R.string.is_demo_tips));
				return;
			}
			if (info != null) {
				showRemoveNetDialog();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Picks the network setup flow from the device mode and from whether the device is old and
	 * unbound, meaning software below 133 and not yet bound to a shop. An M1 on "1.2.0" (120) with
	 * no shop goes to FindShopFragment with isold true, while an M1 on "1.3.3" (133) opens
	 * SearchDevcieActivity. M2 and M3 open SoundSearchDevcieActivity in both branches, and any
	 * other mode, M4 included, does nothing.
	 */
	private void setNet() {
		// Returns without action when details have not loaded, because the permission path in
		// onClick does not check info itself.
		if (info != null) {
			DeviceMode mode =  StringUtils.getModeBySn(info.getImei());
			if (getSoftWareVersion(info.getSoftVersion()) < 133 && !info.isInitBind()) {
				if(mode == DeviceMode.M1) {
					FindShopFragment fsf = new FindShopFragment();
		  			Bundle fa = new Bundle();
		  			fa.putString("imei",info.getImei());
		  			fa.putBoolean("isold",true); //当前连接的硬件是初次激活的老硬件，没和店铺绑定过
		  			fa.putString("name",info.getAlias());
		  			fa.putString("wifimac",info.getWifi());
		  			fa.putString("wiremac",info.getImsi());
		  			fa.putString("deviceid",info.getDeviceId());
		  			fsf.setArguments(fa);
		  			((IFragmentActivity)getActivity()).showFrag(fsf, true);
				}else if (mode == DeviceMode.M2) {
					Intent i = new Intent(getActivity(),SoundSearchDevcieActivity.class);
					i.putExtra("imei",info.getImei());
					i.putExtra("name",info.getAlias());
					i.putExtra("wifimac",info.getWifi());
					i.putExtra("wiremac",info.getImsi());
					i.putExtra("deviceid",info.getDeviceId());
					i.putExtra("modename",info.getModename());
					startActivity(i);
				} else if (mode == DeviceMode.M3) {
					Intent i = new Intent(getActivity(),
							SoundSearchDevcieActivity.class);
					i.putExtra("imei", info.getImei());
					i.putExtra("name", info.getAlias());
					i.putExtra("wifimac", info.getWifi());
					i.putExtra("wiremac", info.getImsi());
					i.putExtra("deviceid", info.getDeviceId());
					i.putExtra("modename",info.getModename());
					startActivity(i);
				}
			} else {
				if(mode == DeviceMode.M1) {
					Intent i = new Intent(getActivity(), SearchDevcieActivity.class);
					i.putExtra("imei", info.getImei());
					i.putExtra("name", info.getAlias());
					i.putExtra("wifimac", info.getWifi());
					i.putExtra("wiremac", info.getImsi());
					i.putExtra("deviceid", info.getDeviceId());
					startActivity(i);
				}else if (mode == DeviceMode.M2) {
					Intent i = new Intent(getActivity(),
							SoundSearchDevcieActivity.class);
					i.putExtra("imei", info.getImei());
					i.putExtra("name", info.getAlias());
					i.putExtra("wifimac", info.getWifi());
					i.putExtra("wiremac", info.getImsi());
					i.putExtra("deviceid", info.getDeviceId());
					startActivity(i);
				}else if (mode == DeviceMode.M3) {
					Intent i = new Intent(getActivity(),
							SoundSearchDevcieActivity.class);
					i.putExtra("imei", info.getImei());
					i.putExtra("name", info.getAlias());
					i.putExtra("wifimac", info.getWifi());
					i.putExtra("wiremac", info.getImsi());
					i.putExtra("deviceid", info.getDeviceId());
					i.putExtra("modename",info.getModename());
					startActivity(i);
				}
			}
		}
	}
	
	/**
	 * Reads a five-character version as three digits at positions 0, 2 and 4, so "1.3.3" becomes
	 * 1*100 + 3*10 + 3 = 133. Null or any other length yields 0, which every caller here treats as
	 * below 133; "1.10.2", for example, has six characters and gives 0.
	 */
	int getSoftWareVersion(String softVersion) {
		if(softVersion!=null) {
			if(softVersion.length()==5) {
				return Integer.valueOf(String.valueOf(softVersion.charAt(0)))
						* 100  + Integer.valueOf(String.valueOf(softVersion.charAt(2))) * 10
						+ Integer.valueOf(String.valueOf(softVersion.charAt(4))) * 1;
			
			}
		}
		return 0;
	}

	@Override
	public void error(String errorMsg) {
		
	}

	@Override
	public void response(BaseRsp response) {
		// Replies can arrive after the fragment is detached, and isAdded() keeps getResources()
		// and the views from being used then.
		if (isAdded()) {
			if (response instanceof GetDeviceDetailRsp) {
				if (response.isSuccess()) {
					GetDeviceDetailRsp rsp = (GetDeviceDetailRsp) response;
					// info is replaced only on a successful detail reply; a failed one keeps the
					// previous value and just toasts the server message.
					info = rsp.getResult();
					tvName.setText(info.getAlias());
					tvImei.setText(info.getImei());
					tvWifiMac.setText(info.getWifi());
					tvWireMac.setText(info.getImsi());
					// The lens count picks the model suffix: 1 gives "-18", 2 gives "-28" and 3
					// gives "-36". Any other value leaves the model text as it was.
					int len = Integer.parseInt(info.getLens());
					switch (len) {
					case 1:
						tvModel.setText(info.getModename()+"-18");
						break;
					case 2:
						tvModel.setText(info.getModename()+"-28");
						break;
					case 3:
						tvModel.setText(info.getModename()+"-36");
						break;
					default:
						break;
					}
					tvVersion.setText(info.getSoftVersion());
					tvStatus.setText(info.isOnline()?getResources().getString(R.string.device_mgr_online):getResources().getString(R.string.device_mgr_not_online));
					DeviceMode mode =  StringUtils.getModeBySn(info.getImei());
					// Reboot and remove are shown only for a device that is online with its
					// network initialized, and an M1 also needs software 133 or above. Hiding uses
					// INVISIBLE, so the buttons keep their layout space.
					if(mode == DeviceMode.M1){
						if (getSoftWareVersion(info.getSoftVersion()) < 133){ //小于1.33
							btnRemoveNet.setVisibility(View.INVISIBLE);
							btnReboot.setVisibility(View.INVISIBLE);
						} else {
							if(info.isOnline()&&info.isInitNetwork()){
								btnRemoveNet.setVisibility(View.VISIBLE);
								btnReboot.setVisibility(View.VISIBLE);
							} else {
								btnRemoveNet.setVisibility(View.INVISIBLE);
								btnReboot.setVisibility(View.INVISIBLE);
							}
						}
					}else{
						if(info.isOnline()&&info.isInitNetwork()){
							btnRemoveNet.setVisibility(View.VISIBLE);
							btnReboot.setVisibility(View.VISIBLE);
						} else {
							btnRemoveNet.setVisibility(View.INVISIBLE);
							btnReboot.setVisibility(View.INVISIBLE);
						}
					}
					// M2 hides the wired MAC row. Nothing here sets it visible again, so on a
					// reused view it stays hidden on later refreshes.
					if(mode == DeviceMode.M2){
						wireMacView.setVisibility(View.GONE);
					}
					// Offline devices get the setup button, labelled as a reset when a network
					// name is already known and as a first setup otherwise. Online devices have it
					// hidden and not clickable.
					if (!info.isOnline()) {
						if (info.isInitNetwork()) {
							if(StringUtils.isEmpty(info.getNetname())){
								btnSetNet.setText(getResources().getString(R.string.device_mgr_set_network));
							}else{
								btnSetNet.setText(getResources().getString(R.string.device_detail_reset_network));
							}
							btnSetNet.setVisibility(View.VISIBLE);
							btnSetNet.setClickable(true);
						} else {
							btnSetNet.setText(getResources().getString(R.string.device_mgr_set_network));
							btnSetNet.setVisibility(View.VISIBLE);
							btnSetNet.setClickable(true);
						}
					} else {
						btnSetNet.setVisibility(View.GONE);
						btnSetNet.setClickable(false);
					}
					// The network name row appears only once the network is initialized.
					if(info.isInitNetwork()){
						tvNetworkName.setText(info.getNetname());
						tvNetworkName.setVisibility(View.VISIBLE);
					}else{
						tvNetworkName.setVisibility(View.GONE);
					}
					// A bound device shows the shop name, with the way name in brackets when it is
					// not empty, and makes the shop row clickable. An unbound one shows the bond
					// button instead.
					if(info.isInitBind()){
						if(!StringUtils.isEmpty(info.getWayname())){
							tvShop.setText(info.getShopname()+"("+info.getWayname()+")");
						}else{
							tvShop.setText(info.getShopname());
						}
						layoutShopName.setVisibility(View.VISIBLE);
						btnBond.setVisibility(View.GONE);
						btnBond.setClickable(false);
						rlShop.setClickable(true);
					} else {
						layoutShopName.setVisibility(View.GONE);
						btnBond.setVisibility(View.VISIBLE);
						btnBond.setClickable(true);
						rlShop.setClickable(false);
					}
					// Runs after all the visibility choices above so that it overrides them for M4
					// devices.
					if (mode == DeviceMode.M4) { //第四代硬件
						btnSetNet.setVisibility(View.GONE);
						btnRemoveNet.setVisibility(View.GONE);
						wifiMacView.setVisibility(View.GONE);
						wireMacView.setVisibility(View.GONE);
					}
				} else {
					AppUtils.showToast(getActivity(), response.getMsg());
				}
			} else if (response instanceof DeleteDeviceNetRsp) {
				// After a successful removal the details are fetched again, with no loading text,
				// so the buttons match the new network state. A failed removal shows nothing.
				if (response.isSuccess()) {
					showDeleteSuccessDialog();
					getDetail(null);
				}
			} else if (response instanceof ReStartDeviceRsp) {
				// The reboot reply's message is toasted whether or not it succeeded.
				AppUtils.showToast(getActivity(), response.getMsg());
			}
		}
	}

	/**
	 * One-button notice shown after a network removal; OK, back or a tap outside closes it.
	 */
	private void showDeleteSuccessDialog() {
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
		TextView tips = (TextView) dialog.findViewById(R.id.dailog_one_tv_tips);
		tips.setText(getResources().getString(R.string.device_detail_delete_network_tips));
		dialog.findViewById(R.id.dialog_one_tv_ok).setOnClickListener(clickListener);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

	}

	/**
	 * Confirm dialog for rebooting. Only OK sends the request, while cancel, back or a tap outside
	 * just close it.
	 */
	public void showRebootDeviceDialog() {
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
					// Dismissed before the request is sent. The server's answer is toasted.
					dialog.dismiss();
					rebootDevice();
					break;
				default:
					break;
				}

			}
		};
		TextView tips = (TextView) dialog.findViewById(R.id.dailog_one_tv_tips);
		tips.setText(getResources().getString(R.string.device_detail_reboot_tips));
		dialog.findViewById(R.id.dialog_two_tv_ok).setOnClickListener(clickListener);
		dialog.findViewById(R.id.dialog_two_tv_cancle).setOnClickListener(clickListener);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

	}

	/**厂商ID    taskcreateid
	 厂商帐号名    taskcreator
	 设备id
	 */
	private void rebootDevice() {
		// Sends the device id plus the logged-in account's id and full name as task creator, so
		// Common.ACCOUNT must be set. The reply reaches response() as a ReStartDeviceRsp.
		ReStartDeviceReq req = new ReStartDeviceReq();
		req.setDeviceId(deviceId);
		req.setTaskcreateid(Common.ACCOUNT.getAccountId());
		req.setTaskcreator(Common.ACCOUNT.getFullname());
		ECVolley.request(Request.Method.POST,
				"/restartDevice.do",
				req,
				ReStartDeviceRsp.class, this,getActivity(),"");

	}
	/**
	 * Confirm dialog for removing the network. Unlike the reboot dialog, a tap outside does not
	 * close it, though back still does.
	 */
	public void showRemoveNetDialog() {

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
					removeNet();
					break;
				default:
					break;
				}
			}
		};

		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);

		TextView tips = (TextView) dialog.findViewById(R.id.dailog_one_tv_tips);
		tips.setText(getResources().getString(R.string.device_detial_sure_to_delete));

		dialog.findViewById(R.id.dialog_two_tv_ok).setOnClickListener(clickListener);
		dialog.findViewById(R.id.dialog_two_tv_cancle).setOnClickListener(clickListener);

		dialog.show();
	}
	
	/**
	 * Builds the same request shape as rebootDevice but posts it to the network removal endpoint.
	 * A successful DeleteDeviceNetRsp brings up the notice dialog and a refresh.
	 */
	private void removeNet() {
		DeleteDeviceNetReq req = new DeleteDeviceNetReq();
		req.setDeviceId(deviceId);
		req.setTaskcreateid(Common.ACCOUNT.getAccountId());
		req.setTaskcreator(Common.ACCOUNT.getFullname());
		ECVolley.request(Request.Method.POST,
				"/delnetNetWork.do",
				req,
				DeleteDeviceNetRsp.class, this,getActivity(),"");
	}
}
