/*
 * Lets the user pick one target (a shop from a flattened shop list, a node from a group tree, a
 * shop from a "my shops" list, or the whole current cluster) and hands it to the fragment that
 * opened this screen. Creation starts a cluster request, and the reply builds a horizontal strip
 * of cluster tabs, an optional my-shops tab, and a two-page ViewPager holding a shop page and a
 * group page. Tapping a tab or switching the radio group requests shops or groups for
 * currentCustomerId, and all three replies arrive in response(), dispatched by type. Each
 * selection path writes the shared mSelectShopListNode and clears the highlight in the other
 * adapters; confirm routes the node by come and then goes back.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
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
import com.solrinix.ec.adapter.ViewPagerAdapter;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.cluster.GetShopOnTagTreeReq;
import com.solrinix.ec.bean.cluster.GetShopOnTagTreeRsp;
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

import java.util.ArrayList;
import java.util.List;

public class SelectShopGroupClusterFragment extends BaseFragment implements View.OnClickListener,
											IRequestListener<BaseRsp>
{
	public static final String TAG = "SelectShopGroupClusterFragment";
	
	//从首页跳过来
	public static final int COME_HOME = 1;
	//从查询页面跳过来
	public static final int COME_QUERY = 2;
	//从LastReportFragment跳过来
	public static final int COME_LAST_REPORT = 3;
	
	/**
	 * Read from the "come" argument in onCreateView and keeps COME_HOME when there is no arguments
	 * bundle; if a bundle lacks the key, getInt yields 0, which matches no case in onClick, so
	 * confirm only calls back().
	 */
	private int come = COME_HOME;
	
	/**
	 * Filled from the cluster reply; tab i in the title strip stands for clusters.get(i), so tab
	 * indexes and list indexes must stay aligned.
	 */
	private List<GetNewClusterRsp.Cluster> clusters = new ArrayList<>();
	
	/**
	 * Index of the highlighted tab in mLinearLayout, used to restore its text colour when another
	 * tab is tapped; starts at 0 because tab 0 is drawn highlighted.
	 */
	private int currentFragmentIndex = 0;
	
	LayoutInflater mInflater;
	private ViewPager viewPager;
	private RadioGroup rg;
	private RadioButton rbShop, rbGroup;
	/**
	 * True while the shop page is active; decides whether a tab tap reloads shops or groups, and
	 * lets the radio listener skip a reload when the same kind is checked again.
	 */
	private boolean isSelectShop = true;
	private ListView lvShop, lvGroup, lvMyShops;
	/**
	 * Depth-first flattening of the shop tree, so its positions match the rows of shopAdater that
	 * the check and click listeners index into.
	 */
	private List<NewShopListNode> shopDatas = new ArrayList<>();
	private List<NewShopListNode> myShopDatas = new ArrayList<>();
	private SelectShopAdapter shopAdater;
	private SelectShopAdapter myShopAdatper;
	/**
	 * The single pending choice; while it is null, confirm shows a toast instead of delivering.
	 */
	private NewShopListNode mSelectShopListNode;
	/**
	 * Page 0 is the shop list and page 1 is the group tree, the order onPageSelected relies on.
	 */
	private ArrayList<View> views = new ArrayList<>();
	
	private RelativeLayout llCluster;
	private TextView tvCluster;
	private CheckBox cbCluster;
	private String currentCustomerId;
	private HorizontalScrollView mHorizontalScrollView;
	private LinearLayout mLinearLayout;
	private ImageView mImageView;
	/**
	 * Start x, in pixels, of the indicator's next TranslateAnimation; after each tap it equals
	 * item_width times the tapped tab index.
	 */
	private int beginPosition;
	private int endPosition;
	/**
	 * Pixel width of one tab, the screen width shared by at most three visible tabs; stays 0 when
	 * the strip is hidden.
	 */
	private int item_width;
	private int mScreenWidth;
	
	private TextView tvSure;//确定按钮
	private TextView tvTitle;//标题
	private View line;
	private TextView tvTips;//岗位中没有门店时显示
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState)
	{
		Bundle data = getArguments();
		if (null != data)
		{
			come = data.getInt("come");
		}
		View rootView = inflater.inflate(R.layout.frag_select_shop_group_cluster, null);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		mInflater = inflater;
		tvTitle = (TextView)rootView.findViewById(R.id.tv_title);
		line = rootView.findViewById(R.id.line);
		mScreenWidth = dm.widthPixels;
		mHorizontalScrollView = (HorizontalScrollView)rootView.findViewById(R.id.hsv_view);
		mLinearLayout = (LinearLayout)rootView.findViewById(R.id.hsv_content);
		mImageView = (ImageView)rootView.findViewById(R.id.img1);
		rg = (RadioGroup)rootView.findViewById(R.id.rg);
		tvTips = (TextView)rootView.findViewById(R.id.tv_tips);
		rg.setOnCheckedChangeListener(mcCheckedChangeListener);
		viewPager = (ViewPager)rootView.findViewById(R.id.pager);
		viewPager.setOnPageChangeListener(onPagerChangeListener);
		
		rbGroup = (RadioButton)rootView.findViewById(R.id.rb_group);
		rbShop = (RadioButton)rootView.findViewById(R.id.rb_shop);
		lvMyShops = (ListView)rootView.findViewById(R.id.lv_my_shop);
		
		// Built before any data arrives so the clear calls in every listener can use it;
		// shopAdater and treeViewAdapter are only created after replies, which is why they are
		// null-checked.
		myShopAdatper = new SelectShopAdapter(myShopDatas, getActivity(), myShopCheckListener, true);
		tvSure = (TextView)rootView.findViewById(R.id.frag_select_shop_all_tv_sure);
		rootView.findViewById(R.id.frag_select_shop_all_tv_sure).setOnClickListener(this);
		lvMyShops.setAdapter(myShopAdatper);
		lvMyShops.setOnItemClickListener(myShopItemClickListener);
		llCluster = (RelativeLayout)rootView.findViewById(R.id.ll_cluster);
		tvCluster = (TextView)rootView.findViewById(R.id.tv_cluster_name);
		cbCluster = (CheckBox)rootView.findViewById(R.id.cb_select_cluster);
		cbCluster.setOnCheckedChangeListener(clusterCheckListener);
		
		// Only the request starts here; tabs, pages and the shop adapter are all built when its
		// reply reaches makeViewByResponse.
		getCluster();
		llCluster.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Toggled in code, so clusterCheckListener ignores the change (it acts only while
				// the box is pressed); this handler therefore repeats the same selection logic
				// itself.
				cbCluster.setChecked(!cbCluster.isChecked());
				if (cbCluster.isChecked())
				{
					// A synthetic node of type "customer" carrying the current cluster's id and
					// shown name stands for selecting the whole cluster.
					NewShopListNode node = new NewShopListNode();
					node.setType("customer");
					node.setCustomerId(currentCustomerId);
					node.setName(tvCluster.getText().toString());
					mSelectShopListNode = node;
					if (myShopAdatper != null)
					{
						myShopAdatper.setSelectShopListNode(null);
						myShopAdatper.notifyDataSetChanged();
					}
					if (shopAdater != null)
					{
						shopAdater.setSelectShopListNode(null);
						shopAdater.notifyDataSetChanged();
					}
					if (treeViewAdapter != null)
					{
						treeViewAdapter.clearSelectShopNode();
						treeViewAdapter.notifyDataSetChanged();
					}
				}
				else
				{
					mSelectShopListNode = null;
				}
			}
		});
		
		return rootView;
	}
	
	/**
	 * Asks for the account's cluster tree; the reply comes back to response() as a
	 * GetNewClusterRsp.
	 */
	private void getCluster()
	{
		final GetNewClusterReq req = new GetNewClusterReq();
		req.setAccountId(Common.ACCOUNT.getAccountId());
		ECVolley.request(1, "/indexCustTree.do", req,
				GetNewClusterRsp.class, this, getActivity(),
				getResources().getString(R.string.quering));
	}
	
	/**
	 * Requests the shop tree of currentCustomerId; its reply replaces the contents of shopDatas.
	 */
	private void getShops()
	{
		final GetNewShopReq req = new GetNewShopReq();
		req.setAccountId(Common.ACCOUNT.getAccountId());
		req.setCustomerId(currentCustomerId);
		ECVolley.request(1, "/tagShopTree.do", req,
				GetNewShopRsp.class, this, getActivity(),
				getResources().getString(R.string.quering));
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.frag_select_shop_all_tv_sure:
				if (null == mSelectShopListNode)
				{
					AppUtils.showToast(getActivity(), getResources().getString(R.string.select_please));
					return;
				}
				// Each caller is found by tag through MainActivity.findFrag and receives the same
				// node; the home case also passes false.
				switch (come)
				{
					case COME_HOME:
					{
						MainFragment fragment = (MainFragment)((MainActivity)getActivity()).findFrag(
								"MainFragment");
						fragment.OnShopSelected(mSelectShopListNode, false);
					}
						break;
					case COME_QUERY:
					{
						QueryFragment fragment = (QueryFragment)((MainActivity)getActivity())
								.findFrag(QueryFragment.TAG);
						fragment.OnShopSelected(mSelectShopListNode);
					}
						break;
					case COME_LAST_REPORT:
					{
						LastReportFragment fragment = (LastReportFragment)((MainActivity)getActivity())
								.findFrag(LastReportFragment.TAG);
						fragment.onShopSelected(mSelectShopListNode);
					}
						break;
					default:
						break;
				}
				((MainActivity)getActivity()).back();
				break;
			default:
				// Any other click comes from a title-strip tab, whose TitleTag gives its index.
				TitleTag tag = (TitleTag)v.getTag();
				int position = tag.getId();
				// Moves the indicator from its last offset to this tab's; with item_width 360,
				// tapping tab 2 after tab 0 animates from 0 to 720, and beginPosition becomes 720.
				Animation animation = new TranslateAnimation(beginPosition, item_width * position, 0, 0);
				beginPosition = item_width * position;
				if (currentFragmentIndex != position)
				{
					// Restores the normal colour of the previously highlighted tab before
					// highlighting the tapped one.
					TextView tv = (TextView)((RelativeLayout)mLinearLayout.getChildAt(currentFragmentIndex)).getChildAt(0);
					tv.setTextColor(getResources().getColor(com.caldroid.R.color.text_color));
					TextView cTv = (TextView)((RelativeLayout)v).getChildAt(0);
					cTv.setTextColor(getResources().getColor(R.color.title_color));
					currentFragmentIndex = position;
					if (animation != null)
					{
						animation.setFillAfter(true);// True:图片停在动画结束位置
						// A zero duration makes the indicator jump rather than slide, and
						// fill-after keeps it there.
						animation.setDuration(0);
						mImageView.startAnimation(animation);
						// Scrolls so the tab left of the tapped one sits at the left edge, keeping
						// one neighbour visible; for tab 3 with width 360 the target x is 720.
						mHorizontalScrollView.smoothScrollTo((currentFragmentIndex - 1) * item_width, 0);
					}
				}
				else
				{
					currentFragmentIndex = position;
				}
				// Clears only the check mark; because the change is not a press,
				// clusterCheckListener does not touch mSelectShopListNode.
				cbCluster.setChecked(false);
				// The my-shops tab carries index clusters.size(), so it must be handled before
				// clusters.get(position), which would be out of range for it.
				if (tag.isMyShop())
				{
					rg.setVisibility(View.GONE);
					viewPager.setVisibility(View.GONE);
					llCluster.setVisibility(View.GONE);
					lvMyShops.setVisibility(View.VISIBLE);
				}
				else
				{
					// The cluster's flag decides whether the whole-cluster checkbox row is
					// offered.
					if (clusters.get(position).isFlag())
					{
						llCluster.setVisibility(View.VISIBLE);
					}
					else
					{
						llCluster.setVisibility(View.GONE);
					}
					viewPager.setVisibility(View.VISIBLE);
					lvMyShops.setVisibility(View.GONE);
					rg.setVisibility(View.VISIBLE);
					// Switches the customer and then reloads whichever page type is active, so the
					// pages follow the tapped cluster.
					currentCustomerId = clusters.get(position).getCustomerId();
					tvCluster.setText(clusters.get(position).getName());
					if (isSelectShop)
					{
						getShops();
					}
					else
					{
						getGroups();
					}
				}
				break;
		}
	}
	
	@Override
	protected void onShow()
	{
		IFragmentActivity activity = (IFragmentActivity)getActivity();
		// Reports this screen to the host activity with a fixed code.
		activity.onFragmentShow(143);
	}
	
	@Override
	public String tag()
	{
		return SelectShopGroupClusterFragment.TAG;
	}
	
	@Override
	public void response(BaseRsp response)
	{
		// Replies can arrive after the fragment is detached, and getResources() throws in that
		// state, so they are dropped then.
		if (isAdded())
		{
			if (response instanceof GetNewShopRsp)
			{
				if (response.isSuccess())
				{
					GetNewShopRsp rsp = (GetNewShopRsp)response;
					// Cleared first so the new cluster's shops replace the old ones instead of
					// being appended; shopAdater already exists, because this request is only sent
					// after makeViewByResponse.
					shopDatas.clear();
					appendShopData(rsp.getResult());
					shopAdater.notifyDataSetChanged();
				}
			}
			else if (response instanceof GetShopOnTagTreeRsp)
			{
				if (response.isSuccess())
				{
					GetShopOnTagTreeRsp responseJson = (GetShopOnTagTreeRsp)response;
					List<NewShopListNode> list = responseJson.getCustomerInfoGroups();
					List<NewShopListNode> sortedList = new ArrayList<>();
					NewShopListNode lastNode = null;
					// Moves the node whose group name equals the not_grouped string to the end and
					// keeps the others in reply order; [A, ungrouped, B] becomes [A, B,
					// ungrouped].
					for (NewShopListNode node : list)
					{
						if (node.getGroupname().equals(getResources().getString(R.string.not_grouped)))
						{
							lastNode = node;
						}
						else
						{
							sortedList.add(node);
						}
					}
					if (null != lastNode)
					{
						sortedList.add(lastNode);
					}
					allGroups.addAll(sortedList);
					// The tree is rebuilt from scratch for each group reply.
					updateListView(sortedList);
				}
			}
			else if (response instanceof GetNewClusterRsp)
			{
				if (response.isSuccess())
				{
					makeViewByResponse((GetNewClusterRsp)response);
				}
			}
		}
		
	}
	
	/**
	 * Chooses one of three layouts: clusters present gives tabs and pager; no clusters but some
	 * own shops gives just the my-shops list; neither gives the tip with confirm hidden.
	 */
	void makeViewByResponse(GetNewClusterRsp rsp)
	{
		boolean hasShop = true;
		boolean hasCluster = true;
		// A null list and an empty list both count as absent.
		if (rsp.getMyShops() == null)
		{
			hasShop = false;
		}
		else if (rsp.getMyShops().size() == 0)
		{
			hasShop = false;
		}
		if (rsp.getResult() == null)
		{
			hasCluster = false;
		}
		else if (rsp.getResult().size() == 0)
		{
			hasCluster = false;
		}
		rg.setVisibility(View.VISIBLE);
		mHorizontalScrollView.setVisibility(View.VISIBLE);
		viewPager.setVisibility(View.VISIBLE);
		if (hasCluster)
		{
			
			clusters.clear();
			clusters.addAll(rsp.getResult());
			// Counts the tabs: one per cluster plus one for my shops when there are any.
			int total = clusters.size();
			if (hasShop)
			{
				total += 1;
			}
			int offset;
			// Caps visible tabs at three; 5 clusters plus my shops gives total 6 and offset 3, so
			// each tab is a third of the screen and the strip scrolls.
			if (total > 3)
			{
				offset = 3;
			}
			else
			{
				offset = total;
			}
			
			if (hasShop)
			{
				myShopDatas.addAll(rsp.getMyShops());
				myShopAdatper.notifyDataSetChanged();
				line.setVisibility(View.VISIBLE);
			}
			// Both pages inflate the same layout, so each ListView is looked up inside its own
			// page view.
			View viewShop = mInflater.inflate(R.layout.rank_list, null);
			View viewGroup = mInflater.inflate(R.layout.rank_list, null);
			lvShop = (ListView)viewShop.findViewById(R.id.rank_list_lv);
			lvShop.setOnItemClickListener(shopItemClickListener);
			lvGroup = (ListView)viewGroup.findViewById(R.id.rank_list_lv);
			lvGroup.setDivider(null);
			// The first cluster's tags come inline with the reply, so the shop page fills without
			// an extra getShops call.
			appendShopData(rsp.getResult().get(0).getTags());
			shopAdater = new SelectShopAdapter(shopDatas, getActivity(), shopCheckListener, true);
			lvShop.setAdapter(shopAdater);
			views.add(viewShop);
			views.add(viewGroup);
			viewPager.setAdapter(new ViewPagerAdapter(views));
			// The initial state mirrors a tap on tab 0: its customer id, its flag and its name.
			currentCustomerId = clusters.get(0).getCustomerId();
			if (clusters.get(0).isFlag())
			{
				llCluster.setVisibility(View.VISIBLE);
			}
			else
			{
				llCluster.setVisibility(View.GONE);
			}
			tvCluster.setText(clusters.get(0).getName());
			// Total 1 means one cluster and no own shops, so no strip is shown and item_width
			// stays 0.
			if (total == 1)
			{
				mHorizontalScrollView.setVisibility(View.GONE);
			}
			else
			{
				// Integer division runs before the 0.5f is added, so 1080 pixels over 2 tabs gives
				// 540.
				item_width = (int)(mScreenWidth / offset + 0.5f);
				mImageView.getLayoutParams().width = item_width;
				for (int i = 0; i < clusters.size(); i++)
				{
					RelativeLayout layout = new RelativeLayout(getActivity());
					TextView view = new TextView(getActivity());
					view.setSingleLine(true);
					view.setTextSize(0, getResources().getDimensionPixelSize(R
							.dimen.normal_text_size));
					// Tab 0 starts highlighted, matching currentFragmentIndex 0.
					if (i == 0)
					{
						view.setTextColor(getResources().getColor(R.color.title_color));
					}
					else
					{
						view.setTextColor(getResources().getColor(com.caldroid.R.color.text_color));
					}
					view.setText(clusters.get(i).getName());
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.CENTER_IN_PARENT);
					layout.addView(view, params);
					// Each tab is item_width wide and 40 dp tall, converted to pixels by the
					// display density.
					mLinearLayout.addView(layout, (int)(mScreenWidth / offset + 0.5f), (int)(40 * (getResources()
							.getDisplayMetrics()).density));
					layout.setOnClickListener(this);
					// The tag index equals the clusters index that onClick reads back.
					layout.setTag(new TitleTag(i, false));
				}
				if (hasShop)
				{
					RelativeLayout layout = new RelativeLayout(getActivity());
					TextView view = new TextView(getActivity());
					view.setTextColor(getResources().getColor(com.caldroid.R.color.text_color));
					view.setText(getResources().getString(R.string.myself_shop));
					view.setTextSize(0, getResources().getDimensionPixelSize(R
							.dimen.normal_text_size));
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.CENTER_IN_PARENT);
					layout.addView(view, params);
					mLinearLayout.addView(layout, (int)(mScreenWidth / offset + 0.5f), (int)(40 * (getResources()
							.getDisplayMetrics()).density));
					layout.setOnClickListener(this);
					// Index clusters.size() places the my-shops tab after the last cluster, so the
					// indicator offset item_width * index lands on it.
					layout.setTag(new TitleTag(clusters.size(), true));
				}
			}
		}
		else
		{
			rg.setVisibility(View.GONE);
			mHorizontalScrollView.setVisibility(View.GONE);
			viewPager.setVisibility(View.GONE);
			if (hasShop)
			{
				tvTitle.setText(getResources().getString(R.string.input_pos_shop));
				lvMyShops.setVisibility(View.VISIBLE);
				myShopDatas.addAll(rsp.getMyShops());
				myShopAdatper.notifyDataSetChanged();
				line.setVisibility(View.VISIBLE);
			}
			else
			{
				// With neither clusters nor own shops there is nothing to choose, so confirm is
				// hidden and the tip is shown.
				tvSure.setVisibility(View.GONE);
				tvTips.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Appends in pre-order, each node before its children; A{B, C}, D yields A, B, C, D. A null
	 * list adds nothing, and nothing is cleared here.
	 */
	void appendShopData(List<NewShopListNode> nodes)
	{
		if (nodes == null)
		{
			return;
		}
		for (NewShopListNode node : nodes)
		{
			shopDatas.add(node);
			if (node.hasChildren())
			{
				appendShopData(node.getChildren());
			}
		}
	}
	
	/**
	 * Sent through RequestManager instead of ECVolley; its reply arrives in response() as a
	 * GetShopOnTagTreeRsp.
	 */
	void getGroups()
	{
		GetShopOnTagTreeReq req = new GetShopOnTagTreeReq();
		req.setCustomerId(currentCustomerId);
		req.setAccountId(Common.ACCOUNT.getAccountId());
		RequestManager.getShopsTagTree(req, this);
	}
	
	@Override
	public void error(String errorMsg)
	{
	
	}
	
	/**
	 * Acts only on a real press, so the setChecked(false) calls made by the other listeners do not
	 * clear their new selection.
	 */
	private CheckBox.OnCheckedChangeListener clusterCheckListener = new CheckBox.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			if (buttonView.isPressed())
			{
				if (isChecked)
				{
					NewShopListNode node = new NewShopListNode();
					node.setType("customer");
					node.setCustomerId(currentCustomerId);
					node.setName(tvCluster.getText().toString());
					mSelectShopListNode = node;
					if (myShopAdatper != null)
					{
						myShopAdatper.setSelectShopListNode(null);
						myShopAdatper.notifyDataSetChanged();
					}
					if (shopAdater != null)
					{
						shopAdater.setSelectShopListNode(null);
						shopAdater.notifyDataSetChanged();
					}
					if (treeViewAdapter != null)
					{
						treeViewAdapter.clearSelectShopNode();
						treeViewAdapter.notifyDataSetChanged();
					}
					
				}
				else
				{
					mSelectShopListNode = null;
				}
			}
		}
	};
	
	private ViewPager.OnPageChangeListener onPagerChangeListener = new ViewPager.OnPageChangeListener()
	{
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
		
		}
		
		@Override
		public void onPageSelected(int position)
		{
			if (0 == position)
			{
				rg.check(R.id.rb_shop);
			}
			else if (1 == position)
			{
				rg.check(R.id.rb_group);
			}
		}
		
		@Override
		public void onPageScrollStateChanged(int state)
		{
		
		}
	};
	
	/**
	 * position indexes shopDatas; checking selects that shop and clears the other adapters and the
	 * cluster box, while unchecking drops the selection.
	 */
	private SelectShopAdapter.OnCheckListener shopCheckListener = new SelectShopAdapter.OnCheckListener()
	{
		@Override
		public void OnCheckChange(int position, boolean check)
		{
			if (check)
			{
				mSelectShopListNode = shopDatas.get(position);
				shopAdater.setSelectShopListNode(mSelectShopListNode);
				if (treeViewAdapter != null)
				{
					treeViewAdapter.clearSelectShopNode();
					treeViewAdapter.notifyDataSetChanged();
				}
				if (myShopAdatper != null)
				{
					myShopAdatper.setSelectShopListNode(null);
					myShopAdatper.notifyDataSetChanged();
				}
				cbCluster.setChecked(false);
				
			}
			else
			{
				mSelectShopListNode = null;
				shopAdater.setSelectShopListNode(null);
				
			}
			shopAdater.notifyDataSetChanged();
		}
	};
	
	/**
	 * Same as shopCheckListener, but for the my-shops list and myShopDatas.
	 */
	private SelectShopAdapter.OnCheckListener myShopCheckListener = new SelectShopAdapter.OnCheckListener()
	{
		@Override
		public void OnCheckChange(int position, boolean check)
		{
			if (check)
			{
				mSelectShopListNode = myShopDatas.get(position);
				myShopAdatper.setSelectShopListNode(mSelectShopListNode);
				if (treeViewAdapter != null)
				{
					treeViewAdapter.clearSelectShopNode();
					treeViewAdapter.notifyDataSetChanged();
				}
				if (shopAdater != null)
				{
					shopAdater.setSelectShopListNode(null);
					shopAdater.notifyDataSetChanged();
				}
				cbCluster.setChecked(false);
			}
			else
			{
				mSelectShopListNode = null;
				myShopAdatper.setSelectShopListNode(null);
			}
			myShopAdatper.notifyDataSetChanged();
		}
	};
	
	/**
	 * A row tap always selects its shop; unlike the checkbox, it never deselects.
	 */
	private AdapterView.OnItemClickListener myShopItemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			mSelectShopListNode = myShopDatas.get(position);
			myShopAdatper.setSelectShopListNode(mSelectShopListNode);
			myShopAdatper.notifyDataSetChanged();
			if (treeViewAdapter != null)
			{
				treeViewAdapter.clearSelectShopNode();
				treeViewAdapter.notifyDataSetChanged();
			}
			if (shopAdater != null)
			{
				shopAdater.setSelectShopListNode(null);
				shopAdater.notifyDataSetChanged();
			}
			cbCluster.setChecked(false);
		}
	};
	
	/**
	 * A row tap on the shop page always selects that shop and clears the other highlights.
	 */
	private AdapterView.OnItemClickListener shopItemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			mSelectShopListNode = shopDatas.get(position);
			shopAdater.setSelectShopListNode(mSelectShopListNode);
			shopAdater.notifyDataSetChanged();
			if (treeViewAdapter != null)
			{
				treeViewAdapter.clearSelectShopNode();
				treeViewAdapter.notifyDataSetChanged();
			}
			if (myShopAdatper != null)
			{
				myShopAdatper.setSelectShopListNode(null);
				myShopAdatper.notifyDataSetChanged();
			}
			cbCluster.setChecked(false);
		}
	};
	
	/**
	 * Loads data only when the page type actually changes; it moves the pager only on a real
	 * press, because a check made by onPageSelected already follows the pager and needs no page
	 * change back.
	 */
	private RadioGroup.OnCheckedChangeListener mcCheckedChangeListener = new RadioGroup.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId)
		{
			switch (checkedId)
			{
				case R.id.rb_shop:
					if (!isSelectShop)
					{
						getShops();
						isSelectShop = true;
					}
					if (rbShop.isPressed())
					{
						viewPager.setCurrentItem(0);
					}
					break;
				case R.id.rb_group:
					if (isSelectShop)
					{
						isSelectShop = false;
						getGroups();
					}
					if (rbGroup.isPressed())
					{
						viewPager.setCurrentItem(1);
					}
					break;
				default:
					break;
			}
		}
	};
	
	/**
	 * Tag on each title-strip tab: its index and whether it is the my-shops tab.
	 */
	private class TitleTag
	{
		//是否是我的门店
		private boolean isMyShop = false;
		public TitleTag(int id, boolean isMyShop)
		{
			this.id = id;
			this.isMyShop = isMyShop;
		}
		private int id;
		public int getId()
		{
			return id;
		}
		public void setId(int id)
		{
			this.id = id;
		}
		public boolean isMyShop()
		{
			return isMyShop;
		}
		public void setMyShop(boolean isMyShop)
		{
			this.isMyShop = isMyShop;
		}
	}
	
	// ==== 树
	SelectAllTreeViewAdapter treeViewAdapter;
	
	/**
	 * Tree checkbox handler; clearing before adding keeps a single checked tree node.
	 */
	NewItemButtonClickListener listener = new NewItemButtonClickListener()
	{
		
		@Override
		public void itemChecked(int position, NewElement element, boolean isChecked)
		{
			if (isChecked)
			{
				treeViewAdapter.clearSelectShopNode();
				mSelectShopListNode = element.getShopNode();
				treeViewAdapter.addSelectShopNode(element.getShopNode());
				treeViewAdapter.notifyDataSetChanged();
				cbCluster.setChecked(false);
			}
			else
			{
				mSelectShopListNode = null;
				treeViewAdapter.removeSelectShopNode(elements.get(position).getShopNode());
				treeViewAdapter.notifyDataSetChanged();
			}
		}
		
		@Override
		public void itemButtonClick(int position, NewElement element, boolean isLeaf)
		{
		
		}
	};
	
	/**
	 * Both lists receive every tree element in the same pre-order; how each is used is up to
	 * SelectAllTreeViewAdapter.
	 */
	private ArrayList<NewElement> elements = new ArrayList<NewElement>();
	private ArrayList<NewElement> elementsData = new ArrayList<NewElement>();
	
	private List<NewShopListNode> allGroups = new ArrayList<NewShopListNode>();
	
	/**
	 * Rows whose node type is "root" or "group" cannot be selected; any other row becomes the
	 * single tree selection.
	 */
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener()
	{
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			if (elements.get(position).getShopNode().getType().equals("root")
					|| elements.get(position).getShopNode().getType().equals("group"))
			{
				return;
			}
			treeViewAdapter.clearSelectShopNode();
			treeViewAdapter.addSelectShopNode(elements.get(position).getShopNode());
			mSelectShopListNode = elements.get(position).getShopNode();
			treeViewAdapter.notifyDataSetChanged();
			cbCluster.setChecked(false);
		}
	};
	
	/**
	 * Resets the lists and idCount so ids restart at 0 for each reply; the adapter is created over
	 * the lists before makeNewTreeData fills them.
	 */
	private void updateListView(List<NewShopListNode> rootNode)
	{
		elements.clear();
		elementsData.clear();
		idCount = 0;
		treeViewAdapter = new SelectAllTreeViewAdapter(elements, elementsData, mInflater, listener, false, false);
		makeNewTreeData(rootNode);
		NewTreeViewItemClickListener treeViewItemClickListener = new NewTreeViewItemClickListener(treeViewAdapter,
				mItemClickListener);
		lvGroup.setAdapter(treeViewAdapter);
		lvGroup.setOnItemClickListener(treeViewItemClickListener);
	}
	
	/**
	 * Running id shared by both makeNewTreeData overloads, which gives every element a distinct
	 * id.
	 */
	int idCount = 0;
	
	/**
	 * Top-level nodes become roots; with R1{C1, C2} and R2, the ids are R1 0, C1 1, C2 2 and R2 3.
	 */
	private void makeNewTreeData(List<NewShopListNode> nodes)
	{
		for (NewShopListNode node : nodes)
		{
			makeNewTreeData(null, node, idCount);
			idCount++;
		}
	}
	
	private void makeNewTreeData(NewElement parentElem, NewShopListNode newNode, int id)
	{
		
		NewElement thisElement;
		if (parentElem == null)
		{
			// Roots sit at level 0 with parent id -1 and are created as having children whether or
			// not they do.
			thisElement = new NewElement(newNode, 0, id, -1, true, true);
			elements.add(thisElement);
			elementsData.add(thisElement);
		}
		else
		{
			boolean hasChild = true;
			// Below the root level, a null or empty child list marks the element as having no
			// children.
			if (null == newNode.getChildren() || 0 == newNode.getChildren().size())
			{
				hasChild = false;
			}
			thisElement = new NewElement(newNode, parentElem.getLevel() + 1, id, parentElem.getId(), hasChild, true);
			elements.add(thisElement);
			elementsData.add(thisElement);
		}
		List<NewShopListNode> childList = newNode.getChildren();
		if (childList != null)
		{
			int size = childList.size();
			for (int i = 0; i < size; i++)
			{
				// The counter is bumped before each child is built, so child ids continue after
				// the parent's and never repeat.
				idCount++;
				NewShopListNode node = childList.get(i);
				makeNewTreeData(thisElement, node, idCount);
			}
		}
	}
}
