/*
 * Hosts the app's main screen: a four-page pager (home dashboard, discover menu, management web
 * page, personal page) kept in step with a bottom radio group. The first onCreateView chooses the
 * server host, inflates and wires every page, and builds a five-tab KPI strip. It then fires the
 * shop-tree, version-check and report-address requests, whose answers all come back through
 * response(). The shop-tree answer picks the current shop, which drives the hourly, weekly-KPI and
 * thirteen-week requests. Their results land in the shared homeData entity and are redrawn by the
 * line chart and two histograms, chosen by currentFragmentIndex, hvOneIndex and hvTwoIndex.
 */
package com.solrinix.ec.ui.fragment;

import android.Manifest;
import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvebex.R;
import com.google.zxing.CaptureActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.solrinix.ec.IxveBex;
import com.solrinix.ec.act.BaseActivity;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.LoginRegApplyActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.act.ReportActivity;
import com.solrinix.ec.adapter.ViewPagerAdapter;
import com.solrinix.ec.app.ECApp;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.home.GetNewHomeDataByDayReq;
import com.solrinix.ec.bean.home.GetNewHomeDataByDayRsp;
import com.solrinix.ec.bean.home.GetNewHomeDataByMonOrWeekReq;
import com.solrinix.ec.bean.home.GetNewHomeDataByMonRsp;
import com.solrinix.ec.bean.home.GetNewHomeDataByWeekRsp;
import com.solrinix.ec.bean.home.GetReportAddrReq;
import com.solrinix.ec.bean.home.GetReportAddrRsp;
import com.solrinix.ec.bean.home.GetThirteenWeeksDataReq;
import com.solrinix.ec.bean.home.GetThirteenWeeksDataRsp;
import com.solrinix.ec.bean.home.GetWeekKpiDataReq;
import com.solrinix.ec.bean.home.GetWeekKpiDataRsp;
import com.solrinix.ec.bean.home.Home5KpiDataEntity;
import com.solrinix.ec.bean.home.HomeDataEntity;
import com.solrinix.ec.bean.home.HomeDataReq;
import com.solrinix.ec.bean.home.HomeDataRsp;
import com.solrinix.ec.bean.home.NewHomeDataEntity;
import com.solrinix.ec.bean.home.NewHomeDataReq;
import com.solrinix.ec.bean.home.NewHomeDataRsp;
import com.solrinix.ec.bean.home.ThirteenWeekDataEntity;
import com.solrinix.ec.bean.home.WeekData;
import com.solrinix.ec.bean.message.Msg;
import com.solrinix.ec.bean.message.QueryMsgListRsp;
import com.solrinix.ec.bean.setting.update.UpdateRspEntity;
import com.solrinix.ec.bean.shop.GetClusterAndShopsReq;
import com.solrinix.ec.bean.shop.GetShopAndGroupRsp;
import com.solrinix.ec.bean.shop.NewShopListNode;
import com.solrinix.ec.business.ShareManager;
import com.solrinix.ec.business.UMShareManager;
import com.solrinix.ec.db.DBManager;
import com.solrinix.ec.db.PrefManager;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.ui.view.AnimateTextView;
import com.solrinix.ec.ui.view.ChartView;
import com.solrinix.ec.ui.view.CubicChartView;
import com.solrinix.ec.ui.view.CustomHScrollView;
import com.solrinix.ec.ui.view.CustomViewPager;
import com.solrinix.ec.ui.view.HistogramView;
import com.solrinix.ec.ui.view.TwoFoldLineView;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.ECLog;
import com.solrinix.ec.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainFragment extends BaseFragment implements View.OnClickListener, IRequestListener<BaseRsp> {

    public static final String TAG = "MainFragment";

    /**
     * Value stored in mRequestType while a pull-to-refresh is running. response, error and
     * mCancelListener compare against it to decide whether to end the refresh spinner.
     */
    private int REQUEST_BY_PULL_DOWN = 1;

    /**
     * Resting value of mRequestType. It is restored after every refresh completes, so later
     * answers that arrive without a pull do not call onRefreshComplete.
     */
    private int REQUEST_BY_INIT = 2;

    /**
     * Only mOnRefreshListener switches this to pull-down. The first hourly-data answer, error or
     * cancel that sees pull-down switches it back to init and stops the spinner.
     */
    private int mRequestType = REQUEST_BY_INIT;

    private CustomViewPager mViewPager;

    private RadioButton rbQuery;

    private RadioButton rbMgr;

    private RadioButton rbHome;

    private RadioButton rbMe;

    private List<View> mViews;

    private RadioGroup rgMenu;

    /**
     * Shop or group whose id and type feed every data request. It stays null until a shop-tree
     * answer or OnShopSelected sets it. Most request methods skip silently while it is null;
     * requestHomeData does not check it, so its callers must.
     */
    private NewShopListNode mCurrentShop;

    /**
     * Shared store of per-day values for this week, last week and the thirteen-week averages. It
     * is written by updateWeekKpiData and updateThirteenWeekData and read only by the three chart
     * update methods.
     */
    private Home5KpiDataEntity homeData;

    /**
     * Cached inflated tree. onCreateView builds it once and on later calls only detaches it from
     * its old parent, so all view fields stay bound to the same widgets for the fragment's life.
     */
    private View rootView;

    private PrefManager prefe;

    /**
     * Set in onShow. It is used afterwards by the update-check callbacks and by the relogin
     * branch, so those paths assume onShow has already run.
     */
    private Activity activity;

    private AnimateTextView tvTotalFlow;

    private RelativeLayout rlDrawer;

    private LinearLayout llDayFlowDetail;

    private TextView tvFlowCompare;

    private TextView tvSaleCompare;

    private TextView tvPerSaleCompare;

    private TextView tvConversionCompare;

    private TextView tvFlowLastWeekFlow;

    private TextView tvLastFlowIncrease;

    private TextView tvLastFlowIncreaseRate;

    private ImageView ivScan;

    private ImageView ivShare;

    private ImageView ivFlowArrow;

    private ImageView ivSaleArrow;

    private ImageView ivPerSaleArrow;

    private ImageView ivConversionArrow;

    private ImageView ivArrow;

    private TextView tvFlow;

    private TextView tvSale;

    private TextView tvPerSale;

    private TextView tvConversion;

    private TextView tvTwoThisWeek;

    private TextView tvOneThisWeek;

    private TextView tvTwoLastWeek;

    private TextView tvOneLastWeek;

    private TextView tvTwoLasestThirteenWeeks;

    private TextView tvOneLasestThirteenWeeks;

    private TextView mTxtTitle;

    /**
     * Today's slot in the seven-day arrays, with Monday at 0 and Sunday at 6. Written by
     * setcurrentTime and used as the highlighted position for the this-week histograms.
     */
    private int dayOfweek;

    /**
     * 当前版本
     */
    private TextView mCurrVersionText;

    /**
     * 当前是否是最新版本
     */
    private boolean isLastestVersion;

    private TextView tvMsgNumber;

    /**
     * Last unread count from CheckHasMsgTask. It drives the badge text and red-dot visibility.
     */
    private int notReadMsgNumber = 0;

    /**
     * Read from the fragment arguments. When true, the pager opens on page 2 instead of the home
     * page.
     */
    private boolean isfromreg = false;

    private PullToRefreshScrollView refreshView;

    private ImageView ivRedDot;

    private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");

    private View titleView;

    private View shareView;

    /**
     * Stored default shop id, loaded from preferences at startup. Shop-tree answers look it up
     * together with defaultShopType to restore the last choice, and it is overwritten with
     * whatever shop ends up current.
     */
    private String defaultShopId;

    private String defaultShopType;

    /**
     * 当前标签的index
     */
    private int currentFragmentIndex = 0;

    /**
     * 底部数据
     */
    private ArrayList<NewHomeDataEntity> bottomData = new ArrayList<NewHomeDataEntity>();

    /**
     * TwoFoldLineView的标记
     */
    private int twoFoldLineIndex = 0;

    /**
     * 第一个直方图
     */
    private HistogramView hvOne;

    /**
     * 第二个直方图
     */
    private HistogramView hvTwo;

    /**
     * 第一个直方图的标记
     */
    private int hvOneIndex = 0;

    /**
     * 第二个直方图的标记
     */
    private int hvTwoIndex = 0;

    /**
     * 标题栏的标签
     */
    private RelativeLayout rlFlow, rlSale, rlConversion, rlLiandai, rlperSale;

    /**
     * Row holding the five KPI tab layouts. A child's index equals its TitleTag id, which
     * mOnClickListener relies on when it resets the previous tab's text color through
     * getChildAt(currentFragmentIndex).
     */
    private LinearLayout mLinearLayout;

    /**
     * Indicator under the KPI tabs, sized to item_width. It is moved only by TranslateAnimation
     * with fillAfter, so its layout position never changes; only its drawn offset does.
     */
    private ImageView mImageView;

    /**
     * 图片宽度
     */
    private int item_width;

    /**
     * Pixel offset where the indicator is currently drawn. Each new TranslateAnimation starts here
     * and then stores its end value, e.g. moving to tab 3 with item_width 216 stores 648.
     */
    private int beginPosition;

    private int endPosition;

    private Handler mHandler = new Handler();

    private int mScreenWidth;

    private WebView mWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The full view tree is built only on the first call; the else branch below handles reuse.
        if (rootView == null) {
            // When no host is configured yet, a private-cloud login builds the host from the
            // stored ip and port, and any other login gets the fixed public server. This must
            // happen before the requests at the end of this block, which all go to that host.
            if (ECApp.getInstance().getHost().equals("")) {
                PrefManager mPrefManager = PrefManager.getInstance(getActivity());
                if (mPrefManager.isPrivateCloud()) {
                    ECApp.getInstance().setHost(
                            "http://" + mPrefManager.getPrivateIp() + ":" + mPrefManager.getPrivatePort() + "/app");
                } else {
                    ECApp.getInstance().setHost("http://app1.server.example/app");
                }
            }

            // The pages below are inflated without a parent because the ViewPagerAdapter attaches
            // them to the pager itself.
            rootView = inflater.inflate(R.layout.frag_main, container, false);
            mViewPager = (CustomViewPager) rootView.findViewById(R.id.frag_main_viewpager);
            mViews = new ArrayList<View>();
            homeData = new Home5KpiDataEntity();
            View queryView = inflater.inflate(R.layout.layout_query, null);
            View disoverView = inflater.inflate(R.layout.layout_discover, null);
            View myView = inflater.inflate(R.layout.layout_my, null);
            View homeView = inflater.inflate(R.layout.layout_home, null);
            View mgrView = inflater.inflate(R.layout.layout_mgr, null);
            mViewPager.setCustomHScrollView((CustomHScrollView) rootView.findViewById(R.id.layout_new_home_chs));
            // isfromreg only decides the starting page further down; it is read here so it is
            // ready before the adapter is set.
            if (getArguments() != null) {
                isfromreg = getArguments().getBoolean("isfromreg");
            }
            chartViewDay = (ChartView) homeView.findViewById(R.id.layout_new_home_cv_day);
            tvTotalFlow = (AnimateTextView) homeView.findViewById(R.id.layout_new_home_tv_day_flow);
            ivScan = (ImageView) homeView.findViewById(R.id.layout_new_home_iv_scan);
            mTxtTitle = (TextView) homeView.findViewById(R.id.layout_new_home_title_txt);
            tvFlowLastWeekFlow = (TextView) homeView.findViewById(R.id.layout_new_home_tv_last_week);

            tvOneThisWeek = (TextView) homeView.findViewById(R.id.layout_home_tv_one_this_week);
            tvOneLastWeek = (TextView) homeView.findViewById(R.id.layout_home_tv_one_last_week);
            tvOneLasestThirteenWeeks = (TextView) homeView.findViewById(R.id.layout_home_tv_latest_thirteen_week);
            tvTwoThisWeek = (TextView) homeView.findViewById(R.id.layout_home_two_this_week);
            tvTwoLastWeek = (TextView) homeView.findViewById(R.id.layout_home_two_last_week);
            tvTwoLasestThirteenWeeks = (TextView) homeView.findViewById(R.id.layout_home_two_lastest_thirteen_weeks);

            titleView = homeView.findViewById(R.id.layout_title);
            shareView = homeView.findViewById(R.id.layout_new_home_ll_share);
            View tvShare = homeView.findViewById(R.id.image_share);
            tvShare.setOnClickListener(this);
            // Both histograms start on their this-week tab, matching the initial hvOneIndex and
            // hvTwoIndex of 0.
            tvOneThisWeek.setSelected(true);
            tvTwoThisWeek.setSelected(true);

            tvOneThisWeek.setOnClickListener(this);
            tvOneLastWeek.setOnClickListener(this);
            tvOneLasestThirteenWeeks.setOnClickListener(this);
            tvTwoThisWeek.setOnClickListener(this);
            tvTwoLastWeek.setOnClickListener(this);
            tvTwoLasestThirteenWeeks.setOnClickListener(this);

            CustomHScrollView view = (CustomHScrollView) homeView.findViewById(R.id.layout_new_home_chs);

            fl = (TwoFoldLineView) homeView.findViewById(R.id.layout_home_fv);
            hvOne = (HistogramView) homeView.findViewById(R.id.layout_home_hv_one);
            hvTwo = (HistogramView) homeView.findViewById(R.id.layout_home_hv_two);

            // The second histogram draws conversion rates. updateThirteenWeekData and
            // updateWeekKpiData have already multiplied these by 100, hence the percent flag.
            hvTwo.setLineColor(getResources().getColor(R.color.home_chart_red));
            hvTwo.setIsPercentData(true);

            mTxtTitle.setOnClickListener(this);
            refreshView = (PullToRefreshScrollView) homeView
                    .findViewById(R.id.layout_new_home_pull_refresh_scrollview);
            mCurrVersionText = (TextView) myView.findViewById(R.id.layout_my_tv_version);
            prefe = PrefManager.getInstance(getActivity());
            queryView.findViewById(R.id.layout_query_rl_select_group).setOnClickListener(this);
            // Pulling the home scroll view triggers mOnRefreshListener, which reloads the three
            // home data sets for the current shop.
            refreshView.setOnRefreshListener(mOnRefreshListener);
            ivRedDot = (ImageView) rootView.findViewById(R.id.frag_main_iv_red_dot);

            rlDrawer = (RelativeLayout) homeView.findViewById(R.id.rl_drawer);
            rlDrawer.setOnClickListener(this);
            llDayFlowDetail = (LinearLayout) homeView.findViewById(R.id.ll_day_flow_detail);

            ivArrow = (ImageView) homeView.findViewById(R.id.layout_new_home_iv_arrow);
            tvLastFlowIncrease = (TextView) homeView.findViewById(R.id.layout_new_home_tv_increase);
            tvLastFlowIncreaseRate = (TextView) homeView.findViewById(R.id.layout_new_home_tv_increase_rate);

            myView.findViewById(R.id.layout_my_ll_about).setOnClickListener(this);
            myView.findViewById(R.id.layout_my_ll_feedback).setOnClickListener(this);
            myView.findViewById(R.id.layout_my_ll_info).setOnClickListener(this);
            myView.findViewById(R.id.layout_my_ll_update).setOnClickListener(this);
            myView.findViewById(R.id.layout_my_btn_relogin).setOnClickListener(this);
            myView.findViewById(R.id.layout_my_rl_msg).setOnClickListener(this);
            myView.findViewById(R.id.layout_my_ll_help).setOnClickListener(this);

            disoverView.findViewById(R.id.layout_discover_query).setOnClickListener(this);
            disoverView.findViewById(R.id.layout_discover_rl_pos).setOnClickListener(this);
            disoverView.findViewById(R.id.layout_discover_rl_rank).setOnClickListener(this);
            disoverView.findViewById(R.id.layout_discover_rl_report).setOnClickListener(this);
            disoverView.findViewById(R.id.layout_discover_ll_device).setOnClickListener(this);
            disoverView.findViewById(R.id.layout_discover_ll_shop).setOnClickListener(this);
            disoverView.findViewById(R.id.layout_discover_ll_group).setOnClickListener(this);
            disoverView.findViewById(R.id.layout_discover_ll_perm).setOnClickListener(this);

            LinearLayout llShare = (LinearLayout) homeView.findViewById(R.id.layout_new_home_ll_share);
            // Each animator is set back to the default the transition already holds, so the share
            // layout simply gets the standard add/remove and layout-change animations.
            LayoutTransition tra = new LayoutTransition();
            tra.setAnimator(LayoutTransition.APPEARING, tra.getAnimator(LayoutTransition.APPEARING));
            tra.setAnimator(LayoutTransition.DISAPPEARING, tra.getAnimator(LayoutTransition.DISAPPEARING));
            tra.setAnimator(LayoutTransition.CHANGE_APPEARING, tra.getAnimator(LayoutTransition.CHANGE_APPEARING));
            tra.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, tra.getAnimator(LayoutTransition.CHANGE_DISAPPEARING));
            llShare.setLayoutTransition(tra);
            tvMsgNumber = (TextView) myView.findViewById(R.id.layout_my_tv_not_read_number);
            tvMsgNumber.setVisibility(View.GONE);
            ivScan.setOnClickListener(this);
            mCurrVersionText.setText(Common.VERSION);

            // The add order fixes the page indices: 0 home, 1 discover, 2 management web page, 3
            // personal page. mPageChangeListener and mOnCheckedChangeListener both hard-code these
            // numbers.
            mViews.add(homeView);
            mViews.add(disoverView);
            mViews.add(mgrView);
            mViews.add(myView);

            mViewPager.setOnPageChangeListener(mPageChangeListener);

            // 加载陈列页面
            mViewPager.setAdapter(new ViewPagerAdapter(mViews));

            // This must run before setCurrentItem below. Changing the page fires
            // mPageChangeListener, which calls rgMenu.check, and rgMenu is only assigned in
            // initialViews.
            initialViews(rootView);
            if (isfromreg) {
                mViewPager.setCurrentItem(2);
            }
            // The stored shop must be loaded before requestShops, because the shop-tree answer
            // compares each node against defaultShopId and calls equals on it.
            defaultShopId = prefe.getDefualtShopId();
            defaultShopType = prefe.getDefualtShopType();
            // 请求店铺信息
            setTitleView(homeView);
            // Each of these sends an asynchronous request whose answer returns through response().
            // getReportForm relies on initialWebView having set mWebView first, because its answer
            // loads a URL into it.
            requestShops();
            checkIsLastVersion();
            initialWebView(mgrView);
            getReportForm();
        } else {
            // A view can have only one parent, so the cached root is removed from the container it
            // was last attached to before being handed back.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * 初始化WebView
     * 
     * @param view in: 布局
     */
    void initialWebView(View view) {
        mWebView = (WebView) view.findViewById(R.id.webview);
        // A color value of 0 is fully transparent, so the page background shows through wherever
        // the web content has none.
        mWebView.setBackgroundColor(0); // 背景色
        mWebView.getSettings().setJavaScriptEnabled(true); // 设置使用够执行JS脚本
        // MyWebClient hands every link the page tries to follow to ReportActivity, so navigation
        // never happens inside this WebView.
        mWebView.setWebViewClient(new MyWebClient());
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setUseWideViewPort(true);// 设置此属性，可任意比例缩放。
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 解决网页自动适应手机屏幕
        mWebView.getSettings().setLoadWithOverviewMode(true);
    }

    /**
     * 获取报表
     */
    public void getReportForm() {
        // The GetReportAddrRsp answer carries a host. response() appends the report path and the
        // account id to it and loads the result into mWebView.
        GetReportAddrReq req = new GetReportAddrReq();
        ECVolley.request(1, "/memberLink.do", req, GetReportAddrRsp.class, this, getActivity(), null);
    }

    void setTitleView(View view) {
        // Builds the five KPI tabs in code: flow, sale, conversion, joint rate and per-customer
        // sale, in that order. Their positions must match the cases in updateFlData and the
        // analytics switch in mOnClickListener.
        mLinearLayout = (LinearLayout) view.findViewById(R.id.hsv_content);
        mImageView = (ImageView) view.findViewById(R.id.img1);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        // mScreenWidth / 5 is integer division, so the 0.5f is added to an already truncated
        // value. For example, 1082 px gives 216, then 216.5 casts back to 216.
        item_width = (int) (mScreenWidth / 5 + 0.5f);
        mImageView.getLayoutParams().width = item_width;

        rlFlow = new RelativeLayout(getActivity());
        TextView textView = new TextView(getActivity());
        textView.setSingleLine(true);
        // 15 is scaled by the display density, so the text is 15 dp expressed in pixels. Each tab
        // is likewise 40 dp tall.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * dm.density);
        textView.setTextColor(getResources().getColor(R.color.main_yellow));
        textView.setGravity(Gravity.CENTER);
        textView.setText(getResources().getString(R.string.rank_flow));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlFlow.addView(textView, params);
        mLinearLayout.addView(rlFlow, item_width, (int) (40 * getResources().getDisplayMetrics().density));
        rlFlow.setOnClickListener(mOnClickListener);
        // Only the first tab starts in the highlight color; the other four use the plain text
        // color. The tag id is the tab index that mOnClickListener reads back.
        rlFlow.setTag(new TitleTag(0, false));

        rlSale = new RelativeLayout(getActivity());
        TextView textView2 = new TextView(getActivity());
        textView2.setSingleLine(true);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * dm.density);
        textView2.setTextColor(getResources().getColor(com.caldroid.R.color.text_color));
        textView2.setGravity(Gravity.CENTER);
        textView2.setText(getResources().getString(R.string.new_home_sale));
        // The same params object is reused for every tab's label, each centered in its own
        // RelativeLayout.
        rlSale.addView(textView2, params);
        mLinearLayout.addView(rlSale, item_width, (int) (40 * getResources().getDisplayMetrics().density));
        rlSale.setOnClickListener(mOnClickListener);
        rlSale.setTag(new TitleTag(1, false));

        rlConversion = new RelativeLayout(getActivity());
        TextView textView3 = new TextView(getActivity());
        textView3.setSingleLine(true);
        textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * dm.density);
        textView3.setTextColor(getResources().getColor(com.caldroid.R.color.text_color));
        textView3.setGravity(Gravity.CENTER);
        textView3.setText(getResources().getString(R.string.new_home_conversion));
        rlConversion.addView(textView3, params);
        mLinearLayout.addView(rlConversion, item_width, (int) (40 * getResources().getDisplayMetrics().density));
        rlConversion.setOnClickListener(mOnClickListener);
        rlConversion.setTag(new TitleTag(2, false));

        rlLiandai = new RelativeLayout(getActivity());
        TextView textView4 = new TextView(getActivity());
        textView4.setSingleLine(true);
        textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * dm.density);
        textView4.setTextColor(getResources().getColor(com.caldroid.R.color.text_color));
        textView4.setGravity(Gravity.CENTER);
        textView4.setText(getResources().getString(R.string.apr));
        rlLiandai.addView(textView4, params);
        mLinearLayout.addView(rlLiandai, item_width, (int) (40 * getResources().getDisplayMetrics().density));
        rlLiandai.setOnClickListener(mOnClickListener);
        rlLiandai.setTag(new TitleTag(3, false));

        rlperSale = new RelativeLayout(getActivity());
        TextView textView5 = new TextView(getActivity());
        textView5.setSingleLine(true);
        textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * dm.density);
        textView5.setTextColor(getResources().getColor(com.caldroid.R.color.text_color));
        textView5.setGravity(Gravity.CENTER);
        textView5.setText(getResources().getString(R.string.query_per_price));
        rlperSale.addView(textView5, params);
        mLinearLayout.addView(rlperSale, item_width, (int) (40 * getResources().getDisplayMetrics().density));
        rlperSale.setOnClickListener(mOnClickListener);
        rlperSale.setTag(new TitleTag(4, false));

    }

    /**
     * 标题上滑动
     */
    void animateToPosition(int position) {
        // Only non-zero positions are handled. For those, the first tab's label is reset, the
        // target label is colored, and the indicator jumps with a zero-length animation. For
        // example, position 2 with item_width 216 translates from beginPosition to 432 and stores
        // 432.
        if (position != 0) {
            View v;
            if (position == 0) {
                v = rlFlow;
            } else if (position == 1) {
                v = rlSale;
            } else if (position == 2) {
                v = rlConversion;
            } else if (position == 3) {
                v = rlLiandai;
            } else {
                v = rlperSale;
            }
            TextView tv = (TextView) ((RelativeLayout) rlFlow).getChildAt(0);
            tv.setTextColor(getResources().getColor(com.caldroid.R.color.text_color));
            TextView cTv = (TextView) ((RelativeLayout) v).getChildAt(0);
            cTv.setTextColor(getResources().getColor(R.color.cheng_se));
            Animation animation = new TranslateAnimation(beginPosition, item_width * position, 0, 0);
            beginPosition = item_width * position;
            // fillAfter keeps the indicator drawn at its end offset; without it the view would
            // snap back to its layout position after the animation.
            animation.setFillAfter(true);
            animation.setDuration(0);
            mImageView.startAnimation(animation);
            currentFragmentIndex = position;
        }
    }

    /**
     * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void checkIsLastVersion() {
        // The answer arrives in response() as an UpdateRspEntity and sets isLastestVersion, which
        // the update item in onClick checks.
        RequestManager.getUpdate(this, null);
    }

    public void OnShopSelected(NewShopListNode shopListNode, boolean isQuery) {
        // A query selection or a null node is ignored. Otherwise the node becomes current, is
        // saved to preferences so the next start restores it, and the hourly, weekly-KPI and
        // thirteen-week data are requested again.
        if (!isQuery && shopListNode != null) {
            mTxtTitle.setText(shopListNode.getName());
            mCurrentShop = shopListNode;
            defaultShopId = mCurrentShop.getId();
            defaultShopType = mCurrentShop.getType();
            prefe.putDefaultShopId(defaultShopId);
            prefe.putDefaultShopType(defaultShopType);
            requestHomeData();
            getWeekKpiData();
            get13WeekData();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    void initialViews(View view) {
        rbQuery = (RadioButton) view.findViewById(R.id.frag_main_rb_query);
        rbMgr = (RadioButton) view.findViewById(R.id.frag_main_rb_mgr);
        rbHome = (RadioButton) view.findViewById(R.id.frag_main_rb_home);
        rbMe = (RadioButton) view.findViewById(R.id.frag_main_rb_my);
        rgMenu = (RadioGroup) view.findViewById(R.id.frag_main_rg);
        // Tapping a bottom button changes the pager page through mOnCheckedChangeListener; swiping
        // the pager checks the matching button through mPageChangeListener.
        rgMenu.setOnCheckedChangeListener(mOnCheckedChangeListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The hour marker and today's slot are recalculated on every resume, so charts left open
        // across midnight or an hour change move their markers.
        setcurrentTime();

    }

    void setcurrentTime() {
        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(System.currentTimeMillis());
        // The day chart marks the current hour, 0 to 23.
        chartViewDay.setCurrenTime(cl.get(Calendar.HOUR_OF_DAY));
        int weekDay = cl.get(Calendar.DAY_OF_WEEK);
        // Calendar numbers Sunday as 1 through Saturday as 7. Subtracting 2 gives Monday 0 to
        // Saturday 5, and Sunday's -1 is mapped to 6. For example, Wednesday is 4, which gives
        // slot 2.
        dayOfweek = weekDay - 2 >= 0 ? weekDay - 2 : 6;
        fl.setCurrentPosition(dayOfweek);
        hvOne.setCurrentPosition(dayOfweek);
        hvTwo.setCurrentPosition(dayOfweek);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    protected void onShow() {
        // The host activity is cached here for callbacks that run later, such as the update
        // listener and relogin.
        activity = getActivity();
        ((IFragmentActivity) getActivity()).onFragmentShow(64);
        // The unread badge is recounted from the database each time the fragment is shown.
        new CheckHasMsgTask().execute(new String[] {
            ""
        });
        // Re-applies the tab highlight and indicator offset for the KPI tab last selected.
        animateToPosition(currentFragmentIndex);
        UMShareManager.getInstance().init(activity);
    }

    @Override
    public void response(BaseRsp response) {
        // A failed answer, or one that arrives after the fragment is detached, is routed to
        // error(). That only ends a pending pull-to-refresh and shows nothing to the user.
        if (!response.isSuccess() || !isAdded()) {
            error(null);
            return;
        }

        if (response instanceof UpdateRspEntity) {
            if (!isAdded()) {
                return;
            }
            UpdateRspEntity rsp = (UpdateRspEntity) response;
            // No result, or a result with an empty download URL, counts as already up to date. The
            // version label then gets the latest-version text, and the update button will skip
            // checking.
            if (rsp.getResult() != null) {
                if (StringUtils.isEmpty(rsp.getResult().getUrl())) {
                    mCurrVersionText.setText(getResources().getString(R.string.is_lastest_version) + "("
                            + Common.VERSION + ")");
                    isLastestVersion = true;
                    ECLog.d("是最新版本");
                } else {
                    mCurrVersionText.setText(Common.VERSION);
                    isLastestVersion = false;
                    ECLog.d("不是最新版本");
                }
            } else {
                mCurrVersionText.setText(getResources().getString(R.string.is_lastest_version) + "(" + Common.VERSION
                        + ")");
                isLastestVersion = true;
            }
            return;
        }

        if (response instanceof GetShopAndGroupRsp) {
            // The tree's first entry is flattened into allShopList, clusters first and then shops,
            // each in pre-order. The list is cleared first so nodes from an earlier answer do not
            // remain.
            GetShopAndGroupRsp responseJson = (GetShopAndGroupRsp) response;
            allShopList.clear();
            if (responseJson.getIndexShopTrees() != null && !responseJson.getIndexShopTrees().isEmpty()) {
                List<NewShopListNode> clusters =
                        responseJson.getIndexShopTrees().get(0).getCustomerInfos();
                List<NewShopListNode> shops =
                        responseJson.getIndexShopTrees().get(0).getCustomerShops();
                if (clusters != null && !clusters.isEmpty()) {
                    getAllShops(clusters);
                }

                if (shops != null && !shops.isEmpty()) {
                    getAllShops(shops);
                }
            }
            // A stored id is matched on both id and type, since the same id can appear with
            // different types. If no node matches, getNode picks the first selectable node from
            // the head of the list.
            if (!defaultShopId.equals("")) {
                boolean hasFound = false;
                for (NewShopListNode node : allShopList) {
                    ECLog.d(node.getId() + ":" + defaultShopId);
                    if (node.getId().equals(defaultShopId) && node.getType().equals(defaultShopType)) {
                        hasFound = true;
                        mCurrentShop = node;
                        defaultShopId = mCurrentShop.getId();
                        defaultShopType = mCurrentShop.getType();
                        break;
                    }
                }
                if (!hasFound && !allShopList.isEmpty()) {
                    mCurrentShop = getNode(allShopList.get(0));
                    if (mCurrentShop != null) {
                        defaultShopId = mCurrentShop.getId();
                        defaultShopType = mCurrentShop.getType();
                    }
                }
            } else if (!allShopList.isEmpty()) {
                mCurrentShop = getNode(allShopList.get(0));
                if (mCurrentShop != null) {
                    defaultShopId = mCurrentShop.getId();
                    defaultShopType = mCurrentShop.getType();
                }
            }
            // With a shop chosen, the title shows its name and all four home data sets are
            // requested. Otherwise the title asks the user to pick a shop or group, and the charts
            // keep whatever they held.
            if (mCurrentShop != null) {
                mTxtTitle.setText(mCurrentShop.getName());
                requestHomeData();
                requestDayDataQuietly();
                get13WeekData();
                getWeekKpiData();
            } else {
                mTxtTitle.setText(getResources().getString(R.string.last_report_select_shop_or_group));
            }
        } else if (response instanceof NewHomeDataRsp) {
            NewHomeDataRsp rsp = (NewHomeDataRsp) response;
            // Only this hourly answer ends a pull-to-refresh. The thirteen-week and weekly-KPI
            // answers from the same refresh do not touch the spinner.
            updateDayViewData(rsp, false);
            if (mRequestType == REQUEST_BY_PULL_DOWN) {
                mRequestType = REQUEST_BY_INIT;
                refreshView.onRefreshComplete();
            }
        } else if (response instanceof GetThirteenWeeksDataRsp) {
            updateThirteenWeekData((GetThirteenWeeksDataRsp) response);
        } else if (response instanceof GetWeekKpiDataRsp) {
            updateWeekKpiData((GetWeekKpiDataRsp) response);
        } else if (response instanceof GetReportAddrRsp) {
            GetReportAddrRsp rsp = (GetReportAddrRsp) response;
            // The result is used as host and optional port. The account id is added as a query
            // parameter so the report page can identify the user.
            String result = rsp.getResult();
            String accountId = Common.ACCOUNT.getAccountId();
            mWebView.loadUrl("http://" + result + "/loginReportForm?accountId=" + accountId);
        }
    }

    void updateThirteenWeekData(GetThirteenWeeksDataRsp response) {
        // All seven slots are zeroed first, so days missing from the answer show 0 instead of the
        // previous shop's values.
        for (int i = 0; i < 7; i++) {
            homeData.setThirteenWeekConversionData(new BigDecimal(0), i);
            homeData.setThirteenWeekFlowData(new BigDecimal(0), i);
            homeData.setThirteenWeekSaleData(new BigDecimal(0), i);
        }
        for (int i = 0; i < response.getThirteenWeeksData().size(); i++) {
            ThirteenWeekDataEntity d = response.getThirteenWeeksData().get(i);
            // weekDate 0 goes to slot 6 and any other value to weekDate - 1, which gives the
            // Monday-first order used by dayOfweek. For example, weekDate 1 goes to slot 0.
            // Conversion is scaled to a percent and truncated, so 0.12345 becomes 12.34; a null
            // becomes 0.
            homeData.setThirteenWeekConversionData(d.getConversionRate() == null ? new BigDecimal(0) : d
                    .getConversionRate().multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_DOWN), d
                    .getWeekDate() == 0 ? 6 : d.getWeekDate() - 1);
            homeData.setThirteenWeekFlowData(
                    d.getTrafficIn() == null ? new BigDecimal(0) : d.getTrafficIn(),
                    d.getWeekDate() == 0 ? 6 : d.getWeekDate() - 1);
            // The amount is truncated, not rounded, to two decimals, so 10.999 is stored as 10.99.
            homeData.setThirteenWeekSaleData(
                    d.getAmount() == null ? new BigDecimal(0) : d.getAmount().setScale(2, BigDecimal.ROUND_DOWN),
                    d.getWeekDate() == 0 ? 6 : d.getWeekDate() - 1);
        }
        updateAllData();
    }

    void updateWeekKpiData(GetWeekKpiDataRsp rsp) {
        if (rsp != null) {
            // A list is copied only when it holds exactly seven entries, and list position i is
            // used directly as the day slot. Any other size leaves the previous values in place,
            // because nothing is zeroed here.
            if (rsp.getWeekData().size() == 7) {
                for (int i = 0; i < rsp.getWeekData().size(); i++) {
                    WeekData d = rsp.getWeekData().get(i);
                    homeData.setThisWeekConversionData(d.getConversionRate() == null ? new BigDecimal(0) : d
                            .getConversionRate().multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_DOWN), i);
                    homeData.setThisWeekFlowData(
                            d.getTrafficIn() == null ? new BigDecimal(0) : d.getTrafficIn(), i);
                    // The joint rate is only truncated to two decimals and not multiplied by 100,
                    // unlike the conversion rate above.
                    homeData.setThisWeekLianDaiData(
                            d.getJointRate() == null ? new BigDecimal(0) : d.getJointRate().setScale(2,
                                    BigDecimal.ROUND_DOWN), i);
                    homeData.setThisWeekPerSaleData(d.getPerCustomerTransaction() == null ? new BigDecimal(0) : d
                            .getPerCustomerTransaction().setScale(2, BigDecimal.ROUND_DOWN), i);
                    homeData.setThisWeekSaleData(
                            d.getAmount() == null ? new BigDecimal(0) : d.getAmount().setScale(2,
                                    BigDecimal.ROUND_DOWN), i);

                }

            }
            if (rsp.getLastWeekData().size() == 7) {
                for (int i = 0; i < rsp.getLastWeekData().size(); i++) {
                    WeekData d = rsp.getLastWeekData().get(i);
                    homeData.setLastWeekConversionData(d.getConversionRate() == null ? new BigDecimal(0) : d
                            .getConversionRate().multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_DOWN), i);
                    homeData.setLastWeekFlowData(
                            d.getTrafficIn() == null ? new BigDecimal(0) : d.getTrafficIn(), i);
                    homeData.setLastWeekLianDaiData(
                            d.getJointRate() == null ? new BigDecimal(0) : d.getJointRate().setScale(2,
                                    BigDecimal.ROUND_DOWN), i);
                    homeData.setLastWeekPerSaleData(d.getPerCustomerTransaction() == null ? new BigDecimal(0) : d
                            .getPerCustomerTransaction().setScale(2, BigDecimal.ROUND_DOWN), i);
                    homeData.setLastWeekSaleData(
                            d.getAmount() == null ? new BigDecimal(0) : d.getAmount().setScale(2,
                                    BigDecimal.ROUND_DOWN), i);

                }
            }
            // The charts are redrawn even when neither list had seven entries, so they then show
            // the unchanged stored values.
            updateAllData();
        }

    }

    void updateAllData() {
        // Redraws all three charts from homeData, each according to its own selected tab index.
        updateFlData();
        updateHvOneData();
        updateHvTwoData();
    }

    void updateFlData() {

        // The cases follow the KPI tab order set in setTitleView. Only conversion, case 2, is
        // drawn as a percent. Any other index leaves the line chart as it is.
        switch (currentFragmentIndex) {
        case 0:
            fl.setIsPercent(false);
            fl.setData(homeData.getThisWeekFlowData(), homeData.getLastWeekFlowData());
            break;
        case 1:
            fl.setIsPercent(false);
            fl.setData(homeData.getThisWeekSaleData(), homeData.getLastWeekSaleData());
            break;
        case 2:
            fl.setIsPercent(true);
            fl.setData(homeData.getThisWeekConversionData(), homeData.getLastWeekConversionData());
            break;
        case 3:
            fl.setIsPercent(false);
            fl.setData(homeData.getThisWeekLianDaiData(), homeData.getLastWeekLianDaiData());
            break;
        case 4:
            fl.setIsPercent(false);
            fl.setData(homeData.getThisWeekPerSaleData(), homeData.getLastWeekPerSaleData());
            break;
        default:
            break;
        }
    }

    void updateHvOneData() {
        // Case 0 shows this week with the marker on today. Last week and the thirteen-week
        // averages are complete seven-day series, so their marker sits on the last slot, 6.
        switch (hvOneIndex) {
        case 0:
            hvOne.setCurrentPosition(dayOfweek);
            hvOne.setData(homeData.getThisWeekFlowData(), homeData.getThisWeekSaleData());
            break;
        case 1:
            hvOne.setCurrentPosition(6);
            hvOne.setData(homeData.getLastWeekFlowData(), homeData.getLastWeekSaleData());
            break;
        case 2:
            hvOne.setCurrentPosition(6);
            hvOne.setData(homeData.getThirteenWeekFlowData(), homeData.getThirteenWeekSaleData());
            break;
        default:
            break;
        }
    }

    void updateHvTwoData() {
        // Same tab scheme as updateHvOneData, but pairs traffic with the conversion rate instead
        // of sales.
        switch (hvTwoIndex) {
        case 0:
            hvTwo.setCurrentPosition(dayOfweek);
            hvTwo.setData(homeData.getThisWeekFlowData(), homeData.getThisWeekConversionData());
            break;
        case 1:
            hvTwo.setCurrentPosition(6);
            hvTwo.setData(homeData.getLastWeekFlowData(), homeData.getLastWeekConversionData());
            break;
        case 2:
            hvTwo.setCurrentPosition(6);
            hvTwo.setData(homeData.getThirteenWeekFlowData(), homeData.getThirteenWeekConversionData());
            break;
        default:
            break;
        }
    }

    public NewShopListNode getAvailableNode(List<NewShopListNode> list) {
        // Throws on an empty list, since it reads index 0 without checking.
        return getNode(list.get(0));
    }

    public NewShopListNode getNode(NewShopListNode node) {
        // Depth-first search for the first node whose flag is true. A flagged node is returned at
        // once; an unflagged node with children returns the first result found among its children;
        // an unflagged leaf gives null. For example, a group (false) with children [A (false, no
        // children), B (true)] returns B.
        NewShopListNode availableNode = null;
        if (node == null) {
            return null;
        } else if (!node.getFlag()) {
            if (node.hasChildren()) {
                for (NewShopListNode n : node.getChildren()) {
                    NewShopListNode tempNode = getNode(n);
                    if (tempNode != null) {
                        availableNode = tempNode;
                        break;
                    }
                }
            } else {
                return null;
            }
        } else {
            availableNode = node;
        }
        return availableNode;
    }

    void setArrow(ImageView iv, long today, long last) {
        ECLog.d(today + ":" + last);
        // Chooses the up, down or flat icon by comparing the two counts. The up icon is used when
        // today's value is larger.
        if (today == last) {
            iv.setImageResource(R.drawable.data_none_icon);
        } else if (today > last) {
            iv.setImageResource(R.drawable.data_uo_icon);
        } else {
            iv.setImageResource(R.drawable.data_down_icon);
        }
    }

    void setArrow(ImageView iv, BigDecimal today, BigDecimal last) {
        // compareTo ignores scale, so 1.0 and 1.00 count as equal and show the flat icon.
        int x = today.compareTo(last);
        if (x == 0) {
            iv.setImageResource(R.drawable.data_none_icon);
        } else if (x > 0) {
            iv.setImageResource(R.drawable.data_uo_icon);
        } else {
            iv.setImageResource(R.drawable.data_down_icon);
        }
    }

    /**
     * Turns a six-digit week id into that week's Monday and Sunday dates, formatted as "MM/dd-", a
     * newline, then "-MM/dd". Null input, a length other than six, or non-numeric text all give an
     * empty string.
     */
    String formatWeekData(String s) {
        if (s == null) {
            return "";
        }
        if (s.length() != 6) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        SimpleDateFormat format = new SimpleDateFormat("MM/dd");
        try {
            int weekId = Integer.valueOf(s);
            // The first four digits become the year and the last two the week number k.
            int ww = weekId / 100;
            int kk = weekId % 100;

            Calendar ca = Calendar.getInstance();
            // With Monday as the first day of the week, setting DAY_OF_WEEK below moves within the
            // Monday-to-Sunday week that contains the computed day.
            ca.setFirstDayOfWeek(Calendar.MONDAY);
            ca.set(Calendar.YEAR, ww);
            ca.set(Calendar.MONTH, Calendar.JANUARY);
            ca.set(Calendar.DATE, 1);
            // Moves (k - 1) * 7 days forward from January 1, landing on a day inside week k. For
            // example, k = 3 moves 14 days ahead.
            ca.add(Calendar.DAY_OF_YEAR, (kk - 1) * 7);
            ECLog.d("Day of week" + ca.get(Calendar.DAY_OF_WEEK));

            ca.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            sb.append(format.format(ca.getTime())).append("-").append("\n").append("-");
            ca.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            sb.append(format.format(ca.getTime()));
            return sb.toString();
        } catch (NumberFormatException exception) {
            return "";
        }

    }

    /**
     * Flattened shop tree from the latest shop-tree answer. getNode picks the fallback shop from
     * its head, and the stored default shop is looked up in it.
     */
    private List<NewShopListNode> allShopList = new ArrayList<NewShopListNode>();

    void getAllShops(List<NewShopListNode> node) {
        // Pre-order walk: each node is added before its children, and null entries are skipped.
        // For example, cluster C with shops S1 and S2 gives [C, S1, S2].
        for (NewShopListNode n : node) {
            if (n != null) {
                allShopList.add(n);
                if (n.getChildren() != null) {
                    getAllShops(n.getChildren());
                }
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        ((MainActivity) getActivity()).registerMsgReceiver(this);
        super.onActivityCreated(savedInstanceState);
    }

    private class CheckHasMsgTask extends AsyncTask<String, Void, Integer> {

        @Override
        protected Integer doInBackground(String... params) {
            // Counts stored messages whose read state is 0. The database query runs on the
            // background thread and the badge is updated in onPostExecute on the UI thread.
            int count = 0;
            Activity act = getActivity();
            // Returns null when the fragment is no longer attached, which makes onPostExecute
            // return without touching the views.
            if (act == null) {
                return null;
            }
            DBManager manager = DBManager.getInstance(act);
            List<Msg> messages = manager.getMessageItems();
            for (Msg m : messages) {
                if (m.getReadState() == 0) {
                    count++;
                }
            }
            return count;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(Integer state) {
            if (state == null) {
                return;
            }
            notReadMsgNumber = state;
            // A count of 0 hides both the badge and the red dot. The dot is made INVISIBLE so it
            // keeps its space, while the badge is GONE.
            if (notReadMsgNumber == 0) {
                tvMsgNumber.setVisibility(View.GONE);
                ivRedDot.setVisibility(View.INVISIBLE);
            } else {
                tvMsgNumber.setVisibility(View.VISIBLE);
                // Counts above 99 are shown as "99+" so the badge text stays short.
                if (notReadMsgNumber > 99) {
                    tvMsgNumber.setText("99+");
                } else {
                    tvMsgNumber.setText(String.valueOf(notReadMsgNumber));
                }
                ivRedDot.setVisibility(View.VISIBLE);
            }
        }
    }

    public class MsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the poll action with status 10000 triggers a recount. The attached entity is
            // read, but the count still comes from the database through CheckHasMsgTask. The
            // modify action does nothing.
            if ("everycout.main.poll.msg".equals(intent.getAction())) {
                int status = intent.getIntExtra("msg_status", -1);
                if (10000 == status) {
                    QueryMsgListRsp serializableExtra =
                            (QueryMsgListRsp) intent.getSerializableExtra("msg_poll_entity");
                    new CheckHasMsgTask().execute(new String[] {
                        ""
                    });

                }
            } else if ("ixvebex.action.modify".equals(intent.getAction())) {
            }
        }
    }

    private ChartView chartViewDay;

    void updateDayViewData(NewHomeDataRsp rsp, boolean isFromClick) {
        // One slot per hour of the day, for today and for the comparison day. Hours missing from
        // the answer stay 0.
        int[] currentData = new int[24];
        int[] sameDayData = new int[24];
        for (HomeDataEntity data : rsp.getIndexdata().getCurrDataHour()) {
            // Strips ":00:00" from the hour label to get the slot, so "13:00:00" goes to slot 13.
            // A null traffic value stores 0.
            int position = Integer.valueOf(data.getShowdate().replace(":00:00", ""));
            if (data.getTrafficIn() == null) {
                currentData[position] = 0;
            } else {
                currentData[position] = Integer.valueOf(data.getTrafficIn());
            }
        }

        for (HomeDataEntity data : rsp.getIndexdata().getLastDataHour()) {
            int position = Integer.valueOf(data.getShowdate().replace(":00:00", ""));
            if (data.getTrafficIn() == null) {
                sameDayData[position] = 0;
            } else {
                sameDayData[position] = Integer.valueOf(data.getTrafficIn());
            }
        }
        chartViewDay.setData(currentData, sameDayData);
        // The header counter and the comparison both parse the day totals as integers, so a
        // non-numeric total throws here.
        tvTotalFlow.setValue(Double.valueOf(rsp.getIndexdata().getTodayData()));
        int today = Integer.valueOf(rsp.getIndexdata().getTodayData());
        int lastDay = Integer.valueOf(rsp.getIndexdata().getLastTodayData());
        int offset = today - lastDay;
        // Green for growth, red for decline, and the plain text color when the two days are equal.
        if (offset > 0) {
            tvLastFlowIncrease.setTextColor(getResources().getColor(R.color.my_green));
            tvLastFlowIncreaseRate.setTextColor(getResources().getColor(R.color.my_green));
        } else if (offset < 0) {
            tvLastFlowIncrease.setTextColor(getResources().getColor(R.color.red));
            tvLastFlowIncreaseRate.setTextColor(getResources().getColor(R.color.red));
        } else {
            tvLastFlowIncrease.setTextColor(getResources().getColor(com.caldroid.R.color.text_color));
            tvLastFlowIncreaseRate.setTextColor(getResources().getColor(com.caldroid.R.color.text_color));
        }
        tvFlowLastWeekFlow.setText(String.valueOf(lastDay));
        // With no traffic on the comparison day the rate is fixed: 0.00% when today is also 0,
        // otherwise +100.00% in green.
        if (lastDay == 0) {
            if (today == 0) {
                tvLastFlowIncreaseRate.setText("0.00%");
                tvLastFlowIncrease.setText(String.valueOf(offset));
            } else {
                tvLastFlowIncreaseRate.setText("100.00%");
                tvLastFlowIncreaseRate.setTextColor(getResources().getColor(R.color.my_green));
                tvLastFlowIncrease.setText("+" + String.valueOf(offset));
            }
        } else {
            // Example: today 120 and comparison 100 give offset 20 and rate 20.0, shown as
            // "+20.00%" and "+20". Today 80 gives "-20.00%" and "-20", the minus sign coming from
            // the number itself.
            float rate = 100 * (float) offset / (float) lastDay;
            if (offset <= 0) {
                tvLastFlowIncreaseRate.setText(formatRate(rate) + "%");
                tvLastFlowIncrease.setText(String.valueOf(offset));
            } else {
                tvLastFlowIncreaseRate.setText("+" + formatRate(rate) + "%");
                tvLastFlowIncrease.setText("+" + String.valueOf(offset));
            }
        }
    }

    String formatRate(float rate) {
        // Uses grouping and exactly two decimals, so 1234.5 is shown as "1,234.50".
        DecimalFormat fnum = new DecimalFormat("#,##0.00");
        return fnum.format(rate);
    }

    String formatRate(BigDecimal rate) {
        DecimalFormat fnum = new DecimalFormat("#,##0.00");
        return fnum.format(rate);
    }

    String formatFlowData(long flow) {
        // Uses grouping with no decimals, so 12345 is shown as "12,345".
        DecimalFormat fnum = new DecimalFormat("#,###");
        return fnum.format(flow);
    }

    private void requestShops() {
        GetClusterAndShopsReq req = new GetClusterAndShopsReq();
        req.setAccountId(Common.ACCOUNT.getAccountId());
        // The answer arrives in response() as a GetShopAndGroupRsp and sets the current shop.
        RequestManager.getClusterAndShop(req, this);
    }

    /**
     * Runs whenever the home radio button becomes checked. It repeats the shop selection from
     * response(), but with its own listener and these differences: failures are ignored, an empty
     * tree clears the current shop and title, and home data is reloaded only when the stored shop
     * was not found.
     */
    private void requestShopsOnChange() {
        GetClusterAndShopsReq req = new GetClusterAndShopsReq();
        req.setAccountId(Common.ACCOUNT.getAccountId());
        ECVolley.request(1, "/indexShopTree.do", req, GetShopAndGroupRsp.class,
                new IRequestListener<BaseRsp>() {
                    @Override
                    public void response(BaseRsp response) {

                        if (!isAdded() || !response.isSuccess()) {
                            return;
                        }

                        GetShopAndGroupRsp responseJson = (GetShopAndGroupRsp) response;

                        allShopList.clear();
                        if (responseJson.getIndexShopTrees() != null && !responseJson.getIndexShopTrees().isEmpty()) {
                            List<NewShopListNode> clusters = responseJson.getIndexShopTrees()
                                    .get(0).getCustomerInfos();
                            List<NewShopListNode> shops = responseJson.getIndexShopTrees().get(0)
                                    .getCustomerShops();
                            if (clusters != null && !clusters.isEmpty()) {
                                getAllShops(clusters);
                            }

                            if (shops != null && !shops.isEmpty()) {
                                getAllShops(shops);
                            }
                        }
                        // hasFound tells whether the stored shop still exists. In that case the
                        // charts already show its data and are not reloaded below.
                        boolean hasFound = false;
                        if (!defaultShopId.equals("")) {
                            for (NewShopListNode node : allShopList) {
                                ECLog.d(node.getId() + ":" + defaultShopId);
                                if (node.getId().equals(defaultShopId)
                                        && node.getType().equals(defaultShopType)) {
                                    hasFound = true;
                                    mCurrentShop = node;
                                    defaultShopId = mCurrentShop.getId();
                                    defaultShopType = mCurrentShop.getType();
                                    break;
                                }
                            }
                            if (!hasFound && !allShopList.isEmpty()) {
                                mCurrentShop = getNode(allShopList.get(0));
                                if (mCurrentShop != null) {
                                    defaultShopId = mCurrentShop.getId();
                                    defaultShopType = mCurrentShop.getType();
                                }
                            }
                        } else if (!allShopList.isEmpty()) {
                            mCurrentShop = getNode(allShopList.get(0));
                            if (mCurrentShop != null) {
                                defaultShopId = mCurrentShop.getId();
                                defaultShopType = mCurrentShop.getType();
                            }
                        }
                        // An empty tree resets the selection, so requests that check for a null
                        // shop stop sending.
                        if (allShopList.isEmpty()) {
                            mCurrentShop = null;
                            defaultShopId = "";
                            mTxtTitle.setText("");
                        }
                        if (mCurrentShop != null) {
                            mTxtTitle.setText(mCurrentShop.getName());
                            if (!hasFound) {
                                requestHomeData();
                                get13WeekData();
                                getWeekKpiData();
                            }
                        } else {
                            // With no shop, the title asks the user to choose. Both calls below
                            // then return without a request, because they skip when no shop is
                            // current.
                            mTxtTitle.setText(R.string.new_home_select_shop_group);
                            get13WeekData();
                            getWeekKpiData();
                        }
                    }

                    @Override
                    public void error(String errorMsg) {

                    }
                }, getActivity(), null);
    }

    private void requestHomeData() {
        NewHomeDataReq req = new NewHomeDataReq();
        // Has no null check of its own. Every caller checks that mCurrentShop is set before
        // calling it.
        req.setOrgType(mCurrentShop.getType());
        req.setValId(mCurrentShop.getId());
        // mCancelListener stops a pending pull-to-refresh if the request's dialog is cancelled.
        // The answer is handled in response().
        RequestManager.getHomeData(req, this, mCancelListener);
    }

    private void requestHomeDataByClick() {
        // Skipped when detached or when no shop is current. The answer goes to
        // mClickRequestListener with a loading message and the same cancel listener.
        if (isAdded() && mCurrentShop != null) {
            HomeDataReq req = new HomeDataReq();
            req.setAccountId(Common.ACCOUNT.getAccountId());
            req.setType(mCurrentShop.getType());
            req.setValId(mCurrentShop.getId());
            ECVolley.request(1, "/indexdataquery.do", req,
                    HomeDataRsp.class, mClickRequestListener, getActivity(),
                    getResources().getString(R.string.quering), mCancelListener);
        }

    }

    /**
     * 静默查询按天的营业数据
     */
    void requestDayDataQuietly() {
        if (mCurrentShop != null) {
            GetNewHomeDataByDayReq req = new GetNewHomeDataByDayReq();
            req.setValId(mCurrentShop.getId());
            // The quiet variant passes null where requestDayData passes the loading message;
            // otherwise the two requests are identical.
            req.setOrgType(getOrgType());
            ECVolley.request(1, "/indexdataquerybyday.do", req,
                    GetNewHomeDataByDayRsp.class, this, getActivity(), null);
        }
    }

    /**
     * 查询按天的营业数据
     */
    void requestDayData() {
        if (mCurrentShop != null) {
            GetNewHomeDataByDayReq req = new GetNewHomeDataByDayReq();
            req.setValId(mCurrentShop.getId());
            req.setOrgType(getOrgType());
            ECVolley.request(1, "/indexdataquerybyday.do", req,
                    GetNewHomeDataByDayRsp.class, this, getActivity(),
                    getResources().getString(R.string.quering));
        }
    }

    void requestWeekOrMonthData(int i) {
        if (mCurrentShop != null) {

            // i = 1 asks for week data and i = 2 for month data. Any other value sends an empty
            // date type and expects the month response class.
            String dateType = "";
            Class<?> cl = GetNewHomeDataByMonRsp.class;
            if (i == 1) {
                dateType = "week";
                cl = GetNewHomeDataByWeekRsp.class;
            } else if (i == 2) {
                dateType = "month";
                cl = GetNewHomeDataByMonRsp.class;
            }
            GetNewHomeDataByMonOrWeekReq req = new GetNewHomeDataByMonOrWeekReq();
            req.setValId(mCurrentShop.getId());
            req.setOrgType(getOrgType());
            req.setDateType(dateType);
            ECVolley.request(1, "/indexdataqueryby.do", req, cl, this,
                    getActivity(), getResources().getString(R.string.quering));
        }
    }

    /**
     * Same as requestWeekOrMonthData, but passes null instead of the loading message.
     */
    void requestWeekOrMonthDataQuietly(int i) {
        if (mCurrentShop != null) {

            String dateType = "";
            Class<?> cl = GetNewHomeDataByMonRsp.class;
            if (i == 1) {
                dateType = "week";
                cl = GetNewHomeDataByWeekRsp.class;
            } else if (i == 2) {
                dateType = "month";
                cl = GetNewHomeDataByMonRsp.class;
            }
            GetNewHomeDataByMonOrWeekReq req = new GetNewHomeDataByMonOrWeekReq();
            req.setValId(mCurrentShop.getId());
            req.setOrgType(getOrgType());
            req.setDateType(dateType);
            ECVolley.request(1, "/indexdataqueryby.do", req, cl, this,
                    getActivity(), null);
        }
    }

    String getOrgType() {
        // Throws when no shop is current. Every caller in this class checks mCurrentShop first.
        return mCurrentShop.getType();
    }

    @Override
    public void error(String errorMsg) {
        // Errors only end a pending pull-to-refresh. No message is shown and the charts keep their
        // values.
        if (REQUEST_BY_PULL_DOWN == mRequestType) {
            mRequestType = REQUEST_BY_INIT;
            refreshView.onRefreshComplete();
        }
    }

    void updateRefreshTime() {

    }

    private class TitleTag {

        /**
         * Tab index 0 to 4, matching the tab's position in mLinearLayout and the cases in
         * updateFlData.
         */
        private int id;

        /**
         * Every tab built in setTitleView passes false.
         */
        private boolean isMyShop = false;

        public TitleTag(int id, boolean isMyShop) {
            this.id = id;
            this.isMyShop = isMyShop;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isMyShop() {
            return isMyShop;
        }

        public void setMyShop(boolean isMyShop) {
            this.isMyShop = isMyShop;
        }

    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {

        // The host must be MainActivity; most cases open a new screen through showFrag and log an
        // analytics event.
        MainActivity mainAct = (MainActivity) getActivity();
        switch (v.getId()) {
        case R.id.layout_my_rl_msg:
            MobclickAgent.onEvent(getActivity(), "pro_home_msg");
            MsgListFragment msgListFg = new MsgListFragment();
            mainAct.showFrag(msgListFg, true);
            break;
        case R.id.layout_discover_rl_rank:
            MobclickAgent.onEvent(getActivity(), "pro_home_rank");
            RankFragment rf2 = new RankFragment();
            Bundle rfb = new Bundle();
            // The current shop is passed to the rank screen only when it is a group or cluster,
            // that is, when its type is not "shop".
            if (mCurrentShop != null) {
                if (!mCurrentShop.getType().equals("shop")) {
                    rfb.putSerializable("shop", mCurrentShop);
                }
            }
            rf2.setArguments(rfb);
            mainAct.showFrag(rf2, true);
            break;
        case R.id.layout_discover_rl_report:
            MobclickAgent.onEvent(getActivity(), "pro_home_last_report");
            LastReportFragment lrf = new LastReportFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("shop", mCurrentShop);
            lrf.setArguments(bundle);
            mainAct.showFrag(lrf, true);
            break;
        case R.id.layout_discover_rl_pos:
            MobclickAgent.onEvent(getActivity(), "pro_home_pos");
            InputPOSDataFragment frag = new InputPOSDataFragment();
            mainAct.showFrag(frag, true);
            break;
        case R.id.layout_discover_query:
            QueryFragment fragQuery = new QueryFragment();
            mainAct.showFrag(fragQuery, true);
            break;
        case R.id.layout_discover_ll_shop:
            MobclickAgent.onEvent(getActivity(), "pro_home_shop_mgr");
            ShopMgrFragment smf = new ShopMgrFragment();
            mainAct.showFrag(smf, true);
            break;
        case R.id.layout_discover_ll_device:
            MobclickAgent.onEvent(getActivity(), "pro_home_device_mgr");
            DeviceMgrFragment dmf = new DeviceMgrFragment();
            mainAct.showFrag(dmf, true);
            break;
        case R.id.layout_discover_ll_group:
            MobclickAgent.onEvent(getActivity(), "pro_home_cluster_mgr");
            ClusterManagerFragment gmf = new ClusterManagerFragment();
            mainAct.showFrag(gmf, true);
            break;
        case R.id.layout_discover_ll_perm:
            MobclickAgent.onEvent(getActivity(), "pro_home_perm_mgr");
            ApplyPermFragment apf = new ApplyPermFragment();
            mainAct.showFrag(apf, true);
            break;
        case R.id.layout_new_home_iv_scan:
            ((BaseActivity) getActivity()).checkPermission(new BaseActivity.CheckPermListener() {

                @Override
                public void superPermission() {
                    MobclickAgent.onEvent(getActivity(), "home_san");
                    Intent i = new Intent(getActivity(), CaptureActivity.class);
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_top_out);
                }
            }, R.string.ask_again, Manifest.permission.CAMERA);
            break;
        case R.id.layout_new_home_title_txt:
            MobclickAgent.onEvent(getActivity(), "home_select_shop");
            SelectShopGroupClusterFragment ssgcf = new SelectShopGroupClusterFragment();
            mainAct.showFrag(ssgcf, true);
            break;
        case R.id.image_share:
            ((BaseActivity) getActivity()).checkPermission(new BaseActivity.CheckPermListener() {

                @Override
                public void superPermission() {
                    MobclickAgent.onEvent(getActivity(), "home_share");
                    ShareManager.getInstance().preShare(getActivity(), shareView);
                    ShareManager.getInstance().openShare();
                }
            }, R.string.ask_again, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            break;
        case R.id.rl_drawer:
            // Toggles the hourly-detail panel and its arrow icon. Opening it also refreshes the
            // hour and day markers, since time may have passed while it was closed.
            if (llDayFlowDetail.getVisibility() == View.VISIBLE) {
                llDayFlowDetail.setVisibility(View.GONE);
                ivArrow.setImageResource(R.drawable.triangle_down_icon);
            } else {
                llDayFlowDetail.setVisibility(View.VISIBLE);
                ivArrow.setImageResource(R.drawable.triangle_up_icon);
                setcurrentTime();
            }
            break;
        // Each histogram's three tabs keep exactly one selected, set the matching index (0 this
        // week, 1 last week, 2 thirteen weeks) and redraw only that histogram.
        case R.id.layout_home_tv_one_this_week:
            MobclickAgent.onEvent(getActivity(), "home_chart_one_this_week");
            tvOneLasestThirteenWeeks.setSelected(false);
            tvOneLastWeek.setSelected(false);
            tvOneThisWeek.setSelected(true);
            hvOneIndex = 0;
            updateHvOneData();
            break;
        case R.id.layout_home_tv_one_last_week:
            MobclickAgent.onEvent(getActivity(), "home_chart_one_last_week");
            tvOneLasestThirteenWeeks.setSelected(false);
            tvOneLastWeek.setSelected(true);
            tvOneThisWeek.setSelected(false);
            hvOneIndex = 1;
            updateHvOneData();
            break;
        case R.id.layout_home_tv_latest_thirteen_week:
            MobclickAgent.onEvent(getActivity(), "home_chart_one_13_week");
            tvOneLasestThirteenWeeks.setSelected(true);
            tvOneLastWeek.setSelected(false);
            tvOneThisWeek.setSelected(false);
            hvOneIndex = 2;
            updateHvOneData();
            break;
        case R.id.layout_home_two_this_week:
            MobclickAgent.onEvent(getActivity(), "home_chart_two_this_week");
            tvTwoLasestThirteenWeeks.setSelected(false);
            tvTwoLastWeek.setSelected(false);
            tvTwoThisWeek.setSelected(true);
            hvTwoIndex = 0;
            updateHvTwoData();
            break;
        case R.id.layout_home_two_last_week:
            MobclickAgent.onEvent(getActivity(), "home_chart_two_last_week");
            tvTwoLasestThirteenWeeks.setSelected(false);
            tvTwoLastWeek.setSelected(true);
            tvTwoThisWeek.setSelected(false);
            hvTwoIndex = 1;
            updateHvTwoData();
            break;
        case R.id.layout_home_two_lastest_thirteen_weeks:
            MobclickAgent.onEvent(getActivity(), "home_chart_two_13_week");
            tvTwoLasestThirteenWeeks.setSelected(true);
            tvTwoLastWeek.setSelected(false);
            tvTwoThisWeek.setSelected(false);
            hvTwoIndex = 2;
            updateHvTwoData();
            break;
        case R.id.layout_my_ll_info:
            MobclickAgent.onEvent(getActivity(), "pro_home_my_info");
            AccountInfoFragment frag6 =
                    (AccountInfoFragment) mainAct
                            .findFrag("AccountInfoFragment");
            if (frag6 == null) {
                frag6 = new AccountInfoFragment();
                mainAct.showFrag(frag6, true);
            } else {
                mainAct.showFrag(frag6, false);
            }
            break;
        case R.id.layout_my_ll_help:
            MobclickAgent.onEvent(getActivity(), "me_my_secret");
            MySecretFragment msf = new MySecretFragment();
            mainAct.showFrag(msf, true);
            break;
        case R.id.layout_my_ll_feedback:
            MobclickAgent.onEvent(getActivity(), "me_feedback_clicked");
            FeedbackFragment feedbackFrag = new FeedbackFragment();
            mainAct.showFrag(feedbackFrag, true);
            break;
        case R.id.layout_my_ll_about:
            MobclickAgent.onEvent(getActivity(), "me_about_clicked");
            AboutFragment aboutFragment = new AboutFragment();
            mainAct.showFrag(aboutFragment, true);
            break;
        case R.id.layout_my_ll_update:
            MobclickAgent.onEvent(getActivity(), "me_check_update_clicked");
            // When the last check found the app already up to date, this item does nothing.
            // Otherwise an update check runs without the automatic popup and over any network.
            if (!isLastestVersion) {
                UmengUpdateAgent.setUpdateAutoPopup(false);
                UmengUpdateAgent.setUpdateOnlyWifi(false);
                UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

                    @Override
                    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                        if (!isAdded()) {
                            return;
                        }
                        switch (updateStatus) {
                        // Both the update-available and the no-wifi results show the update
                        // dialog; no update and timeout show a toast.
                        case UpdateStatus.Yes: // has update
                            UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
                            break;
                        case UpdateStatus.No: // has no update
                            Toast.makeText(activity, getResources().getString(R.string.is_latest), Toast.LENGTH_SHORT)
                                    .show();
                            break;
                        case UpdateStatus.NoneWifi: // none wifi
                            UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
                            break;
                        case UpdateStatus.Timeout: // time out
                            Toast.makeText(activity, getResources().getString(R.string.time_out), Toast.LENGTH_SHORT)
                                    .show();
                            break;
                        }
                    }
                });
                UmengUpdateAgent.update(mainAct);
            }
            break;
        case R.id.layout_my_btn_relogin:
            MobclickAgent.onEvent(getActivity(), "me_relogin");
            // Logout clears the reminder flag, demo messages and all preferences, including the
            // default shop, then starts the login screen and finishes the current activity. It
            // uses the activity cached in onShow.
            IxveBex.HAS_REMINDERED = false;
            DBManager.getInstance(mainAct).deletDemoMessage();
            PrefManager manager = PrefManager.getInstance(activity);
            manager.clear();
            manager.saveIsThirdLogin(false);
            Intent intent = new Intent();
            intent.setClass(activity, LoginRegApplyActivity.class);
            startActivity(intent);
            activity.finish();
            break;
        case R.id.layout_new_home_input_pos:
            MobclickAgent.onEvent(getActivity(), "pro_home_pos");
            InputPOSDataFragment fragI = new InputPOSDataFragment();
            mainAct.showFrag(fragI, true);
            break;
        case R.id.layout_query_rl_select_group:
            SelectShopGroupClusterFragment ss = new SelectShopGroupClusterFragment();
            Bundle data = new Bundle();
            data.putInt("come", 2);
            ss.setArguments(data);
            mainAct.showFrag(ss, true);
            break;
        case R.id.layout_query_rl_select_time:
            SelectDateFragment selectDateFg = new SelectDateFragment();
            ((IFragmentActivity) getActivity()).showFrag(selectDateFg, true);
            break;
        default:
            break;
        }
    }

    /**
     * 13周数据获取
     */
    private void get13WeekData() {
        // Skipped while no shop is current. The answer reaches updateThirteenWeekData through
        // response().
        if (mCurrentShop != null) {
            GetThirteenWeeksDataReq req = new GetThirteenWeeksDataReq();
            req.setValId(mCurrentShop.getId());
            req.setOrgType(getOrgType());
            ECVolley.request(1, "/thirteenWeeksAvgQuery.do", req,
                    GetThirteenWeeksDataRsp.class, this, getActivity(), null);
        }
    }

    /**
     * 获取周KPI日数据
     */
    private void getWeekKpiData() {
        // Skipped while no shop is current. The answer reaches updateWeekKpiData through
        // response().
        if (mCurrentShop != null) {
            GetWeekKpiDataReq req = new GetWeekKpiDataReq();
            req.setValId(mCurrentShop.getId());
            req.setOrgType(getOrgType());
            ECVolley.request(1, "/weekKpiQuery.do", req, GetWeekKpiDataRsp.class,
                    this, getActivity(), null);
        }
    }

    /**
     * Listener for the click-triggered query. It only handles hourly data and, like response(),
     * ends a pending pull-to-refresh. Errors are ignored.
     */
    IRequestListener<BaseRsp> mClickRequestListener = new IRequestListener<BaseRsp>() {

        @Override
        public void response(BaseRsp response) {
            if (response instanceof NewHomeDataRsp) {
                NewHomeDataRsp rsp = (NewHomeDataRsp) response;
                updateDayViewData(rsp, false);
                if (mRequestType == REQUEST_BY_PULL_DOWN) {
                    mRequestType = REQUEST_BY_INIT;
                    refreshView.onRefreshComplete();
                }
            }
        }

        @Override
        public void error(String errorMsg) {

        }
    };

    DialogInterface.OnCancelListener mCancelListener = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
            // Cancelling a request dialog during a pull-to-refresh stops the spinner and resets
            // the request type.
            if (REQUEST_BY_PULL_DOWN == mRequestType) {
                mRequestType = REQUEST_BY_INIT;
                refreshView.onRefreshComplete();
            }
        }
    };

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Keeps the bottom buttons in step with swipes, using the page indices fixed by the
            // order of mViews. The check call reaches mOnCheckedChangeListener with no button
            // pressed, so the page is not set again.
            switch (position) {
            case 0:
                rgMenu.check(R.id.frag_main_rb_home);
                break;
            case 1:
                rgMenu.check(R.id.frag_main_rb_query);
                break;
            case 2:
                rgMenu.check(R.id.frag_main_rb_mgr);
                break;
            case 3:
                rgMenu.check(R.id.frag_main_rb_my);
                break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            // isPressed separates a user tap from a programmatic check. Only a tap changes the
            // page, which stops a swipe from setting the page a second time.
            switch (checkedId) {
            case R.id.frag_main_rb_query:
                if (rbQuery.isPressed()) {
                    mViewPager.setCurrentItem(1);
                    MobclickAgent.onEvent(getActivity(), "home_bottom_discover_selected");
                }
                break;
            case R.id.frag_main_rb_mgr:
                if (rbMgr.isPressed()) {
                    mViewPager.setCurrentItem(2);
                }
                break;
            case R.id.frag_main_rb_home:
                if (rbHome.isPressed()) {
                    MobclickAgent.onEvent(getActivity(), "home_bottom_home_selected");
                    mViewPager.setCurrentItem(0);
                }
                // Runs whenever home becomes checked, by tap or by swiping to page 0. The shop
                // tree is fetched again each time and the KPI indicator is re-applied.
                requestShopsOnChange();
                animateToPosition(currentFragmentIndex);
                break;
            case R.id.frag_main_rb_my:
                if (rbMe.isPressed()) {
                    MobclickAgent.onEvent(getActivity(), "home_bottom_me_selected");
                    mViewPager.setCurrentItem(3);
                }
                break;
            default:
                break;
            }

        }
    };

    private TwoFoldLineView fl;

    private PullToRefreshBase.OnRefreshListener<ScrollView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ScrollView>() {

        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
            // Without a current shop there is nothing to load, so the spinner is stopped at once
            // instead of being left running.
            if (mCurrentShop != null) {
                mRequestType = REQUEST_BY_PULL_DOWN;
                requestHomeData();
                get13WeekData();
                getWeekKpiData();
            } else {
                refreshView.onRefreshComplete();
            }
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag's id is the tab index. The animation is built from the current indicator
            // offset even when the same tab is tapped again.
            TitleTag tag = (TitleTag) v.getTag();
            int position = tag.getId();
            Animation animation = new TranslateAnimation(beginPosition, item_width * position, 0, 0);
            beginPosition = item_width * position;
            // For a different tab, the old label is reset through the mLinearLayout child at the
            // old index, the new one is highlighted, the indicator slides for 100 ms, and only the
            // line chart is redrawn.
            if (currentFragmentIndex != position) {
                TextView tv = (TextView) ((RelativeLayout) mLinearLayout.getChildAt(currentFragmentIndex)).getChildAt(0);
                tv.setTextColor(getResources().getColor(com.caldroid.R.color.text_color));
                TextView cTv = (TextView) ((RelativeLayout) v).getChildAt(0);
                cTv.setTextColor(getResources().getColor(R.color.main_yellow));
                currentFragmentIndex = position;
                if (animation != null) {
                    animation.setFillAfter(true);
                    animation.setDuration(100);
                    mImageView.startAnimation(animation);
                }
                updateFlData();
            } else {
                currentFragmentIndex = position;
            }

            // An analytics event for the tab is logged on every tap, including repeat taps on the
            // tab already selected.
            switch (currentFragmentIndex) {
            case 0:
                MobclickAgent.onEvent(getActivity(), "home_kpi_flow");
                break;
            case 1:
                MobclickAgent.onEvent(getActivity(), "home_kpi_sale");
                break;
            case 2:
                MobclickAgent.onEvent(getActivity(), "home_kpi_conversion");
                break;
            case 3:
                MobclickAgent.onEvent(getActivity(), "home_kpi_joinrate");
                break;
            case 4:
                MobclickAgent.onEvent(getActivity(), "home_kpi_per_sale");
                break;
            default:
                break;
            }
        };
    };

    private class MyWebClient extends WebViewClient {
        // 网页中的链接交给报表页面打开
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from following the link. The URL is opened in
            // ReportActivity instead.
            view.stopLoading();
            Intent i = new Intent(getActivity(), ReportActivity.class);
            i.putExtra("url", url);
            startActivity(i);
            return true;
        }
    }

    int time = 0;

    private CubicChartView.OnItemClickListener onTextClickListener = new CubicChartView.OnItemClickListener() {

        @Override
        public void onItemClicked(int position) {
            // Multiplies the conversion rates by 100 so a stored 0.1234 is shown as "12.34%".
            BigDecimal cand = new BigDecimal(100);
            tvConversion.setText(formatRate(bottomData.get(position).getConversionRate().multiply(cand)) + "%");
            tvConversionCompare.setText(formatRate(bottomData.get(position).getLastConversionRate().multiply(cand))
                    + "%");

            // Fills the detail labels for the tapped position of bottomData with current and
            // comparison values. Traffic uses the grouped integer format and the money values a
            // currency sign with two decimals.
            tvFlow.setText(formatFlowData(bottomData.get(position).getTrafficIn()));
            tvFlowCompare.setText(formatFlowData(bottomData.get(position).getLastTrafficIn()));

            tvPerSale.setText("¥" + formatRate(bottomData.get(position).getPerCustomerTransaction()));
            tvPerSaleCompare.setText("¥" + formatRate(bottomData.get(position).getLastPerCustomerTransaction()));

            tvSale.setText("¥" + formatRate(bottomData.get(position).getAmount()));
            tvSaleCompare.setText("¥" + formatRate(bottomData.get(position).getLastAmount()));


            // Traffic is compared with the long overload of setArrow and the other figures with
            // the BigDecimal one, so each arrow shows whether the current value is above, below or
            // equal to the comparison value.
            setArrow(ivFlowArrow, bottomData.get(position).getTrafficIn(), bottomData.get(position).getLastTrafficIn());
            setArrow(ivConversionArrow,
                    bottomData.get(position).getConversionRate(),
                    bottomData.get(position).getLastConversionRate());
            setArrow(ivSaleArrow, bottomData.get(position).getAmount(), bottomData.get(position).getLastAmount());
            setArrow(ivPerSaleArrow, bottomData.get(position).getPerCustomerTransaction(), bottomData.get(position)
                    .getLastPerCustomerTransaction());

        }
    };
}
