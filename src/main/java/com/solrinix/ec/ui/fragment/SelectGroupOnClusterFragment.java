/*
 * Lets the user pick one ranking target and hands it to RankFragment: a whole cluster, a group or
 * shop inside a cluster's tag tree, or the "my shops" entry. Loading runs as a chain. getCluster
 * fetches the clusters, its reply triggers requestShops, and that reply goes to
 * makeViewByResponse, which builds the tab bar and pager page and then calls getGroups. The
 * tag-tree reply is reordered and flattened by updateListView and makeNewTreeData into the tree
 * adapter. The cluster checkbox, tab clicks and tree clicks all write or clear the single shared
 * selection mSelectShopListNode, and the confirm button passes it on.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.adapter.SelectShopAdapter;
import com.solrinix.ec.adapter.SelectShopRankAdapter;
import com.solrinix.ec.adapter.ViewPagerAdapter;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.cluster.GetShopOnTagTreeReq;
import com.solrinix.ec.bean.cluster.GetShopOnTagTreeRsp;
import com.solrinix.ec.bean.pos.PosSelectShopReq;
import com.solrinix.ec.bean.pos.PosSelectShopRsp;
import com.solrinix.ec.bean.shop.NewShopListNode;
import com.solrinix.ec.bean.shop.newshop.GetNewClusterReq;
import com.solrinix.ec.bean.shop.newshop.GetNewClusterRsp;
import com.solrinix.ec.bean.shop.newshop.GetNewShopReq;
import com.solrinix.ec.bean.shop.newshop.GetNewShopRsp;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.ui.view.treeview.NewElement;
import com.solrinix.ec.ui.view.treeview.NewItemButtonClickListener;
import com.solrinix.ec.ui.view.treeview.NewTreeViewItemClickListener;
import com.solrinix.ec.ui.view.treeview.SelectAllTreeViewAdapter;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own listener for tab clicks, the confirm button and every network reply;
 * response() tells the replies apart by their runtime type.
 */
