/*
 * Shows two shop rankings, traffic-in and conversion rate, on a two-page ViewPager with a tab
 * strip above it and an indicator image that slides under the selected tab. onCreateView builds
 * everything once and caches it in rootView. requestData sends both rank requests with this
 * fragment as listener, and response routes each reply by its type into flowData or
 * conversionData, which the adapters read in place. Tab clicks and page swipes both recolor the
 * tabs and move the indicator through the shared beginPosition and currentFragmentIndex.
 * onShopSelected swaps the shop and repeats the requests.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldroid.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.adapter.RankListAdapter;
import com.solrinix.ec.adapter.ViewPagerAdapter;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.home.ConversionRankEntity;
import com.solrinix.ec.bean.home.ConversionRankRsp;
import com.solrinix.ec.bean.home.RankReq;
import com.solrinix.ec.bean.home.ReportRankAck;
import com.solrinix.ec.bean.home.TrafficInRankEntity;
import com.solrinix.ec.bean.home.TrafficInRankRsp;
import com.solrinix.ec.bean.shop.NewShopListNode;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.Common;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RankFragment extends BaseFragment implements View.OnClickListener, IRequestListener<BaseRsp> {

    public static String TAG = "RankFragment";
    private View rootView;
    private ImageView mImageView;
    /**
     * Index of the highlighted tab, also used as the child index into mLinearLayout to find the
     * tab to un-highlight.
     */
    private int currentFragmentIndex = 0;
    private NewShopListNode mCurrentShop;
    private TextView tvShop;
    private LinearLayout mLinearLayout;
    private ViewPager viewPager;
    /**
     * beginPosition is the x offset in pixels where the indicator last ended, so each animation
     * starts where the previous one stopped.
     */
    private int mScreenWidth, beginPosition, endPosition;
    /**
     * Width of one tab and of the indicator, half the screen width.
     */
    private int item_width;
    private ArrayList<View> views;
    private ListView lvFlow, lvConversion;
    private RelativeLayout rlFlow, rlConversion;
    private RankListAdapter adapterFlow, adapterConversion;
    private ArrayList<ReportRankAck> flowData, conversionData;
    private View line1, line2;
    /**
     * Shared by both tabs; the TitleTag id is both the tab's child index and the page index.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            TitleTag tag = (TitleTag)v.getTag();
            int position = tag.getId();
            // With item_width 540, going from tab 0 to tab 1 slides the indicator from x 0 to x
            // 540.
            TranslateAnimation animation = new TranslateAnimation(beginPosition,
                    item_width * position, 0, 0);
            // Stored before the index check so the next animation starts from here even when the
            // same tab is clicked again.
            beginPosition = item_width * position;
            if (currentFragmentIndex != position) {
                // Each tab is a RelativeLayout whose first child is its TextView; the old tab gets
                // the plain color, the clicked one the title color.
                TextView tv = (TextView)((RelativeLayout)mLinearLayout.getChildAt(currentFragmentIndex)).getChildAt(0);
                tv.setTextColor(getResources().getColor(R.color.text_color));
                TextView cTv = (TextView)((RelativeLayout)v).getChildAt(0);
                cTv.setTextColor(getResources().getColor(com.ixvebex.R.color.title_color));
                currentFragmentIndex = position;
                if (animation != null) {
                    animation.setFillAfter(true);
                    animation.setDuration(100);
                    mImageView.startAnimation(animation);
                }
            } else {
                currentFragmentIndex = position;
            }
            // Changing the page fires onPageSelected and so animateToPosition, which finds the
            // index already equal and only resets beginPosition, so the indicator is not animated
            // twice.
            if(currentFragmentIndex == 0) {
                viewPager.setCurrentItem(0);
            } else if(currentFragmentIndex == 1) {
                viewPager.setCurrentItem(1);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built only once; later calls reuse it with its lists and data intact.
        if (rootView == null) {
            rootView = inflater.inflate(com.ixvebex.R.layout.frag_rank, container, false);
            views= new ArrayList<View>();
            // Arguments must be set before the view is created; a null "shop" leaves the shop name
            // blank and sends no requests.
            mCurrentShop = (NewShopListNode)getArguments().getSerializable("shop");
            // The same layout is inflated twice so each page has its own ListView and divider
            // line.
            View flowView = inflater.inflate(com.ixvebex.R.layout.rank_list, null);
            View conversionView = inflater.inflate(com.ixvebex.R.layout.rank_list, null);
            // Add order fixes page 0 as traffic and page 1 as conversion, matching the tab ids 0
            // and 1.
            views.add(flowView);
            views.add(conversionView);
            
            rootView.findViewById(com.ixvebex.R.id.frag_rank_rl_select_shop).setOnClickListener(this);
            tvShop=(TextView)rootView.findViewById(com.ixvebex.R.id.frag_rank_tv_shop);
            mLinearLayout = (LinearLayout)rootView.findViewById(com.ixvebex.R.id.hsv_content);
            mImageView = (ImageView)rootView.findViewById(com.ixvebex.R.id.img1);

            // These lists are handed to the adapters below; updates clear and refill them in place
            // and then notify.
            flowData = new ArrayList<ReportRankAck>();
            conversionData = new ArrayList<ReportRankAck>();
            viewPager = (ViewPager)rootView.findViewById(com.ixvebex.R.id.frag_rank_viewpager);
            lvFlow = (ListView)flowView.findViewById(com.ixvebex.R.id.rank_list_lv);
            lvConversion = (ListView)conversionView.findViewById(com.ixvebex.R.id.rank_list_lv);
            line1 = flowView.findViewById(com.ixvebex.R.id.line);
            line2 = conversionView.findViewById(com.ixvebex.R.id.line);
            adapterFlow = new RankListAdapter(getActivity(), flowData);
            adapterConversion = new RankListAdapter(getActivity(), conversionData);
            lvFlow.setAdapter(adapterFlow);
            lvConversion.setAdapter(adapterConversion);
            // Keeps the tab strip in step when the user swipes between pages.
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int arg0) {
                    animateToPosition(arg0);
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int index) {
                }
            });
            viewPager.setAdapter(new ViewPagerAdapter(views));
            if (mCurrentShop != null) {
                tvShop.setText(mCurrentShop.getName());
            }
            // Runs after setAdapter so viewPager.getCurrentItem() is valid for the first indicator
            // placement.
            setTitleView();
            requestData();
        } else {
            // A view can have only one parent, so the cached view is detached from its old
            // container before being returned again.
            ViewGroup parent = (ViewGroup)rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Builds the two tab cells in code, each half the screen wide and 40 dp high, and places the
     * indicator.
     */
    @SuppressWarnings("deprecation")
    void setTitleView() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        // On a 1080-pixel-wide screen this gives 540; on 1081 the integer division also gives 540.
        item_width = (int)(mScreenWidth / 2 + 0.5F);
        mImageView.getLayoutParams().width = item_width;

        rlFlow = new RelativeLayout(getActivity());
        TextView textView = new TextView(getActivity());
        textView.setSingleLine(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(com.ixvebex.R.dimen.normal_text_size));
        textView.setTextColor(getResources().getColor(com.ixvebex.R.color.title_color));
        textView.setGravity(Gravity.CENTER);
        textView.setText(getResources().getString(com.ixvebex.R.string.new_home_flow));
        // One LayoutParams object centers both tab labels.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlFlow.addView(textView, params);
        // Height is 40 times the display density in pixels, for example 120 pixels at density 3.
        mLinearLayout.addView(rlFlow, (int)(mScreenWidth / 2 + 0.5F), (int)(getResources().getDisplayMetrics().density * 40));
        rlFlow.setOnClickListener(mOnClickListener);
        // Tab 0 starts highlighted, matching the initial currentFragmentIndex of 0.
        rlFlow.setTag(new TitleTag(0, false));

        rlConversion = new RelativeLayout(getActivity());
        TextView textView2 = new TextView(getActivity());
        textView2.setSingleLine(true);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(com.ixvebex.R.dimen.normal_text_size));
        textView2.setTextColor(getResources().getColor(R.color.text_color));
        textView2.setGravity(Gravity.CENTER);
        textView2.setText(getResources().getString(com.ixvebex.R.string.new_home_conversion));
        rlConversion.addView(textView2, params);
        mLinearLayout.addView(rlConversion, (int)(mScreenWidth / 2 + 0.5F),
                (int)(getResources().getDisplayMetrics().density * 40));
        rlConversion.setOnClickListener(mOnClickListener);
        rlConversion.setTag(new TitleTag(1, false));

        // With page 0 and index 0 this only sets beginPosition to 0 without animating.
        animateToPosition(viewPager.getCurrentItem());
    }

    /**
     * Position 0 picks the traffic tab and any other value the conversion tab; the rest mirrors
     * the tab click listener.
     */
    void animateToPosition(int position) {
        View v;
        if (position == 0) {
            v = rlFlow;
        } else {
            v = rlConversion;
        }
        TranslateAnimation animation = new TranslateAnimation(beginPosition,
                item_width * position, 0, 0);
        beginPosition = item_width * position;
        if (currentFragmentIndex != position) {
            TextView tv = (TextView)((RelativeLayout)mLinearLayout.getChildAt(currentFragmentIndex)).getChildAt(0);
            tv.setTextColor(getResources().getColor(R.color.text_color));
            TextView cTv = (TextView)((RelativeLayout)v).getChildAt(0);
            cTv.setTextColor(getResources().getColor(com.ixvebex.R.color.title_color));
            currentFragmentIndex = position;
            if (animation != null) {
                animation.setFillAfter(true);
                animation.setDuration(100);
                mImageView.startAnimation(animation);
            }
        } else {
            currentFragmentIndex = position;
        }
    }
    
    @Override
    protected void onShow() {
        // Resetting to 0 forces the recolor branch when page 1 is showing, so tab 1 is highlighted
        // again even if colors were changed while hidden.
        currentFragmentIndex = 0;
        animateToPosition(viewPager.getCurrentItem());
        ((IFragmentActivity)getActivity()).onFragmentShow(65);
    }

    @Override
    public String tag() {
        return TAG;
    }

    /**
     * For a shop of type "myself" the logged-in account id is sent; otherwise the shop's own id.
     * Both requests share the same request object and listener, and replies may arrive in either
     * order.
     */
    private void requestData() {
        if (mCurrentShop != null) {
            RankReq req = new RankReq();
            if (mCurrentShop.getType().equals("myself")) {
                req.setValId(Common.ACCOUNT.getAccountId());
            } else {
                req.setValId(mCurrentShop.getId());
            }
            req.setType(mCurrentShop.getType());
            RequestManager.getConversionRankList(req, this);
            RequestManager.getTrafficInRankList(req, this);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the shop selector is handled; the host activity must be a MainActivity to show the
        // selection page.
        switch (view.getId()) {
            case com.ixvebex.R.id.frag_rank_rl_select_shop:
                SelectGroupOnClusterFragment sf = new SelectGroupOnClusterFragment();
                ((MainActivity)getActivity()).showFrag(sf, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void response(BaseRsp response) {
        // Replies arriving after the fragment is detached are dropped, since the list views and
        // resources are no longer usable; other response types are ignored.
        if (isAdded()) {
            if (response instanceof TrafficInRankRsp) {
                updateTrafficData((TrafficInRankRsp)response);
            } else if (response instanceof ConversionRankRsp) {
                updateConversion((ConversionRankRsp)response);
            }
        }
    }

    /**
     * Rebuilds the traffic list from the yesterday order, copying each traffic value unchanged.
     */
    void updateTrafficData(TrafficInRankRsp rsp) {
        flowData.clear();
        List<TrafficInRankEntity> datas = rsp.getYesterdayOrder();
        for (TrafficInRankEntity d : datas) {
            ReportRankAck ack = new ReportRankAck();
            ack.setShopname(d.getShopname());
            ack.setValue(d.getTrafficIn());
            flowData.add(ack);
        }
        // INVISIBLE rather than GONE keeps the line's space in the layout when the list is empty.
        if (flowData.size() == 0) {
            line1.setVisibility(View.INVISIBLE);
        } else {
            line1.setVisibility(View.VISIBLE);
        }
        adapterFlow.notifyDataSetChanged();
    }

    /**
     * Turns each conversion rate fraction into a percentage with two decimals, for example a rate
     * of 0.1234 becomes 12.34 and is shown as "12.34%".
     */
    void updateConversion(ConversionRankRsp rsp) {
        conversionData.clear();
        DecimalFormat def = new DecimalFormat("0.00");
        BigDecimal can = new BigDecimal(100);
        List<ConversionRankEntity> datas = rsp.getYesterdayOrder();
        for (ConversionRankEntity d : datas) {
            ReportRankAck ack = new ReportRankAck();
            ack.setShopname(d.getShopname());
            ack.setValue(def.format(new BigDecimal(d.getConversionRate()).multiply(can)) + "%");
            conversionData.add(ack);
        }
        if (conversionData.size() == 0) {
            line2.setVisibility(View.INVISIBLE);
        } else {
            line2.setVisibility(View.VISIBLE);
        }
        adapterConversion.notifyDataSetChanged();
    }

    /**
     * Errors are ignored, so both lists keep whatever they showed before.
     */
    @Override
    public void error(String errorMsg) {
    }

    /**
     * A null node is ignored; otherwise the shop is swapped, both rankings are fetched again and
     * the tab highlight is reset like onShow.
     */
    public void onShopSelected(NewShopListNode node) {
        if (node != null) {
            mCurrentShop = node;
            tvShop.setText(mCurrentShop.getName());
            requestData();
            currentFragmentIndex = 0;
            animateToPosition(viewPager.getCurrentItem());
        }
    }

    /**
     * Carries the tab index that the click listener reads back from the tab's tag.
     */
    private class TitleTag {

        private int id;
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
}
