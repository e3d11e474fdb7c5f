/*
 * Shows yesterday's report for the current shop: the first onCreateView reads the "shop" argument,
 * binds the text views and sends a request to "/yesterdayReport.do", and the asynchronous response
 * callback fills in conversion rate, total amount, per-customer amount and traffic, each with a
 * comparison percentage. Tapping the shop row opens a shop selection fragment. onShopSelected
 * swaps the current shop and repeats the request. findViews must run before any response is
 * handled, because it sets both the views and the colors that updateReportData uses.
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
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.home.HomeReportReq;
import com.solrinix.ec.bean.home.HomeReportRsp;
import com.solrinix.ec.bean.home.YesterdayDataEntity;
import com.solrinix.ec.bean.shop.NewShopListNode;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 首页 -- 昨日报告页.
 */
public class LastReportFragment extends BaseFragment implements View.OnClickListener, IRequestListener<BaseRsp> {
	/**
	 * Returned by tag(); it is a static field that is not final, so it could be reassigned.
	 */
	public static String TAG = "LastReportFragment";

    private TextView tvYesterdayConversion; // 昨日转化率
    private TextView tvYesterdayConversionCompare; // 昨日转化率比较
    private TextView tvYesterdayTotal; // 昨日总金额
    private TextView tvYesterdayTotalCompare; // 昨日总金额比较
    private TextView tvYesterdayPerMoney; // 昨日客单价
    private TextView tvYesterdayPerMoneyCompare; // 昨日客单价比较
    private TextView tvFlow; // 客流 
    private TextView tvFlowCompare; // 客流比较
    
    // 当前产看的商铺
    private NewShopListNode mCurrentShop;
    private TextView tvShop;
    private View rootView;
    
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so layout inflation and the first request happen only once.
        // On later calls the cached view is detached from its old parent, because Android refuses
        // to add a view that already has a parent.
        if (rootView == null) {
            rootView = inflater.inflate(
                R.layout.frag_last_report, container, false);
            // Arguments must be set before this point or getArguments() returns null and this line
            // throws. A null "shop" value is tolerated: no request is sent and the shop label
            // keeps its layout text.
            mCurrentShop = (NewShopListNode) getArguments().getSerializable(
                "shop");
            findViews(rootView);
            // Runs after findViews so that the views exist when the response callback writes to
            // them.
            requestReportData();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
	}
	
	private void findViews(View view) {
		tvYesterdayConversion = (TextView) view.findViewById(R.id.frag_last_report_tv_conversion);
		tvYesterdayConversionCompare = (TextView) view.findViewById(R.id.frag_last_report_tv_conversion_compare);
		tvYesterdayPerMoney = (TextView) view.findViewById(R.id.frag_last_report_tv_per_money);
		tvYesterdayPerMoneyCompare = (TextView) view.findViewById(R.id.frag_last_report_tv_per_money_compare);
		tvYesterdayTotal = (TextView) view.findViewById(R.id.frag_last_report_tv_total_money);
		tvYesterdayTotalCompare = (TextView) view.findViewById(R.id.frag_last_report_tv_total_money_compare);
		tvFlow = (TextView) view.findViewById(R.id.frag_last_report_tv_flow);
		// 选择商铺
		view.findViewById(R.id.frag_last_report_rl_select_shop).setOnClickListener(this);
		tvShop = (TextView) view.findViewById(R.id.frag_last_report_tv_shop);
		tvFlowCompare = (TextView) view.findViewById(R.id.frag_last_report_tv_flow_compare);
		// The shop name and normal text color are applied only when a shop was passed in.
		if (mCurrentShop != null) {
			tvShop.setText(mCurrentShop.getName());
			tvShop.setTextColor(getResources().getColor(com.caldroid.R.color.text_color));
		}
		
		// Cached here for updateReportData. The color fields stay 0 until this runs.
		colorGreen = getResources().getColor(R.color.my_green);
		colorRed = getResources().getColor(R.color.red);
		colorNormal = getResources().getColor(com.caldroid.R.color.text_color);
	}

	/**
	 * Sends the fixed value 70 to the host, so the host activity must implement IFragmentActivity
	 * or the cast throws.
	 */
	@Override
	protected void onShow() {
		((IFragmentActivity)getActivity()).onFragmentShow(70);
	}

