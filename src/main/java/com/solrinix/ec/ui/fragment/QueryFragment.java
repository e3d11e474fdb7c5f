/*
 * A query form where the user picks a shop, a single date or a date range with a day or month
 * unit, and one of three indicators, then opens QueryResultFragment with those choices as
 * arguments. The public methods OnShopSelected, setSelectDateTime and setHightQueryParams store
 * the shop, dates and indicator and update the labels. Tapping the time or group rows opens
 * SelectDateFragment or SelectShopGroupClusterFragment. The root view is created once and reused,
 * so the stored choices and on-screen texts survive later onCreateView calls. queryData checks
 * that a shop and a time are set before building the bundle.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.adapter.QueryIndexListAdapter;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.query.HighQueryParam;
import com.solrinix.ec.bean.query.StartEnd;
import com.solrinix.ec.bean.shop.NewShopListNode;
import com.solrinix.ec.bean.shop.ShopListNode;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.ECLog;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.List;

public class QueryFragment extends BaseFragment implements View.OnClickListener, IRequestListener<BaseRsp> {
	public static String TAG = "QueryFragment";
	/**
	 * Cached across onCreateView calls. findViews runs only on the first inflation.
	 */
	private View rootView;
	private Button queryButton;
	private TextView tvQueryTime;
	private ListView lvQuery;

	private NewShopListNode mQueryShop;
	private TextView mTvQueryShop;
	/**
	 * Starts at 0, which getQueryUnit reads as "day". Only 3 gives "month".
	 */
	private int queryUnit;
	/**
	 * Only the first entry (start) and last entry (end) are used. Entries in between are ignored.
	 */
	private List<DateTime> queryTime;
	/**
	 * Row index 0 to 2 in the indicator list. The default 0 maps to "trafficIn" in getQueryType.
	 */
	private int mSelectIndex;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.layout_query, container, false);
			findViews(rootView);
		} else {
			// A view can have only one parent. Re-adding the cached view without detaching it
			// would throw IllegalStateException.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	private void findViews(View view) {
		lvQuery = (ListView) view.findViewById(R.id.layout_query_lv_index);
		queryButton = (Button) view.findViewById(R.id.layout_query_ok);
		mTvQueryShop = (TextView) view.findViewById(R.id.layout_query_tv_shop);

		view.findViewById(R.id.layout_query_rl_select_time).setOnClickListener(this);
		view.findViewById(R.id.layout_query_rl_select_group).setOnClickListener(this);
		tvQueryTime = (TextView) view.findViewById(R.id.layout_query_tv_time);
		queryButton.setOnClickListener(this);
		// The order of these strings must match the indices in getQueryType: 0 traffic, 1
		// conversion, 2 price per customer.
		final String[] indexArray = {getResources().getString(R.string.query_flow), getResources().getString(R.string.query_conversion),
				getResources().getString(R.string.query_per_price)};
		final QueryIndexListAdapter adapter = new QueryIndexListAdapter(indexArray, getActivity());
		lvQuery.setAdapter(adapter);
		lvQuery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mSelectIndex = position;
				adapter.setSelectPosition(position);
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View view) {
		MainActivity mainAct = (MainActivity) getActivity();
		switch (view.getId()) {
			case R.id.layout_query_rl_select_time:
				SelectDateFragment selectDateFg = new SelectDateFragment();

				((IFragmentActivity) getActivity()).showFrag(selectDateFg, true);
				break;
			case R.id.layout_query_rl_select_group:
				SelectShopGroupClusterFragment ss = new SelectShopGroupClusterFragment();
				Bundle data = new Bundle();
				data.putInt("come", 2);
				ss.setArguments(data);
				mainAct.showFrag(ss, true);
				break;
			case R.id.layout_query_ok:
				queryData();
				break;
			default:
				break;
		}
	}

	/**
	 * 点击查询
	 */
	void queryData() {
		// The shop is checked before the time, so only one toast appears per tap.
		if (mQueryShop == null) {
			AppUtils.showToast(getActivity(), getResources().getString(R.string.query_toast_select_shop));
		} else if (queryTime == null || queryTime.isEmpty()) {
			AppUtils.showToast(getActivity(), getResources().getString(R.string.query_toast_select_time));
		} else {
			QueryResultFragment qrf = new QueryResultFragment();
			Bundle data = new Bundle();
			data.putString("id", mQueryShop.getId());
			data.putString("kpiname", getQueryType());
			data.putString("type", mQueryShop.getType());
			data.putString("typeDate", getQueryUnit());
			data.putString("shop", mQueryShop.getName());
			// With a single date, start and end are equal. QueryResultFragment treats equal start
			// and end as a one-day or one-month query.
			if (queryTime.size() == 1) {
				data.putSerializable("startDate", queryTime.get(0));
				data.putSerializable("endDate", queryTime.get(0));
			} else {
				data.putSerializable("startDate", queryTime.get(0));
				data.putSerializable("endDate", queryTime.get(queryTime.size() - 1));
			}
			qrf.setArguments(data);
			((MainActivity) getActivity()).showFrag(qrf, true);
		}
	}

	// 3 表示按月查询
	String getQueryUnit() {
		// Worked value: after setHightQueryParams with xUnitType 3, queryUnit is 3 and this
		// returns "month". Any other unit gives "day".
		return queryUnit == 3 ? "month" : "day";
	}

	/**
	 * A null node is ignored and the previous shop is kept.
	 */
	public void OnShopSelected(NewShopListNode shopListNode) {
		if (shopListNode != null) {
			mQueryShop = shopListNode;
			mTvQueryShop.setText(mQueryShop.getName());
		}
	}

	/**
	 * 高级查询的条件: 本页只查一个门店、一个时间段和一个指标, 取第一个门店和第一个时间段;
	 * 客流与转化率(3)、客流与客单价(4)取客流之外的那个指标
	 */
	public void setHightQueryParams(HighQueryParam params) {
		// Both get(0) calls need non-empty lists. The shop's category becomes the node type, and
		// its id fills both id and shopId.
		ShopListNode shop = params.getShopList().get(0);
		NewShopListNode node = new NewShopListNode();
		node.setType(shop.getCategory());
		node.setId(shop.getId());
		node.setName(shop.getName());
		node.setShopId(shop.getId());
		node.setShopname(shop.getName());
		OnShopSelected(node);

		StartEnd range = params.getDateTime().get(0);
		List<DateTime> list = new ArrayList<DateTime>();
		list.add(toDateTime(range.getStartDate()));
		// When the end equals the start, the list holds one entry, so setSelectDateTime shows a
		// single date rather than a range.
		if (!range.getEndDate().equals(range.getStartDate())) {
			list.add(toDateTime(range.getEndDate()));
		}
		// Any unit type other than 3 is stored as 1, which getQueryUnit reports as "day".
		setSelectDateTime(list, params.getxUnitType() == 3 ? 3 : 1);

		int index = params.getQueryKPIIndex();
		// Worked mapping: indices 0 to 2 stay the same, 3 becomes 1 (conversion) and 4 becomes 2
		// (price per customer).
		mSelectIndex = index > 2 ? index - 2 : index;
		// lvQuery and mTvQueryShop are set in findViews, so this method needs the view to have
		// been created.
		QueryIndexListAdapter adapter = (QueryIndexListAdapter) lvQuery.getAdapter();
		adapter.setSelectPosition(mSelectIndex);
		adapter.notifyDataSetChanged();
	}

	/** 按月为 yyyyMM(取当月1日), 其它为 yyyy-MM-dd */
	private static DateTime toDateTime(String date) {
		// A six-character string is split into a four-digit year and a two-digit month with day 1.
		// Any other string goes to date4j's string constructor.
		if (date.length() == 6) {
			return DateTime.forDateOnly(Integer.valueOf(date.substring(0, 4)), Integer.valueOf(date.substring(4)), 1);
		}
		return new DateTime(date);
	}

	/**
	 * 获得查询类型
	 */
	String getQueryType() {
		// An index outside 0 to 2 returns an empty string.
		String s = "";
		switch (mSelectIndex) {
			case 0:
				s = "trafficIn";
				break;
			case 1:
				s = "conversionRate";
				break;
			case 2:
				s = "perCustomerTransaction";
				break;
		}
		return s;
	}


	@Override
	protected void onShow() {
		((IFragmentActivity) getActivity()).onFragmentShow(36);
	}

	@Override
	public String tag() {
		return TAG;
	}

	@Override
	public void response(BaseRsp response) {

	}

	@Override
	public void error(String errorMsg) {

	}

	/**
	 * 设置查询时间
	 */
	public void setSelectDateTime(List<DateTime> list, int queryUnit) {
		// Stores the list itself, not a copy, so later changes by the caller show up in queryData.
		this.queryUnit = queryUnit;
		queryTime = list;
		if (list.size() == 1) {
			if (queryUnit == 3) {
				// date4j format tokens are upper case. Month queries show only year and month.
				tvQueryTime.setText(list.get(0).format("YYYY-MM"));
			} else {
				tvQueryTime.setText(list.get(0).format("YYYY-MM-DD"));
			}
		} else {
			if (queryUnit == 3) {
				tvQueryTime.setText(list.get(0).format("YYYY-MM") + "~" + list.get(list.size() - 1).format("YYYY-MM"));
			} else {
				tvQueryTime.setText(list.get(0).format("YYYY-MM-DD") + "~" + list.get(list.size() - 1).format("YYYY-MM-DD"));
			}
		}
		// Logs each date's week index for debugging only. It does not change the stored state.
		for (DateTime time : list) {
			ECLog.d("week" + time.getWeekIndex());
		}
	}

}
