/*
 * Checks the figures that the report screens of a logged-in MainActivity show against the stub
 * server's seeded counts. These screens are yesterday's report, the rankings, the KPI query by
 * days, weeks, months and a single day, and the web report with its per-shop page. Each test
 * starts from logInFirst and opens a screen by clicking its entry view, then reads the newest
 * fragment through shown and fragment fields by name through field. Some tests add or change
 * counts in server.store before the screen loads them. The query tests call main.back before
 * reusing the query screen. Expected values are traced from the seeded counts at each assertion.
 */
package com.solrinix.ec.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixvebex.R;
import com.roomorama.caldroid.CaldroidFragment;
import com.solrinix.ec.AppTestSupport;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.act.ReportActivity;
import com.solrinix.ec.bean.home.ReportRankAck;
import com.solrinix.ec.bean.shop.NewShopListNode;
import com.solrinix.ec.utils.Common;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Reports, rankings, the KPI query and the web report after a login, with
 * src/test/resources/report-counts.json: yesterday 南京路店 had 200 visitors and 3000.00 sales in
 * 20 trades, 天河路店 100 visitors and 2400.00 in 16 trades; 南京路店 also had 160 and 90 visitors
 * two and three days ago. The home dashboard starts on the cluster 示例连锁 holding both shops.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest extends AppTestSupport {

	/**
	 * Computed once when the class loads; every date the tests write to the store or expect on
	 * screen is derived from it with minusDays, minusMonths or with.
	 */
	private static final LocalDate TODAY = LocalDate.now();
	private MainActivity main;

	@Override
	protected String dataFile() {
		return "src/test/resources/report-counts.json";
	}

	@Before
	public void logInFirst() {
		main = logIn("13800000001", "123456");
		// The later clicks expect a loaded dashboard, so this waits until the home title shows the
		// cluster the dashboard starts on.
		waitFor(() -> "示例连锁".equals(text(main.findViewById(R.id.layout_new_home_title_txt))));
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/**
	 * getView is null until the fragment's view exists, so callers wait for the screen before
	 * reading through this.
	 */
	private static String text(Fragment screen, int id) {
		return text(screen.getView().findViewById(id));
	}

	/** Picks the shop of that name on the shop/group selection screen and confirms. */
	private void pickShop(String name) {
		Fragment select = shown(main);
		// The list field is read again on each check because it may not be set or filled yet;
		// position returns -1 in those cases rather than failing.
		waitFor(() -> position((ListView) field(select, "lvShop"), name) >= 0);
		ListView shops = (ListView) field(select, "lvShop");
		int i = position(shops, name);
		// Position and id are both the row index; no row view is passed.
		shops.performItemClick(null, i, i);
		select.getView().findViewById(R.id.frag_select_shop_all_tv_sure).performClick();
	}

	private static int position(ListView shops, String name) {
		// Returns -1 while the list or its adapter is still null, so it can be polled before the
		// selection screen has loaded its shops.
		for (int i = 0; shops != null && shops.getAdapter() != null && i < shops.getAdapter().getCount(); i++) {
			if (name.equals(((NewShopListNode) shops.getAdapter().getItem(i)).getName())) {
				return i;
			}
		}
		return -1;
	}

	/** The rows of a ranking as "shop value". */
	private static List<String> rows(ListView list) {
		List<String> r = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ReportRankAck ack = (ReportRankAck) list.getAdapter().getItem(i);
			// The value is appended as the adapter item holds it, e.g. "200" in the traffic
			// ranking and "16.00%" in the conversion ranking.
			r.add(ack.getShopname() + " " + ack.getValue());
		}
		return r;
	}

	@Test
	public void yesterdaysReportShowsTheChosenShopsFigures() {
		// Only hour 0 has visitors, so the same day last month totals 100 visitors and has no
		// sales data.
		int[] monthBefore = new int[24];
		monthBefore[0] = 100;
		server.store.putHours("s1", TODAY.minusDays(1).minusMonths(1), monthBefore);

		main.findViewById(R.id.layout_discover_rl_report).performClick();
		Fragment report = shown(main);
		// The report opens on the whole cluster, so its traffic is 200 + 100 = 300 before a shop
		// is picked.
		waitFor(() -> "300".equals(text(report, R.id.frag_last_report_tv_flow)));
		assertEquals("示例连锁", text(report, R.id.frag_last_report_tv_shop));

		report.getView().findViewById(R.id.frag_last_report_rl_select_shop).performClick();
		pickShop("南京路店");
		waitFor(() -> "200".equals(text(report, R.id.frag_last_report_tv_flow)));
		assertEquals("南京路店", text(report, R.id.frag_last_report_tv_shop));
		assertEquals("3000.00", text(report, R.id.frag_last_report_tv_total_money));
		// 20 trades over 200 visitors gives 10.00%.
		assertEquals("10.00%", text(report, R.id.frag_last_report_tv_conversion));
		// Per-trade amount: 3000.00 / 20 = 150.00.
		assertEquals("150.00", text(report, R.id.frag_last_report_tv_per_money));
		// 200 against 100 on the same day last month; no sales then, so no comparison
		assertEquals("+100.00%", text(report, R.id.frag_last_report_tv_flow_compare));
		assertEquals("0.00%", text(report, R.id.frag_last_report_tv_total_money_compare));
	}

	@Test
	public void rankingsOrderTheShopsByTrafficAndByConversion() {
		main.findViewById(R.id.layout_discover_rl_rank).performClick();
		Fragment rank = shown(main);
		ListView flow = (ListView) field(rank, "lvFlow");
		ListView conversion = (ListView) field(rank, "lvConversion");
		// Waits until both rankings hold the two shops before reading any rows.
		waitFor(() -> flow.getAdapter().getCount() == 2 && conversion.getAdapter().getCount() == 2);
		assertEquals(Arrays.asList("南京路店 200", "天河路店 100"), rows(flow));
		// Conversion ranks 16 trades over 100 visitors (16.00%) above 20 over 200 (10.00%), the
		// reverse of the traffic order.
		assertEquals(Arrays.asList("天河路店 16.00%", "南京路店 10.00%"), rows(conversion));

		// the same two shops as "my shops", after 天河路店's count for yesterday was corrected
		server.store.hours("s2", TODAY.minusDays(1))[0] = 300;
		rank.getView().findViewById(R.id.frag_rank_rl_select_shop).performClick();
		Fragment select = shown(main);
		ViewGroup tabs = (ViewGroup) select.getView().findViewById(R.id.hsv_content);
		waitFor(() -> tabs.getChildCount() == 2);
		// The second tab of the selection screen, then its cluster row, then confirm; the rank
		// screen then labels the choice with R.string.myself_shop.
		tabs.getChildAt(1).performClick();
		select.getView().findViewById(R.id.ll_cluster).performClick();
		select.getView().findViewById(R.id.frag_select_shop_all_tv_sure).performClick();
		assertEquals(main.getString(R.string.myself_shop), text(rank, R.id.frag_rank_tv_shop));
		// Both lists already hold two rows, so the wait is on the new order rather than on a
		// count.
		waitFor(() -> rows(flow).get(0).startsWith("天河路店"));
		assertEquals(Arrays.asList("天河路店 300", "南京路店 200"), rows(flow));
		waitFor(() -> rows(conversion).get(0).startsWith("南京路店"));
		assertEquals(Arrays.asList("南京路店 10.00%", "天河路店 5.33%"), rows(conversion));
	}

	@Test
	public void queryShowsTheSumsPerBucketOverPickedDaysAndWeeks() {
		main.findViewById(R.id.layout_discover_query).performClick();
		Fragment query = shown(main);
		query.getView().findViewById(R.id.layout_query_rl_select_group).performClick();
		pickShop("南京路店");
		assertEquals("南京路店", text(query, R.id.layout_query_tv_shop));

		// traffic (the first KPI) over three days
		query.getView().findViewById(R.id.layout_query_rl_select_time).performClick();
		Fragment dates = shown(main);
		// Tapping the first and then the last day selects the range between them; the time label
		// joins both ISO dates with "~".
		tapDay((CaldroidFragment) field(dates, "caldroidFragment"), TODAY.minusDays(3));
		tapDay((CaldroidFragment) field(dates, "caldroidFragment"), TODAY.minusDays(1));
		dates.getView().findViewById(R.id.btn_ok).performClick();
		assertEquals(TODAY.minusDays(3) + "~" + TODAY.minusDays(1), text(query, R.id.layout_query_tv_time));
		query.getView().findViewById(R.id.layout_query_ok).performClick();
		Fragment result = shown(main);
		waitFor(() -> field(result, "datas") != null);
		// One bucket per day, oldest first: 90, 160 and 200 visitors, which sum to the 450 total.
		assertArrayEquals(new double[] {90, 160, 200}, (double[]) field(result, "datas"), 0);
		assertEquals("450", text(result, R.id.tv_total_flow));
		main.back();

		// conversion over two whole weeks (Monday to Sunday), three and two weeks back
		LocalDate monday = TODAY.with(DayOfWeek.MONDAY).minusWeeks(3);
		int[] hours = new int[24];
		hours[9] = 100;
		server.store.putHours("s1", monday, hours);
		// Sales for that Monday: 1000 with 10 and 10, of which the trade count over the 100
		// visitors gives 0.1.
		server.store.putPos("s1", monday, new BigDecimal(1000), 10, 10);
		server.store.putHours("s1", monday.plusDays(13), new int[24]);
		// Sets hour 9 in the array held by the store for that Sunday, giving it 50 visitors.
		server.store.hours("s1", monday.plusDays(13))[9] = 50;
		server.store.putPos("s1", monday.plusDays(13), new BigDecimal(1000), 10, 10);
		ListView kpis = (ListView) query.getView().findViewById(R.id.layout_query_lv_index);
		// Row 1 of the KPI list is conversion, as the result's KPI label confirms below.
		kpis.performItemClick(null, 1, 1);
		query.getView().findViewById(R.id.layout_query_rl_select_time).performClick();
		Fragment weeks = shown(main);
		weeks.getView().findViewById(R.id.tab_week).performClick();
		// In week mode a Thursday and the following Tuesday are tapped, and the range widens to
		// whole weeks: monday to monday + 13.
		tapDay((CaldroidFragment) field(weeks, "caldroidFragment"), monday.plusDays(3));
		tapDay((CaldroidFragment) field(weeks, "caldroidFragment"), monday.plusDays(8));
		weeks.getView().findViewById(R.id.btn_ok).performClick();
		assertEquals(monday + "~" + monday.plusDays(13), text(query, R.id.layout_query_tv_time));
		query.getView().findViewById(R.id.layout_query_ok).performClick();
		Fragment weekResult = shown(main);
		waitFor(() -> field(weekResult, "datas") != null);
		// Fourteen daily buckets: 10 / 100 = 0.1 on the first day, 10 / 50 = 0.2 on the last, and
		// 0 on the days without counts.
		double[] expected = new double[14];
		expected[0] = 0.1;
		expected[13] = 0.2;
		assertArrayEquals(expected, (double[]) field(weekResult, "datas"), 0);
		assertEquals(main.getString(R.string.query_conversion), text(weekResult, R.id.frag_query_result_tv_kpi));
		// 20 trades over 150 visitors
		assertEquals("13.33%", text(weekResult, R.id.tv_total_flow));
	}

	@Test
	public void queryByMonthsGivesOnePointAMonthAndOneDaysTrafficOneAnHour() {
		main.findViewById(R.id.layout_discover_query).performClick();
		Fragment query = shown(main);
		query.getView().findViewById(R.id.layout_query_rl_select_group).performClick();
		pickShop("南京路店");

		// last month and this month (this month is selected when the month page opens)
		query.getView().findViewById(R.id.layout_query_rl_select_time).performClick();
		Fragment dates = shown(main);
		dates.getView().findViewById(R.id.tab_month).performClick();
		Fragment monthPage = (Fragment) field(dates, "monthFragment");
		waitFor(() -> monthPage.getView() != null);
		View months = monthPage.getView();
		YearMonth now = YearMonth.now();
		// In January the previous month is December of the previous year, so the left button is
		// pressed before that month is picked.
		if (now.getMonthValue() == 1) {
			months.findViewById(com.caldroid.R.id.left_btn).performClick();
		}
		// The grid index is zero-based by month, e.g. in March last month (February, value 2) is
		// at index 1.
		int last = now.minusMonths(1).getMonthValue() - 1;
		((GridView) months.findViewById(com.caldroid.R.id.month_gridview)).performItemClick(null, last, last);
		dates.getView().findViewById(R.id.btn_ok).performClick();
		query.getView().findViewById(R.id.layout_query_ok).performClick();
		Fragment result = shown(main);
		waitFor(() -> field(result, "datas") != null);
		double[] expected = new double[2];
		int[] traffic = {200, 160, 90};
		for (int i = 0; i < 3; i++) {
			// Days 1 to 3 back go to bucket 1 if they fall in this month, else bucket 0; e.g. on
			// the 2nd yesterday's 200 is this month's and 160 + 90 = 250 is last month's, giving
			// {250, 200}.
			expected[YearMonth.from(TODAY.minusDays(i + 1)).equals(now) ? 1 : 0] += traffic[i];
		}
		assertArrayEquals(expected, (double[]) field(result, "datas"), 0);
		// Labels are the two months as YearMonth strings, last month first.
		assertArrayEquals(new String[] {now.minusMonths(1).toString(), now.toString()}, (String[]) field(result, "lables"));
		assertEquals("450", text(result, R.id.tv_total_flow));
		main.back();

		// yesterday alone: its traffic hour by hour
		query.getView().findViewById(R.id.layout_query_rl_select_time).performClick();
		Fragment day = shown(main);
		// A single tapped day queries that day alone, which returns 24 hourly buckets labelled
		// from "00:00".
		tapDay((CaldroidFragment) field(day, "caldroidFragment"), TODAY.minusDays(1));
		day.getView().findViewById(R.id.btn_ok).performClick();
		query.getView().findViewById(R.id.layout_query_ok).performClick();
		Fragment hours = shown(main);
		waitFor(() -> field(hours, "datas") != null);
		assertEquals(24, ((double[]) field(hours, "datas")).length);
		assertEquals(200, ((double[]) field(hours, "datas"))[0], 0);
		assertEquals("00:00", ((String[]) field(hours, "lables"))[0]);
		assertEquals("200", text(hours, R.id.tv_total_flow));
	}

	@Test
	public void reportTabLinkOpensReportActivityWithItsUrl() throws Exception {
		RadioButton tab = (RadioButton) main.findViewById(R.id.frag_main_rb_mgr);
		tab.setPressed(true);
		tab.performClick();
		// The management tab is page 2 of MainFragment's view pager.
		assertEquals(2, ((ViewPager) field(main.findFrag("MainFragment"), "mViewPager")).getCurrentItem());
		WebView web = (WebView) main.findViewById(R.id.webview);
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		String url = shadowOf(web).getLastLoadedUrl();
		// The report URL points at the stub server and carries the logged-in account's id.
		assertEquals("http://127.0.0.1:" + server.getPort() + "/loginReportForm?accountId=" + Common.ACCOUNT.getAccountId(), url);
		String page = get(url);
		// Each row holds traffic, sales, conversion and per-trade amount: 20 / 200 = 10.00% and
		// 3000.00 / 20 = 150.00.
		assertTrue(page, page.contains(">南京路店</a></td><td>200</td><td>3000.00</td><td>10.00%</td><td>150.00</td>"));
		// 16 / 100 = 16.00% and 2400.00 / 16 = 150.00.
		assertTrue(page, page.contains(">天河路店</a></td><td>100</td><td>2400.00</td><td>16.00%</td><td>150.00</td>"));

		// the user taps the first shop's link
		Matcher href = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
		assertTrue(href.find());
		// HTML escapes & as &amp; inside attributes, so the href is unescaped to the URL a web
		// view would follow.
		String link = href.group(1).replace("&amp;", "&");
		// Returning true means the client handled the URL itself instead of loading it in this web
		// view; here it starts ReportActivity.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(ReportActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(link, open.getStringExtra("url"));
		// Builds the started activity from the recorded intent to check that it loads the url
		// extra.
		ReportActivity report = Robolectric.buildActivity(ReportActivity.class, open).setup().get();
		assertEquals(link, shadowOf((WebView) report.findViewById(R.id.webview)).getLastLoadedUrl());
		// The linked shop page lists a row per day; two days ago had 160 visitors.
		assertTrue(get(link).contains("<td>" + TODAY.minusDays(2) + "</td><td>160</td><td>2400.00</td>"));
	}

	/** What the web view fetches for the url. */
	private static String get(String url) throws Exception {
		// Decodes the whole response as UTF-8; try-with-resources closes the stream even if
		// reading fails.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
