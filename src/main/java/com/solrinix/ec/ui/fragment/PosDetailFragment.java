/*
 * Shows the details of one POS record whose id arrives in the "id" argument. findViews binds the
 * text views and then sends the detail request, so the request starts during onCreateView and
 * response fills the views when the reply arrives. Replies that arrive after the fragment is
 * detached, and failed replies, leave the views untouched.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.pos.GetPosDetailReq;
import com.solrinix.ec.bean.pos.GetPosDetailRsp;
import com.solrinix.ec.bean.pos.PosDetail;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;

import java.math.BigDecimal;

public class PosDetailFragment extends BaseFragment implements View.OnClickListener, IRequestListener<BaseRsp> {

	public static String TAG = "PosDetailFragment";
	private TextView tvShop, tvTradeTime, tvCreateTime, tvAmount, tvTradeNumber, tvNumber;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.frag_pos_detail, container, false);
		findViews(rootView);
		return rootView;
	}

	private void findViews(View view) {

		tvShop = (TextView) view.findViewById(R.id.frag_pos_detail_tv_shop);
		tvTradeTime = (TextView) view.findViewById(R.id.frag_pos_detail_tv_exchange_time);
		tvCreateTime = (TextView) view.findViewById(R.id.frag_pos_detail_input_time);
		tvAmount = (TextView) view.findViewById(R.id.frag_pos_detail_tv_amount);
		tvTradeNumber = (TextView) view.findViewById(R.id.frag_pos_detail_tv_number);
		tvNumber = (TextView) view.findViewById(R.id.frag_pos_detail_tv_peices);
		// The caller must put the record id under "id"; POSDataHistoryFragment does this when a
		// record row is clicked.
		String posid = getArguments().getString("id");
		GetPosDetailReq req = new GetPosDetailReq();
		req.setPosId(posid);
		// The request is sent only after every view is bound, because response writes to all of
		// them.
		RequestManager.getPosDetail(req, this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		}
	}

	@Override
	protected void onShow() {
		((IFragmentActivity) getActivity()).onFragmentShow(72);
	}

	@Override
	public String tag() {
		return TAG;
	}

	@Override
	public void response(BaseRsp response) {
		if (isAdded() && response.isSuccess()) {
			// Only the detail request reports to this listener, so a successful reply is cast
			// straight to GetPosDetailRsp.
			GetPosDetailRsp rsp = (GetPosDetailRsp) response;
			// A missing record leaves every field as inflated from the layout.
			if (rsp.getShopPosDay() != null) {
				PosDetail pd = rsp.getShopPosDay();
				tvShop.setText(pd.getShopname());
				tvAmount.setText(new BigDecimal(pd.getAmount()).toString());
				tvCreateTime.setText(pd.getCreated());
				tvTradeTime.setText(pd.getTradeDay());
				tvTradeNumber.setText(pd.getTradeNumber());
				tvNumber.setText(pd.getQuantity());
			}
		}
	}

	@Override
	public void error(String errorMsg) {
	}
}
