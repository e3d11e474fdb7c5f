/*
 * Collects one shop's daily POS figures (total money, trade count and item quantity) and saves
 * them to the server. The shop and date are set from other screens through onShopSelected and
 * setDateTime. addPosData validates the inputs; entries for today then go through a confirmation
 * dialog, while other dates are sent straight away by sendReq. The server's reply comes back to
 * response(), which shows a message and, on success, leaves the screen.
 */
package com.solrinix.ec.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.pos.SavePosReq;
import com.solrinix.ec.bean.shop.NewShopListNode;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.DateUtils;
import com.solrinix.ec.utils.ECLog;
import com.solrinix.ec.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Locale;

public class InputPOSDataFragment extends BaseFragment implements View.OnClickListener, IRequestListener<BaseRsp> {

	public static String TAG = "InputPOSEventFragment";

	/**
	 * Inflated once and kept, so the fields and the chosen shop and date survive view re-creation.
	 */
	private View rootView;
	private NewShopListNode mSelectShop;
	/**
	 * Trade day in yyyy-MM-dd form; it is set to today only on first inflate and is later replaced
	 * by setDateTime.
	 */
	private String mDate;
	private Button mBtnOK;
	private TextView mTextShop, mTextDate;
	private EditText mEditMoney, mEditTrades, mEditQuantity;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Pans the window instead of resizing it when the keyboard opens, and is reapplied on each
		// view creation.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.frag_input_pos_data, container, false);
			mDate = DateUtils.getFormatDateTime(new Date(), "yyyy-MM-dd");
			findViews(rootView);
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		// Restores the date text from mDate on every view creation.
		initData();
		return rootView;
	}

	private void findViews(View view) {
		mBtnOK = (Button) view.findViewById(R.id.btn_ok);
		mBtnOK.setOnClickListener(this);
		view.findViewById(R.id.date_layout).setOnClickListener(this);
		view.findViewById(R.id.select_shop_layout).setOnClickListener(this);
		view.findViewById(R.id.frag_input_pos_data_tv_history).setOnClickListener(this);
		mTextShop = (TextView) view.findViewById(R.id.text_shop);
		mTextDate = (TextView) view.findViewById(R.id.text_date);
		mEditMoney = (EditText) view.findViewById(R.id.edit_total_money);
		// Limits the money entry to at most two decimals and a sensible leading zero while typing;
		// each setText inside re-triggers this watcher with the corrected text.
		mEditMoney.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().contains(".")) {
					// Counts the characters after the dot: "12.345" has 3, so it is cut to "12.34"
					// and the cursor is moved to the end.
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
						mEditMoney.setText(s);
						mEditMoney.setSelection(s.length());
					}
				}
				// A lone dot becomes "0.", with the cursor placed after the dot.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					mEditMoney.setText(s);
					mEditMoney.setSelection(2);
				}

				// A zero followed by anything but a dot is cut back to the zero, so "05" becomes
				// "0" and whole amounts cannot start with 0.
				if (s.toString().startsWith("0") && (s.toString().trim().length()) > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						mEditMoney.setText(s.subSequence(0, 1));
						mEditMoney.setSelection(1);
						return;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});
		mEditTrades = (EditText) view.findViewById(R.id.edit_total_trades);
		mEditQuantity = (EditText) view.findViewById(R.id.edit_total_quantity);
	}

	private void initData() {
		mTextDate.setText(mDate);
	}

	/**
	 * Asks for confirmation, naming the selected shop, before sending; mSelectShop must be
	 * non-null here, which addPosData ensures.
	 */
	public void showConfirmDialog() {
		final Dialog dialog = new Dialog(getActivity(), R.style.RoundRectDialog);
		dialog.setContentView(R.layout.dialog_two_button);

		android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.dialog_two_tv_cancle:
					MobclickAgent.onEvent(getActivity(), "pos_dialog_cancle");
					dialog.dismiss();
					break;
				case R.id.dialog_two_tv_ok:
					MobclickAgent.onEvent(getActivity(), "pos_dialog_ok");
					// The request is sent before the dialog closes; the result arrives in
					// response().
					sendReq();
					dialog.dismiss();
					break;
				}

			}
		};
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		((TextView) dialog.findViewById(R.id.dailog_one_tv_tips)).setText(getResources().getString(R.string.input_pos_dialog_tip_one)
				+ mSelectShop.getName() + getResources().getString(R.string.input_pos_dialog_tip_two));
		dialog.findViewById(R.id.dialog_two_tv_ok).setOnClickListener(clickListener);
		dialog.findViewById(R.id.dialog_two_tv_cancle).setOnClickListener(clickListener);

		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			MobclickAgent.onEvent(getActivity(), "pos_ok");
			addPosData();
			break;
		case R.id.select_shop_layout:
			PosSelectShopFragment pf = new PosSelectShopFragment();
			Bundle da = new Bundle();
			da.putInt("come", 1);
			// Passes the current shop id, or an empty string when no shop has been chosen yet.
			da.putString("selectShop", mSelectShop != null ? mSelectShop.getId() : "");
			pf.setArguments(da);
			((IFragmentActivity) getActivity()).showFrag(pf, true);
			break;
		case R.id.frag_input_pos_data_tv_history:
			MobclickAgent.onEvent(getActivity(), "pro_home_pos_history");
			POSDataHistoryFragment phf = new POSDataHistoryFragment();
			Bundle data = new Bundle();
			// The shop may still be null here if none has been picked.
			data.putSerializable("shop", mSelectShop);
			phf.setArguments(data);
			((IFragmentActivity) getActivity()).showFrag(phf, true);

			break;
		case R.id.date_layout:
			PosSelectDateFragment frag = new PosSelectDateFragment();
			((IFragmentActivity) getActivity()).showFrag(frag, true);
			break;
		}
	}

	/**
	 * Replaces the trade day and updates the text at once; the view must already exist, since
	 * mTextDate is set in findViews.
	 */
	public void setDateTime(String time) {
		mDate = time;
		mTextDate.setText(mDate);
	}

	/**
	 * Checks in order: a shop is chosen, all three fields are filled, the zero rules below, then
	 * the money cap; the first failure shows a toast and stops.
	 */
	private void addPosData() {
		if (mSelectShop == null) {
			AppUtils.showToast(getActivity(), getResources().getString(R.string.input_pos_please_shop));
			return;
		}
		String money = mEditMoney.getText().toString();
		String trades = mEditTrades.getText().toString();
		String quantity = mEditQuantity.getText().toString();
		if (StringUtils.isEmpty(money)) {
			AppUtils.showToast(getActivity(), getResources().getString(R.string.input_pos_please_money));
		} else if (StringUtils.isEmpty(trades)) {
			AppUtils.showToast(getActivity(), getResources().getString(R.string.input_pos_please_trades));
		} else if (StringUtils.isEmpty(quantity)) {
			AppUtils.showToast(getActivity(), getResources().getString(R.string.input_pos_please_quntity));
		} else {
			float moneyFloat = Float.parseFloat(money);
			int tradesFloat = Integer.parseInt(trades);
			int quantityFloat = Integer.parseInt(quantity);

			// Reached when any value is zero. A nonzero total with zero trades or zero quantity is
			// rejected, and so is a zero total with nonzero trades or quantity. All three at zero
			// passes through: 0, 0, 0 is accepted, but 0, 2, 0 fails on the trades-is-2 message.
			if ((moneyFloat == 0.0f && tradesFloat == 0 && quantityFloat == 0)
					|| (moneyFloat == 0.0f || tradesFloat == 0 || quantityFloat == 0)) {
				if ((moneyFloat != 0.0f && tradesFloat == 0)) {
					AppUtils.showToast(getActivity(), getResources().getString(R.string.input_pos_enter_total) + moneyFloat
							+ getResources().getString(R.string.input_pos_trades_can_not_be_zero));
					return;
				} else if (moneyFloat != 0.0f && quantityFloat == 0) {
					AppUtils.showToast(getActivity(), getResources().getString(R.string.input_pos_enter_total) + moneyFloat
							+ getResources().getString(R.string.input_pos_quantity_can_not_be_zero));
					return;
				} else if (moneyFloat == 0.0f && tradesFloat != 0) {
					AppUtils.showToast(getActivity(), getResources().getString(R.string.input_pos_trades_is) + tradesFloat
							+ getResources().getString(R.string.input_pos_total_money_can_not_be_zero));
					return;
				} else if (moneyFloat == 0.0f && quantityFloat != 0) {
					AppUtils.showToast(getActivity(), getResources().getString(R.string.input_pos_quantity_is) + quantityFloat
							+ getResources().getString(R.string.input_pos_total_money_can_not_be_zero));
					return;

				}
			}

			// Caps the total at 99999999.99; larger amounts are refused with a long toast.
			double data = Double.valueOf(money);
			if (data > 99999999.99) {
				ECLog.d("data" + data);
				AppUtils.showLongToast(getActivity(), getResources().getString(R.string.input_pos_max_money));
			} else {

				// Only a report for today's date is confirmed first; other days are sent without a
				// dialog.
				if (mDate.equals(DateUtils.getFormatDateTime(new Date(), "yyyy-MM-dd"))) {
					showConfirmDialog();
				} else {
					sendReq();
				}
			}
		}

	}

	/**
	 * Builds and posts the save request from the current field values; the null check stops the
	 * call when no shop is set.
	 */
	void sendReq() {
		if (mSelectShop == null) {
			return;
		}

		// Locale.US keeps the decimal separator a dot whatever the device locale, and "0.00" pads
		// to two places, so 12.5 is sent as "12.50".
		DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));

		String money = decimalFormat.format(Double.valueOf(mEditMoney.getText().toString()));
		String trades = mEditTrades.getText().toString();
		String quantity = mEditQuantity.getText().toString();
		SavePosReq req = new SavePosReq();
		req.setAmount(money);
		req.setQuantity(quantity);
		req.setShopId(mSelectShop.getId());
		req.setTradeDay(mDate);
		req.setTradeNumber(trades);
		// The creator is the logged-in account's full name.
		req.setCreator(Common.ACCOUNT.getFullname());

		RequestManager.savePos(req, InputPOSDataFragment.this);
	}

	@Override
	protected void onShow() {
		((IFragmentActivity) getActivity()).onFragmentShow(41);		
		
	}

	@Override
	public String tag() {
		return TAG;
	}

	@Override
	public void response(BaseRsp response) {
		// Skipped once detached, since getResources() and getActivity() need an attached fragment;
		// a failure shows the server's message, and success leaves the screen.
		if (isAdded()) {
			if (!response.isSuccess()) {
				AppUtils.showToast(getActivity(), response.getMsg());
			} else {
				AppUtils.showToast(getActivity(), getResources().getString(R.string.input_pos_success));
				((MainActivity) getActivity()).back();
			}
		}
	}

	@Override
	public void error(String errorMsg) {
		if (isAdded()) {
			AppUtils.showToast(getActivity(), errorMsg);
		}
	}

	/**
	 * A null node keeps the previous selection.
	 */
	public void onShopSelected(NewShopListNode node) {
		if (node != null) {
			mSelectShop = node;
			mTextShop.setText(mSelectShop.getName());
		}
	}

	@Override
	public void back() {
		// Hides the keyboard through the money field after the base back handling.
		super.back();
		AppUtils.closeKeyboard(getActivity(), mEditMoney);
	}
}
