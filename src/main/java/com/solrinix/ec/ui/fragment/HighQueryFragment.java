/*
 * Collects the inputs for an advanced query: up to two shops, up to two calendar selections and
 * one metric index, shown in lists where each row can be slid open and deleted. Other screens feed
 * selections back through setSelectNode and setSelectDateTime, and the lists they fill outlive the
 * view, so onCreateView rebuilds both adapters from them each time the screen reappears. On
 * confirm, the metric index becomes column names and the query unit plus the first selection's
 * length give the x-axis unit. That unit picks the date string format, and everything is packed
 * into a HighQueryParam that is handed to QueryFragment before navigating back.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.adapter.HighQueryDateListAdapter;
import com.solrinix.ec.adapter.HighQueryShopListAdapter;
import com.solrinix.ec.adapter.QueryIndexListAdapter;
import com.solrinix.ec.bean.query.HighQueryParam;
import com.solrinix.ec.bean.query.StartEnd;
import com.solrinix.ec.bean.shop.ShopListNode;
import com.solrinix.ec.ui.view.DateTimeItem;
import com.solrinix.ec.ui.view.ListViewCompat;
import com.solrinix.ec.ui.view.QueryDateTime;
import com.solrinix.ec.ui.view.ShopItem;
import com.solrinix.ec.ui.view.SlideView;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.ButtonUtils;
import com.umeng.analytics.MobclickAgent;

import hirondelle.date4j.DateTime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as click listener for the add and OK buttons and as slide listener for the shop and date
 * rows, so only one row stays slid open.
 */
public class HighQueryFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, SlideView.OnSlideListener {

    public static String TAG = "HighQueryFragment";

    //Views
    private int mSelectIndex;
    private ListViewCompat mShopListView;
    private ListViewCompat mDateListView;
    private ListView mIndexListView;

    //Data
    private List<ShopListNode> mSelectShopList = new ArrayList<>();
    /**
     * ShopItem wrappers built from mSelectShopList in the same order, rebuilt on every
     * initSelectShop call and shared with shopAdapter.
     */
    private List<ShopItem> shopItemList = new ArrayList<>();

    /**
     * Each entry is one calendar selection; only its first and last DateTime are used as the range
     * bounds.
     */
    private List<List<DateTime>> mSelectDateTimeList = new ArrayList<>();


    private HighQueryDateListAdapter dateAdapter;
    private HighQueryShopListAdapter shopAdapter;

    /**
     * Overwritten by every setSelectDateTime call, so it reflects only the most recent calendar
     * selection.
     */
    private int mQueryUnit; //来自日历选择后的传递过来的参数

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // findViews must run before the init methods, because they attach adapters to the list
        // views it looks up.
        View rootView = inflater.inflate(R.layout.high_query, container, false);
        findViews(rootView);
        initSelectShop();
        initSelectDateTime();
        disableTouchMenu();

        // findViews creates a fresh index adapter, so the highlight is restored from mSelectIndex,
        // which survives view recreation.
        QueryIndexListAdapter adapter = (QueryIndexListAdapter) mIndexListView.getAdapter();//固定再次显示高级查询界面时指标的选择
        if (adapter != null) {
            adapter.setSelectPosition(mSelectIndex);
            adapter.notifyDataSetChanged();
        }

