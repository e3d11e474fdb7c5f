/*
 * Shows a list of camera mounting heights and sends the row the user taps back to the device
 * configuration screen. onCreateView reads the "index" and "lens" arguments. findViews then loads
 * the string array picked by the lens value and builds the adapter with the incoming index marked
 * as selected. A tap moves the mark, passes the position to the DeviceConfigFragment found by tag
 * in the host activity, and goes back, so the caller gets a row index and not the height text.
 */
package com.solrinix.ec.ui.fragment;

import android.app.Activity;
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
import com.solrinix.ec.act.LoginRegApplyActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.adapter.SelectHeightAdapter;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.net.IRequestListener;

public class SelecthHeightFragment extends BaseFragment implements View.OnClickListener, IRequestListener<BaseRsp> {

    public static String TAG = SelecthHeightFragment.class.getSimpleName();

    @Override
    public String tag() {
        return TAG;
    }

    private String[] heightArray = new String[]{};
    private SelectHeightAdapter adatper;
    private ListView lvHeight;
    private int selectIndex;
    private int cameraType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_select_height, container, false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // getArguments() must be non-null here, and a missing key reads as 0; a "lens" of 0
        // matches no case in getArray, so the list stays empty.
        selectIndex = getArguments().getInt("index");
        cameraType = getArguments().getInt("lens");
        findViews(rootView);
        return rootView;
    }

    private void findViews(View view) {
        // This call has to come before the adapter is built, because the adapter is made from
        // heightArray and would otherwise get the empty initial array.
        getArray();
        lvHeight = (ListView) view.findViewById(R.id.frag_select_height_lv);
        adatper = new SelectHeightAdapter(heightArray, getActivity());
        adatper.setSelectPosition(selectIndex);
        lvHeight.setAdapter(adatper);
        lvHeight.setOnItemClickListener(mOnItemClickListener);
    }

    /**
     * Lens values 1, 2 and 3 each pick their own string-array resource; any other value keeps
     * whatever heightArray already holds.
     */
    void getArray() {
        switch (cameraType) {
            case 1:
                heightArray = getResources().getStringArray(R.array.camera_hights_1_8_M);
                break;
            case 2:
                heightArray = getResources().getStringArray(R.array.camera_hights_2_8_M);
                break;
            case 3:
                heightArray = getResources().getStringArray(R.array.camera_hights_3_6_M);
                break;
        }
    }

    @Override
    protected void onShow() {
        ((IFragmentActivity) getActivity()).onFragmentShow(117);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The highlight is updated first so the row shows as selected, even under a host that
            // neither branch below handles.
            adatper.setSelectPosition(position);
            adatper.notifyDataSetChanged();
            Activity activity = getActivity();
            // Only MainActivity and LoginRegApplyActivity hosts are handled, each through its own
            // cast because findFrag and back are called on the concrete type; the selected
            // position is delivered before back() is called.
            if (activity instanceof MainActivity) {
                MainActivity act = (MainActivity) getActivity();
                DeviceConfigFragment dcf = ((DeviceConfigFragment) act.findFrag(DeviceConfigFragment.TAG));
                dcf.onHeightSelected(position);
                act.back();
            } else if (activity instanceof LoginRegApplyActivity) {
                LoginRegApplyActivity act = (LoginRegApplyActivity) getActivity();
                DeviceConfigFragment dcf = ((DeviceConfigFragment) act.findFrag(DeviceConfigFragment.TAG));
                dcf.onHeightSelected(position);
                act.back();
            }
        }
    };

    @Override
    public void response(BaseRsp response) {
    }


    @Override
    public void error(String errorMsg) {

    }

}
