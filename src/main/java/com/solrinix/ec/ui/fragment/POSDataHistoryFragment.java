/*
 * Shows a paged history of POS records, for the whole account or for one selected shop, in a
 * pull-to-refresh list where records are grouped under date separator rows. The "all" tab and the
 * shop row switch mode, clear the list and reset paging; the shop row also opens a shop picker,
 * and onShopSelected receives the choice. The first page goes through getHistoryData and this
 * fragment's own response, while each pull loads the next page through getHistoryDataByFresh and
 * refreshListener. Both paths feed appendData, which uses clCurrent to decide when a new separator
 * is needed, so clCurrent is reset to null whenever the list is cleared.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvebex.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.adapter.PosHistoryDataAdapter;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.pos.QueryPosAllReq;
import com.solrinix.ec.bean.pos.QueryPosEntity;
import com.solrinix.ec.bean.pos.QueryPosReq;
import com.solrinix.ec.bean.pos.QueryPosRsp;
import com.solrinix.ec.bean.shop.DataPosSep;
import com.solrinix.ec.bean.shop.PosHistoryItem;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.StringUtils;
import com.solrinix.ec.utils.UIUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class POSDataHistoryFragment extends BaseFragment implements View.OnClickListener, IRequestListener<BaseRsp> {

	public static String TAG = "POSDataHistoryFragment";
	/**
	 * The view is cached across view recreation: onCreateView inflates it once, then later
	 * detaches it from its old parent so it can be returned again, keeping the list and paging
	 * state.
	 */
	private View rootView;
	private TextView tvShop, tvAll;
	private RelativeLayout rlShop;
	private PullToRefreshListView lv;
	private PosHistoryDataAdapter mHistoryAdapter;
	/**
	 * Holds mixed rows, separators and QueryPosEntity records, told apart by getType(); the item
	 * click casts only rows whose type is "data".
	 */
	private List<PosHistoryItem> datas;
	private int selectColor, normalColor;
	/**
	 * Date of the last separator added. null means the next appended record starts a fresh group.
	 */
	private Calendar clCurrent;
	/**
	 * One-based number of the last page requested. It is raised before each pull request and
	 * lowered again on a pull error.
	 */
	private int page = 1;
	private String mSelectShop;

	/**
	 * True while one shop's records are shown; requests in this mode also need mSelectShop to be
	 * set.
	 */
	private boolean isShopData = false;
	private boolean isAll = true;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.frag_pos_history, container, false);
			selectColor = getResources().getColor(R.color.title_color);
			normalColor = getResources().getColor(com.caldroid.R.color.text_color);
			findViews(rootView);
			initData();
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	private void findViews(View view) {
		tvShop = (TextView) view.findViewById(R.id.frag_pos_history_tv_shop);
		tvAll = (TextView) view.findViewById(R.id.frag_pos_history_tv_all);
		rlShop = (RelativeLayout) view.findViewById(R.id.frag_pos_history_rl_shop);
		tvAll.setSelected(true);
		tvAll.setOnClickListener(this);
		rlShop.setOnClickListener(this);
		lv = (PullToRefreshListView) view.findViewById(R.id.frag_pos_history_lv);
		lv.setOnRefreshListener(mOnRefreshListener);
		datas = new ArrayList<>();
		mHistoryAdapter = new PosHistoryDataAdapter(datas, getActivity());
		lv.setAdapter(mHistoryAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The pull-to-refresh header takes the first list position
				if (datas.get(position - 1).getType().equals("data")) {
					// Only record rows open details, and they pass their POS id under "id", which
					// PosDetailFragment reads.
					PosDetailFragment pdf = new PosDetailFragment();
					Bundle data = new Bundle();
					data.putString("id", ((QueryPosEntity) datas.get(position - 1)).getPosId());
					pdf.setArguments(data);
					((MainActivity) getActivity()).showFrag(pdf, true);
				}
			}
		});
	}

	private void initData() {
		getHistoryData();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.frag_pos_history_tv_all:
			// Tapping the tab that is already selected does nothing, so the loaded pages are kept.
			if (!isAll) {
				rlShop.setSelected(false);
				tvAll.setSelected(true);
				tvShop.setTextColor(normalColor);
				tvAll.setTextColor(selectColor);
				isAll = true;
				// Ends any refresh indicator, then clears rows and paging state. clCurrent is
				// cleared so the first new record gets a separator, and mSelectShop is cleared so
				// shop mode needs a new pick.
				lv.onRefreshComplete();
				datas.clear();
				page = 1;
				clCurrent = null;
				mSelectShop = null;
				mHistoryAdapter.notifyDataSetChanged();
				isShopData = false;
				getHistoryData();
			}
			break;
		case R.id.frag_pos_history_rl_shop:
			// Unlike the all tab, this runs on every tap. It clears the list and opens the picker
			// each time but keeps mSelectShop, and it sends no request until onShopSelected.
			isAll = false;
			rlShop.setSelected(true);
			tvAll.setSelected(false);
			tvShop.setTextColor(selectColor);
			tvAll.setTextColor(normalColor);
			lv.onRefreshComplete();
			datas.clear();
			page = 1;
			clCurrent = null;
			mHistoryAdapter.notifyDataSetChanged();
			isShopData = true;

			PosSelectShopFragment psf = new PosSelectShopFragment();
			Bundle data = new Bundle();
			data.putInt("come", 2);
			if (mSelectShop != null) {
				data.putString("selectShop", mSelectShop);
			} else {
				// With no earlier choice, the picker receives an empty string rather than no
				// "selectShop" entry.
				data.putString("selectShop", "");
			}
			psf.setArguments(data);
			((MainActivity) getActivity()).showFrag(psf, true);
			break;
		}
	}

	@Override
	protected void onShow() {
		((IFragmentActivity) getActivity()).onFragmentShow(68);
	}

	@Override
	public String tag() {
		return TAG;
	}

	private PullToRefreshBase.OnRefreshListener<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			getHistoryDataByFresh();
		}
	};

	void getHistoryData() {
		if (isShopData) {
			// Without a chosen shop nothing is requested; the toast asks for one and the refresh
			// indicator is closed.
			if (mSelectShop != null) {
				QueryPosReq req = new QueryPosReq();
				req.setShopId(mSelectShop);
				req.setPage(String.valueOf(page));
				RequestManager.getShopPos(req, this);
			} else {
				AppUtils.showToast(getActivity(), R.string.please_select_shop);
				lv.onRefreshComplete();
			}
		} else {
			QueryPosAllReq req = new QueryPosAllReq();
			req.setAccountId(Common.ACCOUNT.getAccountId());
			req.setPage(String.valueOf(page));
			RequestManager.getAllPos(req, this);
		}
	}

	IRequestListener<BaseRsp> refreshListener = new IRequestListener<BaseRsp>() {

		@Override
		public void response(BaseRsp response) {
			// The indicator is closed first so it stops even when the reply is dropped below.
			lv.onRefreshComplete();
			if (isAdded() && response instanceof QueryPosRsp) {
				QueryPosRsp rsp = (QueryPosRsp) response;
				if (rsp.getShopPosDays() != null) {
					// Records are appended only when clCurrent is set, meaning an earlier page
					// already produced rows. An empty page and a null list both show "no more".
					if (clCurrent != null) {
						if (rsp.getShopPosDays().size() == 0) {
							AppUtils.showToast(getActivity(), R.string.no_more);
						} else {
							appendData(rsp.getShopPosDays());
							mHistoryAdapter.notifyDataSetChanged();
						}
					}
				} else {
					AppUtils.showToast(getActivity(), R.string.no_more);
				}
			}
		}

		@Override
		public void error(String errorMsg) {
			lv.onRefreshComplete();
			// Undoes the increment from getHistoryDataByFresh so the next pull asks for the same
			// page again; page never drops below 1 here.
			if (page > 1) {
				page--;
			}
		}
	};

	void getHistoryDataByFresh() {

		if (isShopData) {
			if (mSelectShop != null) {
				// page is raised before the request so each pull asks for the next page, for
				// example from 1 to 2.
				page++;
				QueryPosReq req = new QueryPosReq();
				req.setShopId(mSelectShop);
				req.setPage(String.valueOf(page));
				ECVolley.request(1, "/findPosByShopId.do", req, QueryPosRsp.class, refreshListener, getActivity(), null);
			} else {
				AppUtils.showToast(getActivity(), R.string.please_select_shop);
				lv.onRefreshComplete();
			}
		} else {
			page++;
			QueryPosAllReq req = new QueryPosAllReq();
			req.setAccountId(Common.ACCOUNT.getAccountId());
			req.setPage(String.valueOf(page));
			ECVolley.request(1, "/findPosByAccount.do", req, QueryPosRsp.class, refreshListener, getActivity(), null);
		}
	}

	private void appendData(List<QueryPosEntity> d) {
		if (d.size() == 0) {
			return;
		} else {
			String srcYear = UIUtils.getString(R.string.year);
			String srcMonth = UIUtils.getString(R.string.month);
			String srcDay = UIUtils.getString(R.string.day);
			// current is today's date. A record is checked against its year, and the year is left
			// out of the separator label only when they match.
			Calendar current = Calendar.getInstance();
			for (QueryPosEntity entity : d) {
				// The first record after a reset always gets a separator: "today" for today's
				// date, month and day for this year, or year, month and day otherwise. For
				// example, MONTH 2 and day 7 gives 3, the month word, 7 and the day word, since
				// Calendar months start at 0.
				if (clCurrent == null) {
					Calendar cl = getCalendarByString(entity.getTradeDay());
					if (current.get(Calendar.YEAR) == cl.get(Calendar.YEAR)) {
						if (current.get(Calendar.MONTH) == cl.get(Calendar.MONTH) && current.get(Calendar.DAY_OF_MONTH) == cl.get(Calendar.DAY_OF_MONTH)) {
							DataPosSep sep = new DataPosSep(UIUtils.getString(R.string.today));
							datas.add(sep);
							datas.add(entity);
							clCurrent = cl;
						} else {
							int month = cl.get(Calendar.MONTH);
							int day = cl.get(Calendar.DAY_OF_MONTH);
							DataPosSep sep = new DataPosSep((month + 1) + srcMonth + day + srcDay);
							datas.add(sep);
							datas.add(entity);
							clCurrent = cl;
						}
					} else {
						clCurrent = cl;
						int month = cl.get(Calendar.MONTH);
						int day = cl.get(Calendar.DAY_OF_MONTH);
						DataPosSep sep = new DataPosSep(cl.get(Calendar.YEAR) + srcYear + (month + 1) + srcMonth + day + srcDay);
						datas.add(sep);
						datas.add(entity);
					}
				} else {
					Calendar cl = getCalendarByString(entity.getTradeDay());
					if (current.get(Calendar.YEAR) == cl.get(Calendar.YEAR)) {
						// A later record joins the current group when its month and day match
						// clCurrent; otherwise a new separator starts and clCurrent moves to that
						// record's day.
						if (clCurrent.get(Calendar.MONTH) == cl.get(Calendar.MONTH) && clCurrent.get(Calendar.DAY_OF_MONTH) == cl.get(Calendar.DAY_OF_MONTH)) {
							datas.add(entity);
						} else {
							int month = cl.get(Calendar.MONTH);
							int day = cl.get(Calendar.DAY_OF_MONTH);
							DataPosSep sep = new DataPosSep((month + 1) + srcMonth + day + srcDay);
							datas.add(sep);
							datas.add(entity);
							clCurrent = cl;
						}
					} else {
						Log.i("mytest", entity.getTradeDay());
						if (clCurrent.get(Calendar.MONTH) == cl.get(Calendar.MONTH) && clCurrent.get(Calendar.DAY_OF_MONTH) == cl.get(Calendar.DAY_OF_MONTH)) {
							datas.add(entity);
						} else {
							int month = cl.get(Calendar.MONTH);
							int day = cl.get(Calendar.DAY_OF_MONTH);
							DataPosSep sep = new DataPosSep(cl.get(Calendar.YEAR) + srcYear + (month + 1) + srcMonth + day + srcDay);
							datas.add(sep);
							datas.add(entity);
							clCurrent = cl;
						}
					}
				}
			}
		}
	}

	/**
	 * Reads a fixed-width string: the year from characters 0 to 3, the month from 5 and 6, and the
	 * day from 8 and 9, ignoring positions 4 and 7. The month is lowered by one for Calendar's
	 * zero-based months, so "03" becomes 2. Time-of-day fields keep the current time.
	 */
	private Calendar getCalendarByString(String s) {
		Calendar cl = Calendar.getInstance();
		cl.set(Calendar.YEAR, Integer.valueOf(s.substring(0, 4)));
		cl.set(Calendar.MONTH, Integer.valueOf(s.substring(5, 7)) - 1);
		cl.set(Calendar.DAY_OF_MONTH, Integer.valueOf(s.substring(8, 10)));
		return cl;
	}

	private void setCalendarMonth(Calendar from, Calendar to) {
		int month = from.get(Calendar.MONTH);
		to.set(Calendar.MONTH, month);
	}

	@Override
	public void response(BaseRsp response) {
		if (isAdded()) {
			// A failed reply shows the server message only for status 10003; other failures stay
			// silent.
			if (!response.isSuccess()) {
				if (response.getStatus() == 10003) {
					AppUtils.showToast(getActivity(), response.getMsg());
				}
			} else if (response instanceof QueryPosRsp) {
				QueryPosRsp rsp = (QueryPosRsp) response;
				// First pages are appended after whatever datas holds; the tab handlers clear
				// datas and clCurrent before a mode switch.
				if (rsp.getShopPosDays() != null) {
					appendData(rsp.getShopPosDays());
					mHistoryAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void error(String errorMsg) {
	}

	/**
	 * An empty or null id is ignored and the previous selection is kept. Otherwise the page held
	 * in page is requested for that shop, which the shop tab has reset to 1.
	 */
	public void onShopSelected(String shopId) {
		if (!StringUtils.isEmpty(shopId)) {
			mSelectShop = shopId;
			getHistoryData();
		}
	}
}