        return rootView;
    }

    private void disableTouchMenu() {
    }

    private void initSelectShop() {
        // With no shops selected no adapter is attached, so the freshly inflated list stays empty.
        if (mSelectShopList.size() > 0) {
            shopItemList.clear();
            for (Iterator<ShopListNode> iterator = mSelectShopList.iterator(); iterator
                    .hasNext(); ) {
                ShopListNode tempShop = iterator.next();
                ShopItem item = new ShopItem();
                item.shop = tempShop;
                shopItemList.add(item);
            }
            shopAdapter = new HighQueryShopListAdapter(getActivity(), shopItemList);
            shopAdapter.setDeleteClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The delete view's tag holds the row position as an Integer; removing by that
                    // index keeps mSelectShopList and the rows in matching order.
                    int position = (Integer) v.getTag();
                    mSelectShopList.remove(position);

                    // The item is read before removeItem(position) so that the same object can
                    // then be removed from shopItemList by reference.
                    ShopItem item = (ShopItem) shopAdapter.getItem(position);
                    shopAdapter.removeItem(position);
                    shopItemList.remove(item);
                    shopAdapter.notifyDataSetChanged();
                }
            });
            shopAdapter.setOnSlideListener(this);
            mShopListView.setAdapter(shopAdapter);
        }
    }

    private void initSelectDateTime() {
        if (mSelectDateTimeList != null && mSelectDateTimeList.size() > 0) {
            List<DateTimeItem> dateTimeItemList = new ArrayList<>();

            for (Iterator<List<DateTime>> iterator = mSelectDateTimeList.iterator(); iterator
                    .hasNext(); ) {
                List<DateTime> selectDateTime = iterator.next();
                // A one-day selection becomes a range with equal start and end. Longer selections
                // use first and last, e.g. [Jul 28, Jul 29, Jul 30] gives Jul 28 to Jul 30. An
                // empty selection gets no row.
                if (selectDateTime.size() == 1) {
                    DateTimeItem item = new DateTimeItem();
                    QueryDateTime dateTime = new QueryDateTime(selectDateTime.get(0), selectDateTime.get(0));
                    item.dateTime = dateTime;
                    dateTimeItemList.add(item);

                } else if (selectDateTime.size() > 1) {
                    DateTimeItem item = new DateTimeItem();
                    QueryDateTime dateTime = new QueryDateTime(selectDateTime.get(0), selectDateTime.get(selectDateTime.size() - 1));
                    item.dateTime = dateTime;
                    dateTimeItemList.add(item);
                }
            }


            dateAdapter = new HighQueryDateListAdapter(getActivity(), dateTimeItemList);
            dateAdapter.setDeleteClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int position = (Integer) v.getTag();
                    // Index-based removal assumes rows and mSelectDateTimeList entries correspond
                    // one to one, which holds when every stored selection is non-empty.
                    mSelectDateTimeList.remove(position);
                    dateAdapter.removeItem(position);
                    dateAdapter.notifyDataSetChanged();
                }
            });
            dateAdapter.setOnSlideListener(this);
            mDateListView.setAdapter(dateAdapter);
        }
    }


    /**
     * Appends without any limit; the cap of two is checked only by the add-date button before the
     * picker opens.
     */
    public void setSelectDateTime(List<DateTime> list, int queryUnit) {
        this.mQueryUnit = queryUnit;
        this.mSelectDateTimeList.add(list);
    }

    public void setQueryUnit(int mQueryUnit) {
    }

    private void findViews(View view) {
        View addShopView = view.findViewById(R.id.image_add_shop);
        addShopView.setOnClickListener(this);
        View addDateView = view.findViewById(R.id.image_add_date);
        addDateView.setOnClickListener(this);
        ButtonUtils.highlight(addShopView);
        ButtonUtils.highlight(addDateView);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);

        mIndexListView = (ListView) view.findViewById(R.id.index_listview);
        // Array positions 0 to 4 are the indices that getSelectColumn and
        // switchIndexListViewItemClickAndReport map to columns and analytics events.
        final String indexs[] = getResources().getStringArray(R.array.index_list);
        final QueryIndexListAdapter adapter = new QueryIndexListAdapter(indexs, getActivity());
        mIndexListView.setAdapter(adapter);
        mIndexListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Stored so the choice survives view recreation and is used later when building
                // the query.
                mSelectIndex = position;
                adapter.setSelectPosition(position);
                adapter.notifyDataSetChanged();

                switchIndexListViewItemClickAndReport(mSelectIndex);

            }
        });
        mShopListView = (ListViewCompat) view.findViewById(R.id.shop_listview);
        mDateListView = (ListViewCompat) view.findViewById(R.id.date_listview);
    }

    @Override
    protected void onShow() {
        ((IFragmentActivity) getActivity()).onFragmentShow(37);
    }

    @Override
    public String tag() {
        return TAG;
    }

    /**
     * Positions outside 0 to 4 send no analytics event.
     */
    void switchIndexListViewItemClickAndReport(int index) {
        switch (index) {
            case 0:
                MobclickAgent.onEvent(getActivity(), "advance_query_select_flow");//客流（进店人数）
                break;
            case 1:
                MobclickAgent.onEvent(getActivity(), "advance_query_select_conversion");//转化率
                break;
            case 2:
                MobclickAgent.onEvent(getActivity(), "advance_query_select_price");//购买客单价（元）
                break;
            case 3:
                MobclickAgent.onEvent(getActivity(), "advance_query_select_flow_and_conversion");// 客流、转化率
                break;
            case 4:
                MobclickAgent.onEvent(getActivity(), "advance_query_select_flow_and_price");//客流、客单价
                break;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:

                MobclickAgent.onEvent(getActivity(), "advance_query_ok_button");//高级查询界面的确定按钮

                // Shops are checked before dates, so with both empty only the shop toast is shown.
                if (mSelectShopList.size() == 0) {
                    AppUtils.showToast(getActivity(), getResources().getString(R.string.please_select_shop));
                } else if (mSelectDateTimeList.size() == 0) {
                    AppUtils.showToast(getActivity(), getResources().getString(R.string.please_select_time));
                } else {
                    MainActivity mainAct = (MainActivity) getActivity();
                    // Casts assume the host is MainActivity and that a QueryFragment is registered
                    // under QueryFragment.TAG.
                    QueryFragment qf = (QueryFragment) mainAct
                            .findFrag(QueryFragment.TAG);

                    List<String> mColumnList = getSelectColumn();//获取button选择的指标
                    int mXUnitType = getXUnitType();//获取X轴分隔类型  (日历选择的是时间索引)

                    //只选择转化率时，X轴按日分隔

                    if (mColumnList.size() == 1) {
                        // When conversion rate is the only column, the x unit is forced to 1
                        // (day). For example, index 1 with a monthly query unit of 3 becomes 1, so
                        // dates stay yyyy-MM-dd instead of yyyyMM.
                        String tmp = mColumnList.get(0);
                        if ("conversionRate".equals(tmp)) {
                            mXUnitType = 1;
                        }
                    }

                    // Must follow the override above, because the date string format depends on
                    // the final x unit.
                    List<StartEnd> mDateTimeList = getSelectDateTime(mXUnitType);

                    HighQueryParam hightQueryParams = new HighQueryParam(mXUnitType);
                    hightQueryParams.setColumnList(mColumnList);
                    hightQueryParams.setShopList(mSelectShopList);
                    hightQueryParams.setDateTime(mDateTimeList);
                    hightQueryParams.setQueryKPI(mSelectIndex); // 查询的KPI
                    qf.setHightQueryParams(hightQueryParams);
                    // Going back shows QueryFragment, which now holds the new parameters.
                    mainAct.back();
                }
                break;
            case R.id.image_add_shop:

                MobclickAgent.onEvent(getActivity(), "advance_query_select_shop_or_area");//选择门店或区域

                // The current list is passed along so the shop picker can see what is already
                // chosen; ArrayList satisfies the Serializable cast.
                if (mSelectShopList.size() >= 2) {
                    AppUtils.showToast(getActivity(), getResources().getString(R.string.max_two_shop));
                } else {

                    ShopListFragment shopListFg = new ShopListFragment();
                    Bundle arg = new Bundle();
                    arg.putSerializable("SHOP_NODE_LIST", (Serializable) mSelectShopList);
                    shopListFg.setArguments(arg);
                    ((IFragmentActivity) getActivity()).showFrag(shopListFg, true);
                }
                break;
            case R.id.image_add_date:

                MobclickAgent.onEvent(getActivity(), "advance_query_select_time");//选择时间

                // Caps calendar selections at two before the date picker is opened.
                if (mSelectDateTimeList.size() >= 2) {
                    AppUtils.showToast(getActivity(), getResources().getString(R.string.max_two_date));
                } else {
                    SelectDateFragment selectDateFg = new SelectDateFragment();
                    ((IFragmentActivity) getActivity()).showFrag(selectDateFg, true);
                }

                break;
        }
    }

    /**
     * 1：日 2：周 3：月 4：小时
     */
    private int getXUnitType() {
        // Stays 0 when mQueryUnit is not 1 to 3. Only the first selection is read: unit 1 gives 4
        // (hour) for a single day and 1 (day) otherwise, unit 2 always gives 1 and unit 3 always
        // gives 3. Cases 1 to 3 need a non-empty mSelectDateTimeList, which onClick checks first.
        int mXUnitType = 0;
        switch (mQueryUnit) {
            case 1:
                List<DateTime> selectDateList = mSelectDateTimeList.get(0);
                if (selectDateList.size() == 1) {
                    mXUnitType = 4;
                } else {
                    mXUnitType = 1;
                }
                break;
            case 2:
                List<DateTime> selectDateListWeek = mSelectDateTimeList.get(0);
                if (selectDateListWeek.size() == 7) {
                    mXUnitType = 1;
                } else {
                    mXUnitType = 1;
                }
                break;
            case 3:
                List<DateTime> selectDateListMonth = mSelectDateTimeList.get(0);
                if (selectDateListMonth.size() == 1) {
                    mXUnitType = 3;
                } else {
                    mXUnitType = 3;
                }
                break;
        }

        return mXUnitType;
    }

    /**
     * An unknown index yields an empty list, which skips the single-column override in onClick.
     */
    private List<String> getSelectColumn() {
        List<String> columnList = new ArrayList<>();
        switch (mSelectIndex) {
            case 0:
                columnList.add("trafficIn");
                break;
            case 1:
                columnList.add("conversionRate");
                break;
            case 2:
                columnList.add("perCustomerTransaction");
                break;
            case 3:  //大图客流、转化率
                columnList.add("trafficIn");
                columnList.add("amount");
                columnList.add("conversionRate");
                break;
            case 4:  //大图客流、客单价
                columnList.add("trafficIn");
                columnList.add("amount");
                columnList.add("perCustomerTransaction");
                break;
        }
        return columnList;
    }

    /**
     * 注意时间格式   2014-07-30
     */
    private List<StartEnd> getSelectDateTime(int xUnitType) {
        List<StartEnd> startEnds = new ArrayList<>();
        // Monthly ranges drop the dashes and keep six characters, e.g. "2014-07-30" becomes
        // "20140730" and then "201407". This relies on toString starting with the yyyy-MM-dd date.
        if (xUnitType == 3) { //按月查询
            for (Iterator<List<DateTime>> iterator = mSelectDateTimeList.iterator(); iterator
                    .hasNext(); ) {
                List<DateTime> list = iterator.next();
                String startDate = list.get(0).toString();
                String endDate = list.get(list.size() - 1).toString();

                startDate = startDate.replaceAll("-", "");
                endDate = endDate.replaceAll("-", "");

                StartEnd startEnd = new StartEnd(startDate.substring(0, 6), endDate.substring(0, 6));
                System.out.println("查询时间为:" + startEnd.toString());
                startEnds.add(startEnd);
            }
        } else {
            for (Iterator<List<DateTime>> iterator = mSelectDateTimeList.iterator(); iterator
                    .hasNext(); ) {
                List<DateTime> list = iterator.next();
                String startDate = list.get(0).toString();
                String endDate = list.get(list.size() - 1).toString();
                // The first ten characters keep the yyyy-MM-dd date and drop any time part that
                // follows.
                StartEnd startEnd = new StartEnd(startDate.substring(0, 10), endDate.substring(0, 10));
                System.out.println("查询时间为:" + startEnd.toString());
                startEnds.add(startEnd);
            }
        }
        return startEnds;
    }

    /**
     * Adds the node only if no selected shop has an equal id; node and its id must be non-null.
     * The two-shop cap is not checked here.
     */
    public void setSelectNode(ShopListNode node) {

        boolean find = false;
        for (ShopListNode shop : mSelectShopList) {
            if (node.getId().equals(shop.getId())) { //找到已经有选择
                find = true;
                break;
            }
        }
        if (!find) {
            mSelectShopList.add(node);
        }

    }

    /**
     * The row last reported with slide status 2, which is shrunk when another row slides.
     */
    private SlideView mLastSlideViewWithStatusOn;

    @Override
    public void onSlide(View view, int status) {
        // Sliding a different row shrinks the previous one, so at most one row keeps its delete
        // action exposed.
        if (mLastSlideViewWithStatusOn != null
                && mLastSlideViewWithStatusOn != view) {
            mLastSlideViewWithStatusOn.shrink();
        }

        // Only status 2 records the view; other statuses leave the stored row unchanged.
        if (status == 2) {
            mLastSlideViewWithStatusOn = (SlideView) view;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    }
}
