/*
 * Lets the user start network setup for a just-added device, or routes to the next setup screen
 * from a device-detail response. onCreateView copies the device fields from the arguments into
 * fields once, and findViews shows the setup button only when the device is offline. A button tap
 * asks the host activity for location, audio and phone-state permissions and then calls
 * goToConfig. goToConfig picks a screen from the mode derived from the IMEI, using
 * getSoftWareVersion to test M1 devices against the 133 threshold. response applies a similar
 * routing to a GetDeviceDetailRsp, using the server's mode name instead.
 */
package com.solrinix.ec.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixvebex.R;
import com.solrinix.ec.act.BaseActivity;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.SearchDevcieActivity;
import com.solrinix.ec.act.SoundSearchDevcieActivity;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.device.DeviceDetailInfo;
import com.solrinix.ec.bean.device.DeviceMode;
import com.solrinix.ec.bean.device.GetDeviceDetailRsp;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.utils.StringUtils;

public class AddDeviceSuccessFragment extends BaseFragment implements View.OnClickListener, IRequestListener<BaseRsp> {
    /**
     * Returned by tag().
     */
    public static String TAG = "AddDeviceSuccessFragment";

    private View rootView;
    private Button btnConfig;

    /**
     * These fields are filled from the arguments only on the first onCreateView and then forwarded
     * as extras; note that imsi is forwarded under the "wiremac" key.
     */
    private String deviceId;
    private boolean isInitBind;
    private String softVersion;
    private String modeName;
    private boolean isOnline;
    private String name;
    private String wifiMac;
    private String imsi;
    private String imei;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and cached. On later calls it is detached from its old parent
        // first, because Android throws IllegalStateException when a view that still has a parent
        // is added to a new container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_add_device_success, container, false);

            // getArguments() must not be null here. Missing boolean keys read as false and missing
            // string keys read as null.
            deviceId = getArguments().getString("deviceid");
            isInitBind = getArguments().getBoolean("isinitbind");
            isOnline = getArguments().getBoolean("isonline");
            softVersion = getArguments().getString("version");
            modeName = getArguments().getString("mode");
            name = getArguments().getString("name");
            wifiMac = getArguments().getString("wifi");
            imsi = getArguments().getString("imsi");
            imei = getArguments().getString("imei");