public class SelectGroupOnClusterFragment extends BaseFragment implements
        View.OnClickListener, IRequestListener<BaseRsp> {

    public static final String TAG = "SelectGroupOnClusterFragment";

    private ListView lvGroup, lvShop;
    private ListView lvMyShops;
    private SelectShopAdapter shopAdater;
    private SelectShopRankAdapter myShopAdatper;
    /**
     * Clusters from the /indexCustTree.do reply. Tab i in the title bar stands for
     * clusters.get(i), and the extra "my shops" tab uses index clusters.size().
     */
    private List<GetNewClusterRsp.Cluster> clusters = new ArrayList<GetNewClusterRsp.Cluster>();

    private RadioGroup rg;
    private RadioButton rbGroup, rbShop;
    private TextView tvSure;

    private TextView tvCluster, tvTips;
    private RelativeLayout llCluster;
    private CheckBox cbCluster;
    private String currentCustomerId;

    /**
     * Index of the highlighted tab, kept so the previous tab's text colour can be reset when
     * another tab is clicked.
     */
    private int currentFragmentIndex = 0;

    /**
     * The one pending selection. Null means nothing is chosen, and the confirm button then only
     * shows a toast.
     */
    private NewShopListNode mSelectShopListNode;

    /**
     * True when the "my shops" tab is active or is the only option; it decides whether checking
     * the cluster box builds a "myself" node or a "customer" node.
     */
    private boolean isSelectMyShop = false;

    /**
     * Turns the cluster checkbox into a selection of the whole current cluster, or of all own
     * shops, as a synthetic node.
     */
    private CompoundButton.OnCheckedChangeListener clusterCheckListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only user touches count. Without this guard, the programmatic setChecked(false) in
            // itemChecked would null out the tree node that was just stored, and the toggle in the
            // llCluster row handler would be handled twice.
            if (!buttonView.isPressed())
                return;
            if (isChecked) {
                if (isSelectMyShop) {
                    NewShopListNode node = new NewShopListNode();
                    node.setType("myself");
                    node.setName(getResources().getString(R.string.myself_shop));
                    mSelectShopListNode = node;
                } else {
                    NewShopListNode node = new NewShopListNode();
                    node.setType("customer");
                    node.setCustomerId(currentCustomerId);
                    node.setName(tvCluster.getText().toString());
                    mSelectShopListNode = node;
                }

                // Clears any tree selection so that only one target stays marked.
                if(treeViewAdapter != null ){
                	treeViewAdapter.clearSelectShopNode();
                	treeViewAdapter.notifyDataSetChanged();
                }

            } else {
               mSelectShopListNode = null;
            }

        }
    };
    /**
     * Keeps the radio group in step with the pager: page 0 checks rb_shop and page 1 checks
     * rb_group, even though the radio group is hidden.
     */
    private ViewPager.OnPageChangeListener onPagerChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                rg.check(R.id.rb_shop);
            } else if (position == 1) {
                rg.check(R.id.rb_group);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };
    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.frag_select_shop_group_cluster, null);

        // The screen width is kept so makeViewByResponse can split it among the visible tabs.
        DisplayMetrics dm = getResources().getDisplayMetrics();// 获取手机分辨率的方法
        mInflater = inflater;
        mScreenWidth = dm.widthPixels;
        mHorizontalScrollView = (HorizontalScrollView) rootView.findViewById(R.id.hsv_view);
        mLinearLayout = (LinearLayout) rootView.findViewById(R.id.hsv_content);
        mImageView = (ImageView) rootView.findViewById(R.id.img1);

        // 标题
        TextView tv = (TextView) rootView.findViewById(R.id.tv_title);
        tv.setText(getResources().getString(R.string.rank_select_group));
        rg = (RadioGroup) rootView.findViewById(R.id.rg);
        tvTips = (TextView) rootView.findViewById(R.id.tv_tips);
        tvTips.setText(getResources().getString(R.string.rank_null));
        rg.setVisibility(View.GONE);
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        viewPager.setOnPageChangeListener(onPagerChangeListener);
        viewPager.setVisibility(View.VISIBLE);

        rbGroup = (RadioButton) rootView.findViewById(R.id.rb_group);
        rbShop = (RadioButton) rootView.findViewById(R.id.rb_shop);
        tvSure = (TextView) rootView
                .findViewById(R.id.frag_select_shop_all_tv_sure);
        rootView.findViewById(R.id.frag_select_shop_all_tv_sure)
                .setOnClickListener(this);

        llCluster = (RelativeLayout) rootView.findViewById(R.id.ll_cluster);
        tvCluster = (TextView) rootView.findViewById(R.id.tv_cluster_name);
        cbCluster = (CheckBox) rootView.findViewById(R.id.cb_select_cluster);
        cbCluster.setOnCheckedChangeListener(clusterCheckListener);

        // The top margin is forced to zero on the "my shops" list; this assumes its parent is a
        // LinearLayout, or the cast fails.
        lvMyShops = (ListView) rootView.findViewById(R.id.lv_my_shop);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lvMyShops.getLayoutParams();
        params.topMargin = 0;
        lvMyShops.setLayoutParams(params);
        // Bound to myShopDatas, which stays empty until makeViewByResponse fills it from the shop
        // reply.
        myShopAdatper = new SelectShopRankAdapter(myShopDatas, getActivity(),
                null, false);
        lvMyShops.setAdapter(myShopAdatper);

        // Starts the load chain. It comes after every view lookup, because the replies write to
        // these views.
        getCluster();
        // Tapping the whole row toggles the box in code, so clusterCheckListener ignores it. This
        // handler therefore builds the node itself and also clears both list adapters and the
        // tree.
        llCluster.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // After this toggle, isChecked() returns the new state, so the branch below
                // follows the state the user just chose.
                cbCluster.setChecked(!cbCluster.isChecked());
                if (cbCluster.isChecked()) {
                    if (isSelectMyShop) {
                        NewShopListNode node = new NewShopListNode();
                        node.setType("myself");
                        node.setName(getResources().getString(R.string.myself_shop));
                        mSelectShopListNode = node;
                    } else {
                        NewShopListNode node = new NewShopListNode();
                        node.setType("customer");
                        node.setCustomerId(currentCustomerId);
                        node.setName(tvCluster.getText().toString());
                        mSelectShopListNode = node;
                    }

                    if (myShopAdatper != null) {
                        myShopAdatper.setSelectShopListNode(null);
                        myShopAdatper.notifyDataSetChanged();
                    }
                    if (shopAdater != null) {
                        shopAdater.setSelectShopListNode(null);
                        shopAdater.notifyDataSetChanged();
                    }

                    if(treeViewAdapter != null ){
                    	treeViewAdapter.clearSelectShopNode();
                    	treeViewAdapter.notifyDataSetChanged();
                    }
                } else {
                    mSelectShopListNode = null;
                }
            }
        });
        return rootView;
    }

    // 获取全部圈子
    private void getCluster() {
        // First step of the chain; the reply comes back to response() as GetNewClusterRsp.
        GetNewClusterReq req = new GetNewClusterReq();
        req.setAccountId(Common.ACCOUNT.getAccountId());
        ECVolley.request(1, "/indexCustTree.do",
                req, GetNewClusterRsp.class, this, getActivity(), getResources().getString(R.string.quering));
    }

    // 获取圈子内的分组信息
    private void getShops() {
        // Asks for the tag shop tree of currentCustomerId; the reply comes back as GetNewShopRsp
        // and replaces shopDatas.
        GetNewShopReq req = new GetNewShopReq();
        req.setAccountId(Common.ACCOUNT.getAccountId());
        req.setCustomerId(currentCustomerId);
        ECVolley.request(1, "/tagShopTree.do",
                req, GetNewShopRsp.class, this, getActivity(), getResources().getString(R.string.quering));
    }

    @Override
    public void onClick(View v) {
        // Confirm button. Any other click comes from a tab built in makeViewByResponse and carries
        // a TitleTag.
        if (v.getId() == R.id.frag_select_shop_all_tv_sure) {
            if (mSelectShopListNode ==  null) {
                AppUtils.showToast(getActivity(), getResources().getString(R.string.cluster_friend_select_group));
            } else {
                // Assumes the host is MainActivity with RankFragment registered under its TAG. The
                // selection is delivered first, and back() then leaves this screen.
                Fragment fragment = ((MainActivity) getActivity())
                        .findFrag(RankFragment.TAG);
                ((RankFragment) fragment).onShopSelected(mSelectShopListNode);
                ((MainActivity) getActivity()).back();
            }
        } else {
            // Tab click: the tag's id is the tab index, with clusters.size() used for the "my
            // shops" tab.
            TitleTag tag = (TitleTag) v.getTag();
            int position = tag.getId();

            // The indicator slides from its last x to the new tab's x. With item_width 360, going
            // from tab 0 to tab 2 animates 0 to 720, and beginPosition becomes 720 for the next
            // click.
            Animation animation = new TranslateAnimation(beginPosition, item_width
                    * position, 0, 0);
            beginPosition = item_width * position;
            if (currentFragmentIndex != position) {
                TextView tv = (TextView) ((RelativeLayout) mLinearLayout
                        .getChildAt(currentFragmentIndex)).getChildAt(0);
                tv.setTextColor(getResources().getColor(com.caldroid.R.color.text_color));
                TextView cTv = (TextView) ((RelativeLayout) v).getChildAt(0);
                cTv.setTextColor(getResources().getColor(R.color.title_color));
                currentFragmentIndex = position;
                if (animation != null) {
                    animation.setFillAfter(true);// True:图片停在动画结束位置
                    // Zero duration makes the indicator jump, and fillAfter keeps it at the end
                    // position rather than snapping back.
                    animation.setDuration(0);
                    mImageView.startAnimation(animation);
                    // Scrolls so that the tab before the selected one sits at the left edge. Tab 2
                    // with item_width 360 scrolls to 360.
                    mHorizontalScrollView
                            .smoothScrollTo((currentFragmentIndex - 1)
                                    * item_width, 0);
                }
            } else {
                currentFragmentIndex = position;
            }

            // Switching tabs discards any pending selection. The programmatic uncheck is ignored
            // by the listener, so the node is nulled explicitly.
            cbCluster.setChecked(false);
            mSelectShopListNode = null;
            if (tag.isMyShop) {
                isSelectMyShop = true;

                rg.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                llCluster.setVisibility(View.VISIBLE);
                lvMyShops.setVisibility(View.VISIBLE);
                tvCluster.setText(getResources().getString(R.string.myself_shop));
            } else {
                isSelectMyShop = false;
                currentCustomerId = clusters.get(currentFragmentIndex)
                        .getCustomerId();
                // The cluster's flag decides whether the "select whole cluster" row is offered for
                // it.
                if (clusters.get(currentFragmentIndex).isFlag()) {
                    llCluster.setVisibility(View.VISIBLE);
                } else {
                    llCluster.setVisibility(View.GONE);
                }
                viewPager.setVisibility(View.VISIBLE);
                lvMyShops.setVisibility(View.GONE);
                currentCustomerId = clusters.get(position).getCustomerId();
                tvCluster.setText(clusters.get(position).getName());
                // Reloads the group tree for the newly chosen cluster; updateListView then
                // replaces the tree adapter.
                getGroups();
            }
        }

    }

    @Override
    protected void onShow() {
        ((IFragmentActivity) getActivity()).onFragmentShow(144);
    }

    @Override
    public String tag() {
        return TAG;
    }

    /**
     * Second step of the chain. It is called only after clusters is stored, because
     * makeViewByResponse reads clusters.
     */
    void requestShops() {
        PosSelectShopReq req = new PosSelectShopReq();
        req.setAccountId(Common.ACCOUNT.getAccountId());
        ECVolley.request(1, "/shopPosTree.do",
                req, PosSelectShopRsp.class, this, getActivity(), getResources().getString(R.string.quering));
    }

    @Override
    public void response(BaseRsp response) {
        // Replies can arrive after the fragment is detached; getResources() and the views would
        // then be unusable, so such replies are dropped.
        if (isAdded()) {
            if (response instanceof GetNewShopRsp) {
                if (response.isSuccess()) {
                    GetNewShopRsp rsp = (GetNewShopRsp) response;
                    shopDatas.clear();
                    shopDatas.addAll(rsp.getResult());
                    shopAdater.notifyDataSetChanged();
                }
            } else if (response instanceof GetShopOnTagTreeRsp) {
                if (response.isSuccess()) {
                    GetShopOnTagTreeRsp responseJson = (GetShopOnTagTreeRsp) response;
                    List<NewShopListNode> list = responseJson
                            .getCustomerInfoGroups();
                    List<NewShopListNode> list2 = new ArrayList<NewShopListNode>();
                    NewShopListNode lastNode = null;
                    // Moves the "not grouped" entry to the end, e.g. [A, Ungrouped, B] becomes [A,
                    // B, Ungrouped]. If several names match, only the last match is kept. Each
                    // group name must be non-null.
                    for (NewShopListNode node : list) {
                        if (node.getGroupname().equals(
                                UIUtils.getString(R.string.imp_not_grouped))) {
                            lastNode = node;
                            continue;
                        }
                        list2.add(node);
                    }
                    if (lastNode != null) {
                        list2.add(lastNode);
                    }
                    allGroups.addAll(list2);
                    updateListView(list2);
                }

            } else if (response instanceof GetNewClusterRsp) {
                if (response.isSuccess()) {
                    GetNewClusterRsp rsp = (GetNewClusterRsp) response;
                    // A null result leaves clusters empty, which makeViewByResponse treats as "no
                    // clusters".
                    clusters.clear();
                    if (rsp.getResult() != null) {
                        clusters.addAll(rsp.getResult());
                    }
                    requestShops();
                }
            } else if (response instanceof PosSelectShopRsp) {
                // Handled without an isSuccess check; a null shop list simply counts as "no
                // shops".
                makeViewByResponse((PosSelectShopRsp) response);
            }
        }
    }

    /**
     * Picks one of three layouts: tabs plus a group tree when clusters exist, the "my shops" list
     * alone when only shops exist, or a tip when there is nothing.
     */
    void makeViewByResponse(PosSelectShopRsp rsp) {
        boolean hasCluster = true;
        boolean hasShop = true;
        if (rsp.getCustomerShops() == null) {
            hasShop = false;
        } else if (rsp.getCustomerShops().size() == 0) {
            hasShop = false;
        }
        if (clusters.size() == 0) {
            hasCluster = false;
        }

        if (hasCluster) {
            // total is the tab count, the clusters plus one for "my shops", and offset is how many
            // tabs fit on screen, capped at 3. For example, 5 clusters plus shops give total 6 and
            // offset 3.
            int total = 0;
            if (hasShop)
                total += 1;
            total += clusters.size();

            int offset = 0;
            if (total > 3) {
                offset = 3;
            } else {
                offset = total;
            }

            if (hasShop) {
                myShopDatas.addAll(rsp.getCustomerShops());
                myShopAdatper.notifyDataSetChanged();
            }

            // The pager gets exactly one page, holding the group list. lvGroup is created here, so
            // updateListView only works after this point.
            View viewGroup = mInflater.inflate(R.layout.rank_list, null);
            lvGroup = (ListView) viewGroup.findViewById(R.id.rank_list_lv);
            lvGroup.setDivider(null);// 隐藏线

            views.add(viewGroup);
            viewPager.setAdapter(new ViewPagerAdapter(views));

            // The first cluster starts selected, matching the first tab's highlight colour below.
            if (clusters.get(0).isFlag()) {
                llCluster.setVisibility(View.VISIBLE);
            } else {
                llCluster.setVisibility(View.GONE);
            }
            tvCluster.setText(clusters.get(0).getName());
            currentCustomerId = clusters.get(0).getCustomerId();

            // total 1 means a single cluster and no shops, so no tab bar is needed.
            if (total == 1) {
                mHorizontalScrollView.setVisibility(View.GONE);
            } else {
                mHorizontalScrollView.setVisibility(View.VISIBLE);
                // mScreenWidth / offset is integer division, so a 1000 px screen with 3 tabs gives
                // 333, and 333.5 is cast back to 333.
                item_width = (int) (mScreenWidth / offset + 0.5f);// 一个Item宽度
                mImageView.getLayoutParams().width = item_width;

                // One tab per cluster. Only tab 0 gets the highlight colour, and each tab's
                // TitleTag index matches its clusters position.
                for (int i = 0; i < clusters.size(); i++) {
                    RelativeLayout layout = new RelativeLayout(getActivity());
                    TextView view = new TextView(getActivity());
                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                            .getDimensionPixelSize(R.dimen.normal_text_size));
                    if (i == 0) {
                        view.setTextColor(getResources().getColor(
                                R.color.title_color));
                    } else {
                        view.setTextColor(getResources().getColor(
                                com.caldroid.R.color.text_color));
                    }
                    view.setText(clusters.get(i).getName());
                    view.setSingleLine(true);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    layout.addView(view, params);

                    // The tab height is 40 dp converted to pixels, e.g. 120 px at density 3.
                    mLinearLayout.addView(layout, (int) (mScreenWidth / offset + 0.5f),
                            (int) (40
                                    * getResources().getDisplayMetrics().density));
                    layout.setOnClickListener(this);
                    layout.setTag(new TitleTag(i, false));
                }

                // The "my shops" tab goes last, tagged with index clusters.size() and isMyShop
                // true so onClick shows the own-shop list.
                if (hasShop) {
                    RelativeLayout layout = new RelativeLayout(getActivity());
                    TextView view = new TextView(getActivity());
                    view.setTextColor(getResources()
                            .getColor(com.caldroid.R.color.text_color));
                    view.setText(getResources()
                            .getString(R.string.myself_shop));
                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                            .getDimensionPixelSize(R.dimen.normal_text_size));
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    layout.addView(view, params);

                    mLinearLayout.addView(layout, (int) (mScreenWidth / offset + 0.5f),
                            (int) (40
                                    * getResources().getDisplayMetrics().density));
                    layout.setOnClickListener(this);
                    layout.setTag(new TitleTag(clusters.size(), true));
                }
            }
            // Loads the tree for the first cluster, whose id was stored above.
            getGroups();
        } else {
            // No clusters: the own-shop list is shown directly. isSelectMyShop makes the checkbox
            // build a "myself" node, and getGroups is never called.
            if (hasShop) {
                isSelectMyShop = true;
                llCluster.setVisibility(View.VISIBLE);
                tvCluster.setText(R.string.myself_shop);
                rg.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                lvMyShops.setVisibility(View.VISIBLE);
                myShopDatas.addAll(rsp.getCustomerShops());
                myShopAdatper.notifyDataSetChanged();
            } else {
                // Nothing to choose, so the confirm button is hidden and only the tip is shown.
                tvSure.setVisibility(View.GONE);
                rg.setVisibility(View.GONE);
                mHorizontalScrollView.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                tvTips.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void error(String errorMsg) {
    }

    /**
     * Identifies a tab: an index into clusters, or clusters.size() with isMyShop true for the
     * own-shop tab.
     */
    private class TitleTag {
        private int id;
        private boolean isMyShop = false;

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

        public TitleTag(int id, boolean isMyShop) {
            this.id = id;
            this.isMyShop = isMyShop;
        }
    }

    private List<NewShopListNode> shopDatas = new ArrayList<NewShopListNode>();

    private ArrayList<View> views = new ArrayList<View>();

    /**
     * X offset of the tab indicator where the next animation starts.
     */
    private int beginPosition;
    private int endPosition;
    /**
     * Width of one tab in pixels; it stays 0 until makeViewByResponse sets it.
     */
    private int item_width;
    private HorizontalScrollView mHorizontalScrollView;
    private LinearLayout mLinearLayout;
    private ImageView mImageView;
    private int mScreenWidth;
    private boolean isEnd;

    // 选择群组的步骤
    private ArrayList<NewElement> elements = new ArrayList<NewElement>();
    /**
     * The same elements, passed to the adapter as its display data.
     */
    private ArrayList<NewElement> elementsData = new ArrayList<NewElement>();
    // 群组显示
    SelectAllTreeViewAdapter treeViewAdapter;
    /**
     * Reacts to the checkbox inside a tree row, keeping at most one node selected.
     */
    NewItemButtonClickListener listener = new NewItemButtonClickListener() {

        @Override
        public void itemChecked(int position, NewElement element,
                                boolean isChecked) {
            if (isChecked) {
                // 只能选择一个门店或者分组
                treeViewAdapter.clearSelectShopNode();
                mSelectShopListNode = element.getShopNode();
                treeViewAdapter.addSelectShopNode(element.getShopNode());
                treeViewAdapter.notifyDataSetChanged();
                // This uncheck is programmatic, so clusterCheckListener ignores it and the node
                // stored above survives.
                cbCluster.setChecked(false);
            } else {
                mSelectShopListNode = null;
                treeViewAdapter.removeSelectShopNode(elements.get(position)
                        .getShopNode());
                treeViewAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void itemButtonClick(int position, NewElement element,
                                    boolean isChecked) {
        }
    };

    /**
     * A plain row click selects a node only when its type is neither "root" nor "group"; clicks on
     * those rows leave the selection alone.
     */
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // only one item selected
            // 为了单选
            if (!elements.get(position).getShopNode().getType()
                    .equals("root")
                    && !elements.get(position).getShopNode().getType()
                    .equals("group")) {
                cbCluster.setChecked(false);
                treeViewAdapter.clearSelectShopNode();
                treeViewAdapter.addSelectShopNode(elements.get(position)
                        .getShopNode());
                mSelectShopListNode = elements.get(position).getShopNode();
                treeViewAdapter.notifyDataSetChanged();
            }

        }
    };

    /**
     * Saved in onCreateView and reused for the pager page and the tree adapter.
     */
    LayoutInflater mInflater;
    /**
     * Running id counter for tree elements, reset on every rebuild.
     */
    int idCount = 0;

    // 获取子分组
    void getGroups() {
        // Asks for the tag tree of currentCustomerId through RequestManager; the reply comes back
        // to response() as GetShopOnTagTreeRsp.
        GetShopOnTagTreeReq req = new GetShopOnTagTreeReq();
        req.setCustomerId(currentCustomerId);
        req.setAccountId(Common.ACCOUNT.getAccountId());
        RequestManager.getShopsTagTree(req, this);
    }

    private List<NewShopListNode> allGroups = new ArrayList<NewShopListNode>();
    private List<NewShopListNode> myShopDatas = new ArrayList<NewShopListNode>();

    /**
     * Needs lvGroup, which exists only after makeViewByResponse has built the pager page.
     */
    private void updateListView(List<NewShopListNode> rootNode) {
        elements.clear();
        elementsData.clear();
        idCount = 0;

        // The adapter is created over the two lists before makeNewTreeData fills them.
        treeViewAdapter = new SelectAllTreeViewAdapter(
                elements, elementsData, mInflater, listener,
                false, false);
        makeNewTreeData(rootNode);
        NewTreeViewItemClickListener treeViewItemClickListener = new NewTreeViewItemClickListener(
                treeViewAdapter, mItemClickListener);

        lvGroup.setAdapter(treeViewAdapter);
        lvGroup.setOnItemClickListener(treeViewItemClickListener);

    }

    // 构造多叉树数据
    private void makeNewTreeData(List<NewShopListNode> nodes) {
        // Each root takes the current idCount, and the counter moves on after its whole subtree.
        // Root R1 with two children gets ids 0, 1 and 2, and a following root R2 gets id 3, so ids
        // stay unique in preorder.
        for (NewShopListNode node : nodes) {
            makeNewTreeData(null, node, idCount);
            idCount++;
        }
    }

    private void makeNewTreeData(NewElement parentElement,
                                 NewShopListNode node, int id) {
        NewElement thisElement;

        // Top-level nodes get level 0 and parent id -1, and are marked as having children whether
        // or not they do.
        if (parentElement == null) {
            thisElement = new NewElement(node, 0, id, -1, true, true);
            elements.add(thisElement);
            elementsData.add(thisElement);
        } else {
            // Nested nodes count as having children only when their child list is non-empty.
            boolean hasChild = true;
            if (node.getChildren() == null || node.getChildren().size() == 0)
                hasChild = false;

            // A child sits one level below its parent and points to it through the parent's id.
            thisElement = new NewElement(node, parentElement.getLevel() + 1,
                    id, parentElement.getId(), hasChild, true);
            elements.add(thisElement);
            elementsData.add(thisElement); // add to display data
        }

        List<NewShopListNode> childList = node.getChildren();

        // Recursing right after adding the node keeps elements in preorder, with each parent
        // directly followed by its subtree.
        if (childList != null) {
            int size = childList.size();
            for (int i = 0; i < size; ++i) {
                // The counter moves up before each child, so a child never reuses its parent's id.
                idCount++;
                NewShopListNode childNode = childList.get(i);
                makeNewTreeData(thisElement, childNode, idCount);
            }
        }
    }
}