	@Override
	public String tag() {
		return TAG;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.frag_last_report_rl_select_shop:
		    // The selection fragment receives "come" set to 3. The host must be a MainActivity for
		    // showFrag to be reached.
		    SelectShopGroupClusterFragment sf = new SelectShopGroupClusterFragment();
		    Bundle bundle = new Bundle();
		    bundle.putInt("come", 3);
		    sf.setArguments(bundle);
		    ((MainActivity) getActivity()).showFrag(sf, true);
			break;
		}
	}
	
	/**
	 * Renders the first report entry. The four comparison labels are reset to "0.00%" in normal
	 * color first, so values from an earlier shop do not linger. The four main value labels are
	 * not reset, so on an empty list they keep their previous text.
	 */
	private void updateReportData(HomeReportRsp rsp) {
		List<YesterdayDataEntity> entity = rsp.getYesterdayReport();
		
		// 清空文字信息
		tvYesterdayConversionCompare.setText("0.00%");
		tvYesterdayTotalCompare.setText("0.00%");
		tvYesterdayPerMoneyCompare.setText("0.00%");
		tvFlowCompare.setText("0.00%");
		
		tvYesterdayConversionCompare.setTextColor(colorNormal);
		tvYesterdayTotalCompare.setTextColor(colorNormal);
		tvYesterdayPerMoneyCompare.setTextColor(colorNormal);
		tvFlowCompare.setTextColor(colorNormal);
		
		// 数据为空时
		if(entity == null || entity.size() == 0) {
			return;
		}
		YesterdayDataEntity data = entity.get(0);

		// Rates and comparisons arrive as fractions and are multiplied by 100. For example,
		// "0.1234" becomes 12.34, which is shown as "12.34%". DecimalFormat rounds HALF_EVEN by
		// default.
		BigDecimal can = new BigDecimal(100);
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		/*
         * 昨日数据展示
         */
        if (data.getConversionRate() == null) {
            tvYesterdayConversion.setText("0.00");
        } else if (data.getConversionRate().equals("0.0")) {
            tvYesterdayConversion.setText("0.00");
        } else {
            // A non-numeric string makes the BigDecimal constructor throw NumberFormatException,
            // which nothing here catches.
            BigDecimal value = new BigDecimal(data.getConversionRate());
            tvYesterdayConversion.setText(decimalFormat.format(value
                .multiply(can))
                + "%");
        }

        // 同比差异
        if (data.getCompareConversionRate() == null) {
            // With no comparison value, the compare label keeps the "0.00%" set by the reset
            // above. These inner branches only rewrite text that is already in place.
            if (data.getConversionRate() == null) {
                tvYesterdayConversion.setText("0.00");
            } else if (data.getBefConversionRate() == null) {
                tvYesterdayConversionCompare.setText("0.00%");
            }

            tvYesterdayConversion.setCompoundDrawables(null, null, null, null);
        } else {
            BigDecimal value = new BigDecimal(
                data.getCompareConversionRate());
            // The sign picks the style. A negative value keeps its own minus sign and turns red,
            // for example "-0.05" gives "-5.00%". A positive value gets an explicit "+" and turns
            // green. Zero keeps the normal color from the reset. A tiny negative such as
            // "-0.00001" formats as "-0.00%" and is still shown in red.
            if (value.compareTo(BigDecimal.ZERO) < 0) {
                tvYesterdayConversionCompare.setText(decimalFormat
                    .format(value.multiply(can)) + "%");
                tvYesterdayConversionCompare.setTextColor(colorRed);
            } else if (value.compareTo(BigDecimal.ZERO) > 0) {
                tvYesterdayConversionCompare.setText("+"
                    + decimalFormat.format(value.multiply(can)) + "%");
                tvYesterdayConversionCompare.setTextColor(colorGreen);
            } else {
                tvYesterdayConversionCompare.setText("0.00%");
                tvYesterdayConversionCompare.setCompoundDrawables(null, null,
                    null, null);
            }
        }

        /*
         * 昨日总金额
         */
        if (data.getAmount() == null) {
            tvYesterdayTotal.setText("0.00");
        } else {
            // Amounts are shown as they are, without scaling or a percent sign. For example,
            // "1234.5" becomes "1234.50".
            BigDecimal value = new BigDecimal(data.getAmount());
            tvYesterdayTotal.setText(decimalFormat.format(value));
        }

        // 同比差异
        if (data.getCompareAmount() == null) {
            if (data.getAmount() == null) {
                tvYesterdayTotal.setText("0.00");
            } else if (data.getBefAmount() == null) {
                tvYesterdayTotalCompare.setText("0.00%");
            }

            // Here the drawables are cleared on the main total label, not on its comparison label.
            tvYesterdayTotal.setCompoundDrawables(null, null, null, null);
        } else {
            BigDecimal value = new BigDecimal(data.getCompareAmount());
            // Same sign rules as the conversion comparison: red with its minus sign, green with
            // "+", or "0.00%".
            if (value.compareTo(BigDecimal.ZERO) < 0) {
                tvYesterdayTotalCompare.setText(decimalFormat
                    .format(value.multiply(can)) + "%");
                tvYesterdayTotalCompare.setTextColor(colorRed);
            } else if (value.compareTo(BigDecimal.ZERO) > 0) {
                tvYesterdayTotalCompare.setText("+"
                    + decimalFormat.format(value.multiply(can)) + "%");
                tvYesterdayTotalCompare.setTextColor(colorGreen);
            } else {
                tvYesterdayTotalCompare.setText("0.00%");
                tvYesterdayTotalCompare.setCompoundDrawables(null, null, null, null);
            }
        }

        /*
         * 昨日客单价
         */
        if (data.getPerCustomerTransaction() == null) {
            tvYesterdayPerMoney.setText("0.00");
        } else {
            // Per-customer amount, formatted like the total amount with two decimals and no
            // scaling.
            BigDecimal value = new BigDecimal(
                data.getPerCustomerTransaction());
            tvYesterdayPerMoney.setText(decimalFormat.format(value));

        }

        // 同比差异
        if (data.getComparePerCustomerTransaction() == null) {
            if (data.getPerCustomerTransaction() == null) {
                tvYesterdayPerMoney.setText("0.00");
            } else if (data.getBefPerCustomerTransaction() == null) {
                tvYesterdayPerMoneyCompare.setText("0.00%");
            }

            tvYesterdayPerMoney.setCompoundDrawables(null, null, null, null);
        } else {
            BigDecimal value = new BigDecimal(
                data.getComparePerCustomerTransaction());
            // Same sign and color rules as the other comparisons.
            if (value.compareTo(BigDecimal.ZERO) < 0) {
                tvYesterdayPerMoneyCompare.setText(decimalFormat
                    .format(value.multiply(can)) + "%");
                tvYesterdayPerMoneyCompare.setTextColor(colorRed);
            } else if (value.compareTo(BigDecimal.ZERO) > 0) {
                tvYesterdayPerMoneyCompare.setText("+"
                    + decimalFormat.format(value.multiply(can)) + "%");
                tvYesterdayPerMoneyCompare.setTextColor(colorGreen);
            } else {
                tvYesterdayPerMoneyCompare.setText("0.00%");
                tvYesterdayPerMoneyCompare.setCompoundDrawables(null, null,
                    null, null);
            }
        }

        /*
         * 昨日客流
         */
        if (data.getTrafficIn() == null) {
            tvFlow.setText("0");
        } else {
            // Traffic must be an integer string. Long.parseLong throws on "12.0". Leading zeros
            // disappear, so "007" becomes "7".
            Long yesterdayIn = Long.parseLong(data.getTrafficIn());
            tvFlow.setText(String.valueOf(yesterdayIn));
        }

        // 同比差异
        if (data.getCompareTrafficIn() == null) {
            if (data.getTrafficIn() == null) {
                tvFlow.setText("0");
            } else if (data.getBefTrafficIn() == null) {
                tvFlowCompare.setText("0.00%");
            }

            // Unlike the other three sections, this clears the drawables on the comparison label
            // itself.
            tvFlowCompare.setCompoundDrawables(null, null, null, null);
        } else {
            // The traffic comparison is a fraction scaled by 100, just like the rate comparisons.
            BigDecimal value = new BigDecimal(data.getCompareTrafficIn());
            if (value.compareTo(BigDecimal.ZERO) < 0) {
                tvFlowCompare.setText(decimalFormat.format(value
                    .multiply(can))
                    + "%");
                tvFlowCompare.setTextColor(colorRed);
            } else if (value.compareTo(BigDecimal.ZERO) > 0) {
                tvFlowCompare.setText("+"
                    + decimalFormat.format(value.multiply(can)) + "%");
                tvFlowCompare.setTextColor(colorGreen);
            } else {
                tvFlowCompare.setText("0.00%");
                tvFlowCompare.setCompoundDrawables(null, null, null, null);
            }
        }
	}

	@Override
	public void response(BaseRsp response) {
		// The response can arrive after the fragment has been detached. Skipping it then avoids
		// touching resources or views of a fragment that is no longer attached. Responses of other
		// types are ignored.
		if (isAdded()) {
			if (response instanceof HomeReportRsp) {
				updateReportData((HomeReportRsp) response);
			}
		}
	}

	/**
	 * Errors are ignored, so the labels keep whatever they showed before.
	 */
	@Override
	public void error(String errorMsg) {
		
	}
	
	private void requestReportData() {
		// Without a shop no request is sent and the screen stays at its layout defaults.
		if (mCurrentShop != null) {
			HomeReportReq req = new HomeReportReq();
			req.setType(mCurrentShop.getType());
			req.setValId(mCurrentShop.getId());
			// Sends the shop's type and id, registers this fragment as the listener, and shows the
			// "quering" string while waiting.
			ECVolley.request(1, "/yesterdayReport.do", req, HomeReportRsp.class, 
					this, getActivity(), getResources().getString(R.string.quering));
		}
	}

    /**
     * Null is ignored. The view must already have been created, or tvShop is null and this throws.
     * The label color is not changed here, so it keeps its layout color if no shop was passed in
     * at creation.
     */
    public void onShopSelected(NewShopListNode nsl) {
        if (nsl != null) {
            mCurrentShop = nsl;

            tvShop.setText(mCurrentShop.getName());
            requestReportData();
        }
    }
    
    /**
     * Resolved from resources in findViews and used only by updateReportData.
     */
    private int colorGreen;
    private int colorRed;
    
    private int colorNormal;
}
