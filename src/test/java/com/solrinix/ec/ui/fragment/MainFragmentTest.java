package com.solrinix.ec.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixvebex.R;
import com.solrinix.ec.AppTestSupport;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.bean.home.Home5KpiDataEntity;
import com.solrinix.ec.bean.shop.NewShopListNode;
import com.solrinix.ec.bean.message.QueryMsgListReq;
import com.solrinix.ec.business.ShareManager;
import com.solrinix.ec.service.MessagePollService;
import com.solrinix.ec.utils.Common;

import java.math.BigDecimal;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home dashboard after a login, with the counts of src/test/resources/dash-counts.json: today
 * s1 120 + s2 40 visitors, the same day last week 100 + 50; s1 also has 300 two weeks ago and POS
 * records today (1200, 12 trades, 18 items) and last week (900, 10, 12).
 */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest extends AppTestSupport {

	private MainActivity main;
	private MainFragment home;

	@Override
	protected String dataFile() {
		return "src/test/resources/dash-counts.json";
	}

	@Before
	public void logInFirst() {
		main = logIn("13800000001", "123456");
		home = (MainFragment) main.findFrag("MainFragment");
		waitFor(() -> "-".equals(text(R.id.layout_new_home_tv_last_week)) == false && !text(R.id.layout_new_home_tv_last_week).isEmpty());
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/** Where the shop list of the selection screen shows the shop of that name, or -1. */
	private static int position(Fragment select, String name) {
		ListView shops = (ListView) field(select, "lvShop");
		for (int i = 0; shops != null && shops.getAdapter() != null && i < shops.getAdapter().getCount(); i++) {
			NewShopListNode node = (NewShopListNode) shops.getAdapter().getItem(i);
			if ("shop".equals(node.getType()) && name.equals(node.getName())) {
				return i;
			}
		}
		return -1;
	}

	private Home5KpiDataEntity kpi() {
		return (Home5KpiDataEntity) field(home, "homeData");
	}

	private static int todayIndex() {
		int weekDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		return weekDay - 2 >= 0 ? weekDay - 2 : 6;
	}

	@Test
	public void dashboardShowsTodayAgainstSameDayLastWeek() {
		assertEquals("示例连锁", text(R.id.layout_new_home_title_txt));
		assertEquals("150", text(R.id.layout_new_home_tv_last_week));
		assertEquals("+10", text(R.id.layout_new_home_tv_increase));
		assertEquals("+6.67%", text(R.id.layout_new_home_tv_increase_rate));

		Intent poll = shadowOf(main).getNextStartedService();
		assertEquals(MessagePollService.CMD_START, poll.getIntExtra(MessagePollService.CMD_KEY, -1));
		assertEquals(Common.ACCOUNT.getAccountId(),
				((QueryMsgListReq) poll.getSerializableExtra("msg_poll_req")).getAccountId());
	}

	@Test
	public void choosingAnotherShopChangesTheFigures() {
		main.findViewById(R.id.layout_new_home_title_txt).performClick();
		Fragment select = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		assertTrue(select instanceof SelectShopGroupClusterFragment);
		waitFor(() -> position(select, "天河路店") >= 0);
		int i = position(select, "天河路店");
		((ListView) field(select, "lvShop")).performItemClick(null, i, i);
		select.getView().findViewById(R.id.frag_select_shop_all_tv_sure).performClick();
		waitFor(() -> "50".equals(text(R.id.layout_new_home_tv_last_week)));
		assertEquals("天河路店", text(R.id.layout_new_home_title_txt));
		assertEquals("-10", text(R.id.layout_new_home_tv_increase));
		assertEquals("-20.00%", text(R.id.layout_new_home_tv_increase_rate));
	}

	@Test
	public void weekKpisCompareThisWeekWithLastWeek() {
		waitFor(() -> kpi().getThisWeekSaleData()[todayIndex()].signum() > 0);
		int d = todayIndex();
		assertEquals(new BigDecimal(160), kpi().getThisWeekFlowData()[d]);
		assertEquals(new BigDecimal(150), kpi().getLastWeekFlowData()[d]);
		assertEquals(0, new BigDecimal("1200").compareTo(kpi().getThisWeekSaleData()[d]));
		assertEquals(0, new BigDecimal("7.50").compareTo(kpi().getThisWeekConversionData()[d]));
		assertEquals(0, new BigDecimal("1.50").compareTo(kpi().getThisWeekLianDaiData()[d]));
		assertEquals(0, new BigDecimal("100").compareTo(kpi().getThisWeekPerSaleData()[d]));
		assertEquals(0, new BigDecimal("90").compareTo(kpi().getLastWeekPerSaleData()[d]));
	}

	@Test
	public void barsShowTheThirteenWeekAverage() {
		waitFor(() -> kpi().getThirteenWeekFlowData()[todayIndex()].signum() > 0);
		main.findViewById(R.id.layout_home_tv_latest_thirteen_week).performClick();
		assertTrue(main.findViewById(R.id.layout_home_tv_latest_thirteen_week).isSelected());
		// s1 had 100 a week ago and 300 two weeks ago, s2 50 a week ago: (150 + 300) over the two days with data
		assertEquals(0, new BigDecimal(225).compareTo(kpi().getThirteenWeekFlowData()[todayIndex()]));
	}

	@Test
	public void pullToRefreshReadsTheServerAgain() {
		server.store.hours("s2", java.time.LocalDate.now().minusDays(7))[0] = 80;
		PullToRefreshScrollView refresh = (PullToRefreshScrollView) main.findViewById(R.id.layout_new_home_pull_refresh_scrollview);
		pullDown(refresh);
		waitFor(() -> "180".equals(text(R.id.layout_new_home_tv_last_week)));
	}

	@Test
	public void shareSendsTheDashboardPicture() throws Exception {
		Intent send = new Intent(Intent.ACTION_SEND).setType("image/png");
		ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(wechat);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addDataType("image/png");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(wechat, filter);

		main.findViewById(R.id.image_share).performClick();
		PopupWindow popup = (PopupWindow) field(ShareManager.getInstance(), "pw");
		assertNotNull(popup);
		popup.getContentView().findViewById(R.id.popuwindow_share_ll_wechat).performClick();
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(wechat, target.getComponent());
		assertEquals(send.getType(), target.getType());
	}
}
