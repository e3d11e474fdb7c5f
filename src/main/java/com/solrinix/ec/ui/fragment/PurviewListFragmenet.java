/*
 * Shows, in one list, the purviews carried by the HasAccountAck passed in the "accountRsp"
 * argument. There is no network request or click handling.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.adapter.PurviewListAdapter;
import com.solrinix.ec.bean.perm.HasAccountAck;

/**
 * <ul>
 * 检查用户权限列表
 * </ul>
 */
public class PurviewListFragmenet extends BaseFragment {

    /**
     * Returned by tag().
     */
    public static String TAG = "PurviewListFragmenet";

    private ListView mPurviewListView;
    private HasAccountAck mHasAccountAck;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_purview_list, container, false);
        // The arguments must hold a HasAccountAck under "accountRsp". Otherwise mHasAccountAck is
        // null and the next step throws.
        mHasAccountAck =  (HasAccountAck)getArguments().getSerializable("accountRsp");
        mPurviewListView = (ListView) rootView.findViewById(R.id.shop_listview);
        PurviewListAdapter adapter = new PurviewListAdapter(mHasAccountAck.getPurviews(), getActivity());
        mPurviewListView.setAdapter(adapter);
        return rootView;
    }


    /**
     * Reports this screen to the host activity, which must implement IFragmentActivity.
     */
    @Override
    protected void onShow() {
        ((IFragmentActivity)getActivity()).onFragmentShow(55);
    }

    @Override
    public String tag() {
        return TAG;
    }
}
