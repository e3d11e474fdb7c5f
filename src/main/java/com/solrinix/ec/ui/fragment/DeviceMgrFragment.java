/*
 * Shows the signed-in account's devices as one list with two groups, online and offline, each
 * headed by a separator row that carries its count. The list is fetched from the server on every
 * resume and on pull-to-refresh. Row buttons lead to binding a shop, unbinding, setting up a
 * network or deleting a network. The unbind and delete-network requests reload the list when they
 * succeed. Every server reply comes back to this fragment's response() or error(), which tells the
 * replies apart by their type. The scroll position is saved before each such action and put back
 * after the list is rebuilt.
 */
package com.solrinix.ec.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvebex.R;
import com.google.zxing.ScanDeviceActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.solrinix.ec.act.BaseActivity;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.SearchDevcieActivity;
import com.solrinix.ec.act.SoundSearchDevcieActivity;
import com.solrinix.ec.adapter.DeviceMgrListAdapter;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.device.DeleteDeviceNetReq;
import com.solrinix.ec.bean.device.DeleteDeviceNetRsp;
import com.solrinix.ec.bean.device.DeviceMode;
import com.solrinix.ec.bean.device.DeviceSumInfo;
import com.solrinix.ec.bean.device.GetMyDeviceListReq;
import com.solrinix.ec.bean.device.GetMyDeviceListRsp;
import com.solrinix.ec.bean.device.UnBindDeviceReq;
import com.solrinix.ec.bean.device.UnBindDeviceRsp;
import com.solrinix.ec.bean.shop.DeviceListItem;
import com.solrinix.ec.bean.shop.DeviceListSep;
import com.solrinix.ec.bean.shop.DeviceRsp;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for the add button, for list row taps and for all three network requests,
 * so every reply is dispatched from one response() method.
 */
public class DeviceMgrFragment extends BaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener, IRequestListener<BaseRsp> {

    public static String TAG = "DeviceMgrFragment";
    private ListView lv;
    /**
     * Holds separator rows (DeviceListSep, type "sep") and device rows (DeviceRsp, type "data") in
     * display order. The adapter is given this same list instance, so it must be changed in place
     * with clear/add and never reassigned.
     */
    private ArrayList<DeviceListItem> datas = new ArrayList<>();
    private DeviceMgrListAdapter mAdatper;
    private PullToRefreshScrollView prs;
    private View rootView;
    /**
     * First visible row position, written by saveListViewIndex and reapplied by
     * restoreListViewPosition after each reload.
     */
    private int index;
    /**
     * Pixel offset of that first visible row from the list top. It is negative when the row is
     * partly scrolled off the top.
     */
    private int top;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflates the view only once and reuses it when the view is created again. A reused view
        // is first detached from its old parent, because Android allows a view only one parent and
        // adding it again would throw.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_device_mgr, container, false);
            findViews(rootView);

        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Picks the network setup screen from the mode derived from the IMEI and from the software
     * version. For example, "1.3.2" gives 132, which is below 133, so an unbound M1 device opens
     * FindShopFragment with isold set. A bound device, or one at 133 or above, opens
     * SearchDevcieActivity instead. M2 and M3 open SoundSearchDevcieActivity on both paths, and
     * only M3 also passes modename. Any other mode does nothing.
     */
    private void setNet(DeviceRsp device){
        DeviceMode mode = StringUtils.getModeBySn(device.getImei());
        // Records the scroll position before leaving, so the reload in onResume can return the
        // list to the same place.
        saveListViewIndex();
        // A malformed or missing version counts as 0, so an unbound device of that kind always
        // takes the old path.
        if (getSoftWareVersion(device.getSoftVersion())<133&&!device.isInitBind()){//软件版本低于133且未绑定时，M1模式走旧页面
            if (mode == DeviceMode.M1) {
                FindShopFragment fsf = new FindShopFragment();
                Bundle fa = new Bundle();
                fa.putString("imei", device.getImei());
                fa.putBoolean("isold", true);
                fa.putString("name", device.getAlias());
                fa.putString("wifimac", device.getWifi());
                fa.putString("wiremac", device.getImsi());
                fa.putString("deviceid", device.getDeviceId());
                fsf.setArguments(fa);
                ((IFragmentActivity) getActivity()).showFrag(fsf, true);
            }else if(mode == DeviceMode.M2){
                Intent i = new Intent(getActivity(), SoundSearchDevcieActivity.class);
                i.putExtra("imei", device.getImei());
                i.putExtra("name", device.getAlias());
                i.putExtra("wifimac", device.getWifi());
                i.putExtra("wiremac", device.getImsi());
                i.putExtra("deviceid", device.getDeviceId());
                startActivity(i);
            }else if(mode == DeviceMode.M3){
                Intent i = new Intent(getActivity(), SoundSearchDevcieActivity.class);
                i.putExtra("imei", device.getImei());
                i.putExtra("name", device.getAlias());
                i.putExtra("wifimac", device.getWifi());
                i.putExtra("wiremac", device.getImsi());
                i.putExtra("deviceid", device.getDeviceId());
                i.putExtra("modename", device.getModename());
                startActivity(i);
            }

        }else {//其他统统走新页面
            if (mode == DeviceMode.M1) {
                Intent i = new Intent(getActivity(), SearchDevcieActivity.class);
                i.putExtra("imei", device.getImei());
                i.putExtra("name", device.getAlias());
                i.putExtra("wifimac", device.getWifi());
                i.putExtra("wiremac", device.getImsi());
                i.putExtra("deviceid", device.getDeviceId());
                startActivity(i);
            }else if(mode == DeviceMode.M2){
                Intent i = new Intent(getActivity(), SoundSearchDevcieActivity.class);
                i.putExtra("imei", device.getImei());
                i.putExtra("name", device.getAlias());
                i.putExtra("wifimac", device.getWifi());
                i.putExtra("wiremac", device.getImsi());
                i.putExtra("deviceid", device.getDeviceId());
                startActivity(i);
            }else if(mode == DeviceMode.M3){
                Intent i = new Intent(getActivity(), SoundSearchDevcieActivity.class);
                i.putExtra("imei", device.getImei());
                i.putExtra("name", device.getAlias());
                i.putExtra("wifimac", device.getWifi());
                i.putExtra("wiremac", device.getImsi());
                i.putExtra("deviceid", device.getDeviceId());
                i.putExtra("modename", device.getModename());
                startActivity(i);
            }

        }
    }