            findViews(rootView);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void findViews(View v) {
        btnConfig = (Button) v.findViewById(R.id.layout_add_device_btn_add);
        btnConfig.setOnClickListener(this);

        // An online device hides the button, so goToConfig can only be reached while the
        // "isonline" argument is false.
        if (isOnline) {
            btnConfig.setVisibility(View.GONE);
        } else {
            btnConfig.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onShow() {
        ((IFragmentActivity) getActivity()).onFragmentShow(147);
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // goToConfig is not called directly. It runs from the superPermission callback handed
            // to BaseActivity.checkPermission, together with the four permissions and the
            // ask_again message.
            case R.id.layout_add_device_btn_add: //去配网
                ((BaseActivity) getActivity()).checkPermission(new BaseActivity.CheckPermListener() {
                            @Override
                            public void superPermission() {
                                goToConfig();
                            }
                        }, R.string.ask_again, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);

                break;
        }
    }

    void goToConfig() {
        // The mode comes from the IMEI, not from the "mode" argument. If the mode is not M1, M2 or
        // M3, including null, no branch matches and nothing happens.
        DeviceMode mode = StringUtils.getModeBySn(imei);
        if (mode == DeviceMode.M2) {
            // M2 and M3 both open SoundSearchDevcieActivity. finish() closes the current activity
            // so Back does not return to this screen.
            Intent i = new Intent(getActivity(), SoundSearchDevcieActivity.class);
            i.putExtra("imei", imei);
            i.putExtra("name", name);
            i.putExtra("wifimac", wifiMac);
            i.putExtra("wiremac", imsi);
            i.putExtra("deviceid", deviceId);
            startActivity(i);
            getActivity().finish();
        } else if (mode == DeviceMode.M1) {
            // Example: softVersion "1.3.2" gives 132, which is below 133, so with isInitBind false
            // the flow goes to FindShopFragment. "1.3.3" gives 133 and goes to
            // SearchDevcieActivity. A null softVersion gives 0, so it behaves like an old version.
            if (getSoftWareVersion(softVersion) < 133 && !isInitBind) {  //老版本且未绑定过的设备
                // This branch stays inside the host activity and shows FindShopFragment with
                // "isold" set to true. The activity is not finished.
                FindShopFragment fsf = new FindShopFragment();
                Bundle fa = new Bundle();
                fa.putString("imei", imei);
                fa.putBoolean("isold", true);
                fa.putString("name", name);
                fa.putString("wifimac", wifiMac);
                fa.putString("wiremac", imsi);
                fa.putString("deviceid", deviceId);
                fsf.setArguments(fa);
                ((IFragmentActivity) getActivity()).showFrag(fsf, true);
            } else {
                Intent i = new Intent(getActivity(), SearchDevcieActivity.class);
                i.putExtra("imei", imei);
                i.putExtra("name", name);
                i.putExtra("wifimac", wifiMac);
                i.putExtra("wiremac", imsi);
                i.putExtra("deviceid", deviceId);
                startActivity(i);
                getActivity().finish();
            }
        } else if (mode == DeviceMode.M3) {
            // Same extras as the M2 case plus "modename", which is taken from the "mode" argument.
            Intent i = new Intent(getActivity(), SoundSearchDevcieActivity.class);
            i.putExtra("imei", imei);
            i.putExtra("name", name);
            i.putExtra("wifimac", wifiMac);
            i.putExtra("wiremac", imsi);
            i.putExtra("deviceid", deviceId);
            i.putExtra("modename", modeName);
            startActivity(i);
            getActivity().finish();
        }
    }

    @Override
    public void error(String errorMsg) {

    }

    @Override
    public void response(BaseRsp rsp) {
        // Here the branch is chosen by comparing the server's mode name with the strings "M1" and
        // "M2". Any other name falls through without action.
        if (rsp instanceof GetDeviceDetailRsp) {
            DeviceDetailInfo info = ((GetDeviceDetailRsp) rsp).getResult();
            if (info != null) {
                // Same test as in goToConfig, but applied to the response's version and bind flag
                // instead of the arguments.
                if (getSoftWareVersion(info.getSoftVersion()) < 133 && !info.isInitBind()) {  //老版本且未绑定过的设备
                    if (info.getModename().equals("M1")) {
                        FindShopFragment fsf = new FindShopFragment();
                        Bundle fa = new Bundle();
                        fa.putString("imei", info.getImei());
                        fa.putBoolean("isold", true);
                        fa.putString("name", info.getAlias());
                        fa.putString("wifimac", info.getWifi());
                        fa.putString("wiremac", info.getImsi());
                        fa.putString("deviceid", info.getDeviceId());
                        fsf.setArguments(fa);
                        ((IFragmentActivity) getActivity()).showFrag(fsf, true);
                    } else if (info.getModename().equals("M2")) {
                        Intent i = new Intent(getActivity(), SoundSearchDevcieActivity.class);
                        i.putExtra("imei", info.getImei());
                        i.putExtra("name", info.getAlias());
                        i.putExtra("wifimac", info.getWifi());
                        i.putExtra("wiremac", info.getImsi());
                        i.putExtra("deviceid", info.getDeviceId());
                        startActivity(i);
                        getActivity().finish();
                    }
                } else {
                    // In this branch, M1 starts SearchDevcieActivity and finishes. M2 starts
                    // SoundSearchDevcieActivity but leaves the current activity open.
                    if (info.getModename().equals("M1")) {
                        Intent i = new Intent(getActivity(), SearchDevcieActivity.class);
                        i.putExtra("imei", info.getImei());
                        i.putExtra("name", info.getAlias());
                        i.putExtra("wifimac", info.getWifi());
                        i.putExtra("wiremac", info.getImsi());
                        i.putExtra("deviceid", info.getDeviceId());
                        startActivity(i);
                        getActivity().finish();
                    } else if (info.getModename().equals("M2")) {
                        Intent i = new Intent(getActivity(), SoundSearchDevcieActivity.class);
                        i.putExtra("imei", info.getImei());
                        i.putExtra("name", info.getAlias());
                        i.putExtra("wifimac", info.getWifi());
                        i.putExtra("wiremac", info.getImsi());
                        i.putExtra("deviceid", info.getDeviceId());
                        startActivity(i);
                    }
                }
            }
        }
    }

    /**
     * Expects three dot-separated components, for example "1.3.3" gives 1*100 + 3*10 + 3 = 133.
     * Non-digit characters inside a component are ignored. Minor and patch components above 9
     * count as 9, so the ordering against single-digit versions holds. Null, a component count
     * other than three, or a component without digits returns 0.
     */
    int getSoftWareVersion(String version) {
        if (version != null) {
            // split takes a regex, so the dot is escaped. Trailing empty parts are dropped, so
            // "1.3." yields two parts and returns 0.
            String[] parts = version.split("\\.");
            if (parts.length == 3) {
                try {
                    // Example: "v1.10.2" yields the parts "1", "10" and "2", giving 1*100 +
                    // min(10,9)*10 + 2 = 192.
                    int vv = Integer.parseInt(parts[0].replaceAll("\\D", "")) * 100
                            + Math.min(Integer.parseInt(parts[1].replaceAll("\\D", "")), 9) * 10
                            + Math.min(Integer.parseInt(parts[2].replaceAll("\\D", "")), 9) * 1;
                    return vv;
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        }
        return 0;
    }
}
