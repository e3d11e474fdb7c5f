/*
 * Page shown after a successful registration, offering to create a shop or to apply to join one;
 * going back leaves the login flow for the main screen.
 */
package com.solrinix.ec.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.LoginRegApplyActivity;
import com.solrinix.ec.act.MainActivity;

public class RegSuccessFragment extends BaseFragment implements View.OnClickListener{
    public static String TAG = "SelectShopFragment";
    private Button mBtnCreate;
    private Button mBtnApply;

    private boolean isFromSetting = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        if(getArguments() != null){
            // Defaults to false when no arguments are set.
            isFromSetting = getArguments().getBoolean("from_setting");
        }
        View rootView = inflater.inflate(R.layout.frag_reg_success, container, false);
        findViews(rootView);
        return rootView;
    }

    private void findViews(View view) {
        view.findViewById(R.id.btn_create_shop).setOnClickListener(this);
        view.findViewById(R.id.btn_apply_shop).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_create_shop:
                ((IFragmentActivity)getActivity()).showFrag(new CreateShopFragment(), true);
                break;
            case R.id.btn_apply_shop:
                // Opens the cluster search for applying, passing the shop type "shop" and the from
                // value 18.
                FindClusterFragment fcf2 = new FindClusterFragment();
                Bundle argument = new Bundle();
                argument.putString("shop_type", "shop");
                argument.putInt("from", 18);
                fcf2.setArguments(argument);
                ((IFragmentActivity)getActivity()).showFrag(fcf2, true);
                break;
        }
    }

    @Override
    public boolean supportBack() {
        // Returns true so back() here handles the back action.
        return true;
    }

    @Override
    public void back() {
        // Starts MainActivity and finishes the current activity, so going back does not return to
        // the registration form.
        Intent i = new Intent(((LoginRegApplyActivity)getActivity()).getApplicationContext(),
                MainActivity.class);
        startActivity(i);
        getActivity().finish();

    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    protected void onShow() {
        ((IFragmentActivity)getActivity()).onFragmentShow(3);

    }
}