    private void saveListViewIndex(){
        index = lv.getFirstVisiblePosition();
        // getChildAt(0) is the first visible child, not row 0 of the data. It is null when the
        // list has no rows, and the offset then falls back to 0.
        View v = lv.getChildAt(0);
        top = (v == null) ? 0 : v.getTop();
    }
    private void restoreListViewPosition(){
       lv.setSelectionFromTop(index,top);
    }

    private void findViews(View view) {
        view.findViewById(R.id.tv_add).setOnClickListener(this);
        lv = (ListView) view.findViewById(R.id.frag_device_mgr_lv);
        lv.setOnItemClickListener(this);
        prs = (PullToRefreshScrollView) view
                .findViewById(R.id.frag_device_mgr_pullrefresh);
        // The adapter gets the listener field. That field is already set here, because field
        // initializers run when the fragment is constructed, well before onCreateView.
        mAdatper = new DeviceMgrListAdapter(datas, getActivity(),listener);
        lv.setAdapter(mAdatper);
        // A pull only starts a new fetch. The spinner is stopped later in response() or error().
        prs.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getDevices();
            }
        });

    }
    /**
     * Expects exactly five characters, with digits at positions 0, 2 and 4. For example, "1.3.3"
     * gives 1*100 + 3*10 + 3 = 133. Null or any other length returns 0. A non-digit at one of
     * those positions makes Integer.valueOf throw NumberFormatException.
     */
    int getSoftWareVersion(String s){
        int temp = 0;
        if (s != null && s.length() == 5){
           temp = Integer.valueOf(String.valueOf(s.charAt(0)))*100+
                   Integer.valueOf(String.valueOf(s.charAt(2)))*10+
                    Integer.valueOf(String.valueOf(s.charAt(4)))*1;
        }
        return temp;
    }


    /**
     * Asks for confirmation before unbinding. OK closes the dialog and then, outside demo mode,
     * posts the bindId with the account id. An UnBindDeviceRsp that succeeds triggers a reload in
     * response().
     */
    public void showUnBindDialog(final String bindId) {
        final Dialog dialog = new Dialog(getActivity(), R.style.RoundRectDialog);
        dialog.setContentView(R.layout.dialog_two_button);
        View.OnClickListener clickListener = new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.dialog_two_tv_cancle:
                        dialog.dismiss();
                        break;
                    case R.id.dialog_two_tv_ok:
                        dialog.dismiss();
                        // In demo mode the dialog has already closed, and no request is sent.
                        if (Common.IS_DEMO) {
                            AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
                            return;
                        }
                        UnBindDeviceReq req = new UnBindDeviceReq();
                        req.setAccountId(Common.ACCOUNT.getAccountId());
                        req.setBindId(bindId);
                        ECVolley.request(1, "/unBinding.do",
                                req, UnBindDeviceRsp.class,  DeviceMgrFragment.this,
                                getActivity(),null);
                        // Records the position again so that the reload after a successful unbind
                        // restores it.
                        saveListViewIndex();
                        break;
                    default:
                        break;
                }
            }
        };
        // The back key closes the dialog, but a tap outside it does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        TextView dialogTips = (TextView) dialog.findViewById(R.id.dailog_one_tv_tips);
        dialogTips.setText(getResources().getString(R.string.device_mgr_sure_to_unbind_device));
        dialog.findViewById(R.id.dialog_two_tv_ok).setOnClickListener(clickListener);
        dialog.findViewById(R.id.dialog_two_tv_cancle).setOnClickListener(clickListener);
        dialog.show();
    }
    /**
     * Confirms deleting a device's network on the same two-button layout. The demo-mode check is
     * done by the caller, deleteNet, before this dialog opens.
     */
    public void showRemoveNetDialog(final String deviceId) {
        final Dialog dialog = new Dialog(getActivity(), R.style.RoundRectDialog);
        dialog.setContentView(R.layout.dialog_two_button);
        View.OnClickListener clickListener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.dialog_two_tv_cancle:
                        dialog.dismiss();
                        break;
                    case R.id.dialog_two_tv_ok:
                        dialog.dismiss();
                        removeNet(deviceId);
                        break;
                    default:
                        break;
                }
            }
        };
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        TextView dialogTips = (TextView) dialog.findViewById(R.id.dailog_one_tv_tips);
        dialogTips.setText(getResources().getString(R.string.device_mgr_sure_to_delete_network));
        dialog.findViewById(R.id.dialog_two_tv_ok).setOnClickListener(clickListener);
        dialog.findViewById(R.id.dialog_two_tv_cancle).setOnClickListener(clickListener);
        dialog.show();
    }

    /**
     * Sends the device id along with the signed-in account's id and full name as the task creator.
     * A DeleteDeviceNetRsp that succeeds triggers a reload in response().
     */
    private void removeNet(String deviceId){
        DeleteDeviceNetReq req = new DeleteDeviceNetReq();
        req.setDeviceId(deviceId);
        req.setTaskcreateid(Common.ACCOUNT.getAccountId());
        req.setTaskcreator(Common.ACCOUNT.getFullname());
        ECVolley.request(1, "/delnetNetWork.do",
                req, DeleteDeviceNetRsp.class,  DeviceMgrFragment.this,
                getActivity(),"");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the scan and network setup screens, so
        // the list always reflects server state.
        getDevices();

    }

    /**
     * Refreshes the adapter with the current rows, then asks the server for this account's
     * devices. A loading text is passed along with the request. Common.ACCOUNT must be set before
     * this is called.
     */
    public void getDevices() {
        mAdatper.notifyDataSetChanged();
        GetMyDeviceListReq req = new GetMyDeviceListReq();
        req.setAccountId(Common.ACCOUNT.getAccountId());
        ECVolley.request(1, "/myDeviceList.do",
                req, GetMyDeviceListRsp.class, DeviceMgrFragment.this,
                getActivity(), getResources().getString(R.string.is_getting));

    }

    /**
     * Reports the fixed code 107 to the host activity whenever this fragment is shown.
     */
    @Override
    protected void onShow() {
        ((IFragmentActivity) getActivity()).onFragmentShow(107);
    }

    @Override
    public String tag() {
        return TAG;
    }

    /**
     * The add button is blocked in demo mode. Otherwise camera permission is checked first, and
     * the scanner is started with request code 3 only once permission is granted.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                if (Common.IS_DEMO) {
                    AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
                    return;
                }
                ((BaseActivity) getActivity()).checkPermission(new BaseActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        Intent i = new Intent(getActivity(), ScanDeviceActivity.class);
                        startActivityForResult(i, 3);
                    }
                }, R.string.ask_again, android.Manifest.permission.CAMERA);
                break;
            default:
                break;

        }


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only device rows open the detail page, and separator taps are ignored. The cast depends
        // on response() setting type "data" only on DeviceRsp objects. Position indexes datas
        // directly because the list has no header rows.
        if (datas.get(position).getType().equals("data")){
            saveListViewIndex();
            DeviceDetailFragment ddf = new DeviceDetailFragment();
            Bundle data = new Bundle();
            data.putString("id",((DeviceRsp)datas.get(position)).getDeviceId());
            ddf.setArguments(data);
            ((IFragmentActivity) getActivity()).showFrag(ddf, true);
        }
    }



    @Override
    public void response(BaseRsp response) {
        // A reply can arrive after the fragment has been detached. getResources() and
        // getActivity() would then fail, so such replies are dropped.
        if(!isAdded()) {
            return;
        }
        if (response instanceof GetMyDeviceListRsp) {
            // The rows are cleared before success is checked. A failed fetch therefore leaves an
            // empty list on screen together with the server message as a toast.
            datas.clear();
            prs.onRefreshComplete();
            GetMyDeviceListRsp rsp = (GetMyDeviceListRsp) response;
            if (response.isSuccess()) {


                List<DeviceSumInfo> onlineDevices = rsp.getResult().getOnline();
                DeviceListSep sep = new DeviceListSep();
                // A null or empty group still gets its separator, with count 0.
                if (onlineDevices == null
                        || onlineDevices.size() == 0) {
                    sep.setNumber(0);
                } else {
                    sep.setNumber(onlineDevices.size());
                }
                sep.setStatus(getResources().getString(R.string.device_mgr_online));
                sep.setType("sep");
                datas.add(sep);
                if (onlineDevices != null) {
                    for (DeviceSumInfo info : onlineDevices) {
                        // Copies the summary into a display row. Shop and gate text are built by
                        // getShop and getGate according to the bound state.
                        DeviceRsp temp = new DeviceRsp();
                        temp.setAccountId(info.getAccountId());
                        temp.setHasNet(info.isInitNetwork());
                        temp.setOnline(info.isOnline());
                        temp.setShop(getShop(info));
                        temp.setSoftVersion(info.getSoftVersion());
                        temp.setGate(getGate(info));
                        temp.setType("data");
                        temp.setAlias(info.getAlias());
                        temp.setNettype(info.getNettype());
                        temp.setInitBind(info.isInitBind());
                        temp.setDeviceId(info.getDeviceId());
                        temp.setBindId(info.getBindId());
                        temp.setImei(info.getImei());
                        temp.setWifi(info.getWifi());
                        temp.setImsi(info.getImsi());
                        temp.setModename(info.getModename());
                        datas.add(temp);
                    }
                }

                List<DeviceSumInfo> offlineDevices = rsp.getResult().getUnonline();
                DeviceListSep sepOffline = new DeviceListSep();
                if (offlineDevices == null
                        || offlineDevices.size() == 0) {
                    sepOffline.setNumber(0);
                } else {
                    sepOffline.setNumber(offlineDevices.size());
                }

                sepOffline.setStatus(getResources().getString(R.string.device_mgr_not_online));
                sepOffline.setType("sep");
                datas.add(sepOffline);
                // Marks the slot right after the offline separator. This local shadows the
                // scroll-position field of the same name.
                int index = datas.size();

                if (offlineDevices != null) {
                    // 未绑定的离线设备排在离线分组的最前面
                    List<DeviceRsp> notBindDeviceList = new  ArrayList<>();
                    for (DeviceSumInfo info : offlineDevices) {
                        DeviceRsp temp = new DeviceRsp();
                        temp.setAccountId(info.getAccountId());
                        temp.setHasNet(info.isInitNetwork());
                        temp.setOnline(info.isOnline());
                        temp.setShop(getShop(info));
                        temp.setSoftVersion(info.getSoftVersion());
                        temp.setGate(getGate(info));
                        temp.setType("data");
                        temp.setAlias(info.getAlias());
                        temp.setNettype(info.getNettype());
                        temp.setInitBind(info.isInitBind());
                        temp.setDeviceId(info.getDeviceId());
                        temp.setBindId(info.getBindId());
                        temp.setImei(info.getImei());
                        temp.setWifi(info.getWifi());
                        temp.setImsi(info.getImsi());
                        temp.setModename(info.getModename());
                        // Unbound offline devices are set aside so they can be inserted ahead of
                        // the bound ones. For example, offline [A bound, B unbound, C bound] ends
                        // up as sep, B, A, C, and each group keeps its server order.
                        if(!info.isInitBind()){
                            notBindDeviceList.add(temp);
                        }else {
                            datas.add(temp);
                        }
                    }
                    if(notBindDeviceList !=null && notBindDeviceList.size() >0){
                        datas.addAll(index,notBindDeviceList);
                    }
                }


            } else {
                AppUtils.showToast(getActivity(), response.getMsg());
            }
            // Redraws in both the success and failure cases, then returns to the position saved
            // before the last action.
            mAdatper.notifyDataSetChanged();
            restoreListViewPosition();
        }else if(response instanceof UnBindDeviceRsp){
            if(response.isSuccess()){
                getDevices();
            }else {
                AppUtils.showToast(getActivity(),response.getMsg());
            }
        }else if(response instanceof DeleteDeviceNetRsp){
            if(response.isSuccess()){
                getDevices();
            }else {
                AppUtils.showToast(getActivity(),response.getMsg());
            }
        }
    }

    String getImei(DeviceSumInfo info) {
        StringBuilder sb = new StringBuilder();
        // Wraps the IMEI in parentheses, for example "(123)".
        sb.append("(").append(info.getImei()).append(")");
        return sb.toString();
    }

    String getShop(DeviceSumInfo info) {
        StringBuilder sb = new StringBuilder();
        // Bound devices show their shop name, and unbound ones show the localized not-bound label.
        if(info.isInitBind()) {
            sb.append(info.getShopname());
        }else {
            sb.append(getResources().getString(R.string.device_mgr_not_bind));
        }
        return sb.toString();
    }

    String getGate(DeviceSumInfo info) {
        StringBuilder sb = new StringBuilder();
        // Bound devices show the way name in parentheses, for example "(North)", and unbound ones
        // show an empty string.
        if(info.isInitBind()) {
            sb.append("(" + info.getWayname() + ")");
        }else {
            sb.append("");
        }
        return sb.toString();
    }

    @Override
    public void error(String errorMsg) {
        // Only stops the pull-to-refresh spinner. The rows already shown are left as they are.
        prs.onRefreshComplete();
    }


    //设备列表item上面按钮点击事件监听器
    private DeviceMgrListAdapter.ButtonClickListener listener = new DeviceMgrListAdapter.ButtonClickListener() {

        // Handles the per-row buttons that the adapter reports. Binding always opens
        // FindShopFragment with isold set and a "from" marker for this page, whatever the device
        // mode.
        @Override
        public void bindShop(DeviceRsp device) {
            saveListViewIndex();
            FindShopFragment fsf = new FindShopFragment();
            Bundle fa = new Bundle();
            fa.putString("from", "device_mgr_page");
            fa.putString("imei", device.getImei());
            fa.putBoolean("isold", true);
            fa.putString("name", device.getAlias());
            fa.putString("wifimac", device.getWifi());
            fa.putString("wiremac", device.getImsi());
            fa.putString("deviceid", device.getDeviceId());
            fsf.setArguments(fa);
            ((IFragmentActivity) getActivity()).showFrag(fsf, true);
        }

        @Override
        public void unBindShop(DeviceRsp device) {
            saveListViewIndex();
            showUnBindDialog(device.getBindId());
        }

        @Override
        public void addNet(final DeviceRsp device) {
            if (Common.IS_DEMO) {
                AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
                return;
            }
            ((BaseActivity) getActivity()).checkPermission(new BaseActivity.CheckPermListener() {
                @Override
                public void superPermission() {
                    setNet(device);
                }
            }, R.string.ask_again, android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION,
                    android.Manifest.permission.RECORD_AUDIO,
                    android.Manifest.permission.READ_PHONE_STATE);
        }

        @Override
        public void deleteNet(DeviceRsp device) {
            if (Common.IS_DEMO) {
                AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
                return;
            }
            saveListViewIndex();
            showRemoveNetDialog(device.getDeviceId());
        }
    };
}
