/*
 * Adds a named gate (way) to a shop. The arguments SHOP_ID and SHOP_WAY_NAMES give the target shop
 * and a comma-separated list of names already in use. On save, after the demo and empty checks, a
 * name equal to an existing one is refused. With no shop id, the name is handed to the
 * CreateShopFragment already registered with the host, and this screen closes. Otherwise a
 * create-way request is sent, and a successful reply closes the screen.
 */
package com.solrinix.ec.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.AddDeviceActivity;
import com.solrinix.ec.act.BaseActivity;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.LoginRegApplyActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.shop.newshop.way.CreateShopWayReq;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.StringUtils;
import com.solrinix.ec.utils.UIUtils;

public class CreateGateFragment extends BaseFragment implements View.OnClickListener,IRequestListener<BaseRsp>{
    public static String TAG = "CreateGateFragment";
    private EditText etName;
    private TextView tvSave;
    private String shopWayNames;
    private String shopId;

    @Override
    public String tag() {
        return TAG;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_create_gate, container,false);
        // ADJUST_PAN pans the window so that the focused input stays above the soft keyboard
        // instead of the layout being resized.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // getArguments must return a non-null bundle here, or the next line fails.
        Bundle bundle = getArguments();
        shopId = bundle.getString("SHOP_ID");
        shopWayNames = bundle.getString("SHOP_WAY_NAMES");
        findViews(rootView);
        return rootView;
    }
    /**
     * Exposes the name input to subclasses.
     */
    protected EditText getEditText(){
        return etName;
    }
    private void findViews(View view){
        tvSave = (TextView) view.findViewById(R.id.tv_save);
        etName = (EditText) view.findViewById(R.id.et_name);

        tvSave.setOnClickListener(this);
    }

    @Override
    protected void onShow() {
        ((IFragmentActivity)getActivity()).onFragmentShow(86);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_save:
                // The keyboard closes before any check, so it closes even when the save is
                // refused.
                AppUtils.closeKeyboard(getActivity(),etName);
                if(Common.IS_DEMO){
                    AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
                }else{
                    String name = etName.getText().toString().trim();
                    if(StringUtils.isEmpty(name)){
                        AppUtils.showToast(getActivity(), UIUtils.getString(R.string.creat_gate_hint));
                    }else{
                        if(!StringUtils.isEmpty(shopWayNames)){
                            // Example: with SHOP_WAY_NAMES "North,South" and input "South", the
                            // loop matches, shows the exists toast and returns before anything is
                            // sent. Matching is exact and case-sensitive, and only the input is
                            // trimmed.
                            String[] wayNames = shopWayNames.split(",");
                            for(String wayName:wayNames){
                                if(wayName.equals(name)){
                                    AppUtils.showToast(getActivity(), UIUtils.getString(R.string.shop_detail_gate)+wayName+UIUtils.getString(R.string.exist));
                                    return;
                                }
                            }
                        }
                        if(StringUtils.isEmpty(shopId)){
                            // No shop yet: hand the gate name back to the shop being created
                            Activity activity = getActivity();
                            // Each supported host type is tried in turn, and the
                            // CreateShopFragment must already be registered under
                            // CreateShopFragment.TAG. With a host of any other type nothing
                            // happens and this screen stays open.
                            if(activity instanceof MainActivity){
                                MainActivity mact = (MainActivity) activity;
                                CreateShopFragment frag = (CreateShopFragment) mact.findFrag(CreateShopFragment.TAG);
                                frag.addWayCallback(name);
                                // The callback runs before back(), so the name reaches the shop
                                // form before this screen is removed.
                                mact.back();
                            }else if(activity instanceof LoginRegApplyActivity){
                                LoginRegApplyActivity logAcitity = (LoginRegApplyActivity) activity;
                                CreateShopFragment frag = (CreateShopFragment) logAcitity.findFrag(CreateShopFragment.TAG);
                                frag.addWayCallback(name);
                                logAcitity.back();
                            }else if(activity instanceof AddDeviceActivity){
                                AddDeviceActivity mact = (AddDeviceActivity) activity;
                                CreateShopFragment frag = (CreateShopFragment) mact.findFrag(CreateShopFragment.TAG);
                                frag.addWayCallback(name);
                                mact.back();
                            }
                        }else{
                            CreateShopWayReq req = new CreateShopWayReq();
                            req.setShopId(shopId);
                            req.setWayname(name);
                            // The server's answer arrives in response.
                            RequestManager.createShopWay(req,this);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void response(BaseRsp response) {
        // Only success is acted on, and the host must extend BaseActivity; a failed reply leaves
        // the screen open with no message.
        if(isAdded()){
            if(response.isSuccess()) {
                ((BaseActivity) getActivity()).back();
            }
        }
    }

    /**
     * Network errors are dropped, and the screen stays open.
     */
    @Override
    public void error(String errorMsg) {

    }
    @Override
    public void back() {
        super.back();
        // Closes the keyboard after the parent's back handling has run.
        AppUtils.closeKeyboard(getActivity(), etName);
    }
}
