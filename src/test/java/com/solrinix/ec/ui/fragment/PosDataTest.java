/*
 * Tests POS entry, history and detail with Robolectric, logged in against a test server loaded
 * from a report data file. Before each test the server's POS records are cleared, the app logs in,
 * waits for the home title and opens the query tab, where the POS row sits. enter drives the whole
 * entry screen, picking the shop through pick and, for a past day, a calendar. openHistory and
 * rows read back what the history screen holds. Private fields are read with the field helper
 * where a screen shows no text for a value.
 */
package com.solrinix.ec.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvebex.R;
import com.roomorama.caldroid.CaldroidFragment;
import com.solrinix.ec.AppTestSupport;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.bean.home.Home5KpiDataEntity;
import com.solrinix.ec.bean.pos.QueryPosEntity;
import com.solrinix.ec.bean.shop.NewShopListNode;
import com.solrinix.ec.bean.shop.PosHistoryItem;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * POS entry, history and detail after a login, with the two shops of
 * src/test/resources/report-counts.json (the account manages both); the file's sales records are
 * left out, so the history holds only what these tests enter.
 */
@RunWith(RobolectricTestRunner.class)
public class PosDataTest extends AppTestSupport {

	/**
	 * The date the tests enter as today; entries for this day go through a confirmation dialog in
	 * enter.
	 */
	private static final LocalDate TODAY = LocalDate.now();
	private MainActivity main;

	@Override
	protected String dataFile() {
		// Makes the test support load this data file into the server instead of its default.
		return "src/test/resources/report-counts.json";
	}

	@Before
	public void logInFirst() {
		server.store.pos.clear();
		main = logIn("13800000001", "123456");
		// Waits until the home screen shows the cluster title after login, and only then switches
		// tabs.
		waitFor(() -> "示例连锁".equals(text(main.findViewById(R.id.layout_new_home_title_txt))));
		tapTab(R.id.frag_main_rb_query);
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private static String text(Fragment screen, int id) {
		return text(screen.getView().findViewById(id));
	}

	private void tapTab(int id) {
		RadioButton tab = (RadioButton) main.findViewById(id);
		// The tab is held pressed during the click and released after, as a finger tap would leave
		// it.
		tab.setPressed(true);
		tab.performClick();
		tab.setPressed(false);
	}

	/** Opens the POS entry screen and picks the shop on its shop screen. */
	private Fragment openEntry(String shop) {
		main.findViewById(R.id.layout_discover_rl_pos).performClick();
		// shown returns the screen the entry tap opened.
		Fragment input = shown(main);
		input.getView().findViewById(R.id.select_shop_layout).performClick();
		pick(shop);
		assertEquals(shop, text(input, R.id.text_shop));
		return input;
	}

	/** Taps the shop of that name on the POS shop screen. */
	private void pick(String shop) {
		ListView shops = (ListView) shown(main).getView().findViewById(R.id.frag_pos_select_shop_lv);
		// Waits until both shops of the data file are listed, so the name lookup below sees every
		// shop.
		waitFor(() -> shops.getAdapter().getCount() == 2);
		for (int i = 0; i < shops.getAdapter().getCount(); i++) {
			if (shop.equals(((NewShopListNode) shops.getAdapter().getItem(i)).getName())) {
				// No row view is passed; the list's item click is driven by position alone.
				shops.performItemClick(null, i, i);
				return;
			}
		}
		// A name not in the list fails the test.
		throw new AssertionError(shop + " not offered");
	}

	/** Enters one day's sales for the shop; today's entry is confirmed in the dialog. */
	private void enter(String shop, LocalDate day, String amount, String trades, String items) {
		Fragment input = openEntry(shop);
		// Only a past day needs the calendar; for today the test leaves the screen's date as it
		// is.
		if (!day.equals(TODAY)) {
			input.getView().findViewById(R.id.date_layout).performClick();
			// The calendar fragment is read from the screen's private field caldroidFragment and
			// the day is tapped there; the screen then shows the day as yyyy-MM-dd, like
			// LocalDate.toString.
			tapDay((CaldroidFragment) field(shown(main), "caldroidFragment"), day);
			assertEquals(day.toString(), text(input, R.id.text_date));
		}
		((EditText) input.getView().findViewById(R.id.edit_total_money)).setText(amount);
		((EditText) input.getView().findViewById(R.id.edit_total_trades)).setText(trades);
		((EditText) input.getView().findViewById(R.id.edit_total_quantity)).setText(items);
		input.getView().findViewById(R.id.btn_ok).performClick();
		// A save for today asks first in a dialog naming the shop, and confirming it sends the
		// entry.
		if (day.equals(TODAY)) {
			Dialog confirm = ShadowDialog.getLatestDialog();
			assertTrue(text(confirm.findViewById(R.id.dailog_one_tv_tips)).contains(shop));
			confirm.findViewById(R.id.dialog_two_tv_ok).performClick();
		}
		// After the save the app returns to the main fragment and toasts success.
		waitFor(() -> shown(main) instanceof MainFragment);
		assertEquals(main.getString(R.string.input_pos_success), ShadowToast.getTextOfLatestToast());
	}

	/** Opens the history from the POS entry screen. */
	private Fragment openHistory() {
		main.findViewById(R.id.layout_discover_rl_pos).performClick();
		shown(main).getView().findViewById(R.id.frag_input_pos_data_tv_history).performClick();
		return shown(main);
	}

	/** The history's records as "shop day amount". */
	@SuppressWarnings("unchecked")
	private static List<String> rows(Fragment history) {
		List<String> r = new ArrayList<>();
		// The history mixes date rows and records; only items of type data are records, so an
		// entry of 1000 reads back as shop, day and 1000.00.
		for (PosHistoryItem item : (List<PosHistoryItem>) field(history, "datas")) {
			if ("data".equals(item.getType())) {
				QueryPosEntity e = (QueryPosEntity) item;
				r.add(e.getShopname() + " " + e.getTradeDay() + " " + e.getAmount());
			}
		}
		return r;
	}

	@Test
	public void enteredDaysShowInTheFullHistoryAndInTheShopsHistory() {
		enter("南京路店", TODAY.minusDays(1), "1000", "10", "15");
		enter("南京路店", TODAY, "1200.5", "12", "18");
		enter("天河路店", TODAY.minusDays(1), "800", "8", "8");

		Fragment history = openHistory();
		// Newest day first, and amounts show two decimals, so the typed 1200.5 reads 1200.50.
		List<String> all = Arrays.asList("南京路店 " + TODAY + " 1200.50", "南京路店 " + TODAY.minusDays(1) + " 1000.00",
				"天河路店 " + TODAY.minusDays(1) + " 800.00");
		waitFor(() -> rows(history).size() == 3);
		assertEquals(all, rows(history));

		// pulling loads the next page, which is empty
		PullToRefreshListView list = (PullToRefreshListView) history.getView().findViewById(R.id.frag_pos_history_lv);
		pullDown(list);
		waitFor(() -> main.getString(R.string.no_more).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(all, rows(history));

		history.getView().findViewById(R.id.frag_pos_history_rl_shop).performClick();
		pick("南京路店");
		// Choosing one shop narrows the history to that shop's two records.
		waitFor(() -> rows(history).size() == 2);
		assertEquals(all.subList(0, 2), rows(history));
	}

	@Test
	public void detailShowsTheAmountsEntered() {
		enter("天河路店", TODAY.minusDays(2), "2345.6", "7", "9");
		Fragment history = openHistory();
		waitFor(() -> rows(history).size() == 1);
		// row 0 is the date above the record, and the list's pull header comes before both
		ListView list = (ListView) ((PullToRefreshListView) history.getView().findViewById(R.id.frag_pos_history_lv)).getChildAt(1);
		list.performItemClick(null, 2, 2);
		Fragment detail = shown(main);
		waitFor(() -> text(detail, R.id.frag_pos_detail_tv_shop).length() > 0);
		assertEquals("天河路店", text(detail, R.id.frag_pos_detail_tv_shop));
		assertEquals(TODAY.minusDays(2).toString(), text(detail, R.id.frag_pos_detail_tv_exchange_time));
		assertEquals("2345.60", text(detail, R.id.frag_pos_detail_tv_amount));
		assertEquals("7", text(detail, R.id.frag_pos_detail_tv_number));
		assertEquals("9", text(detail, R.id.frag_pos_detail_tv_peices));
		// The input time is when the record was saved, so it starts with today's date.
		assertTrue(text(detail, R.id.frag_pos_detail_input_time).startsWith(TODAY.toString()));
	}

	@Test
	public void anAmountReachesTheServerWithItsPointUnderACommaLocale() {
		Locale before = Locale.getDefault();
		// The German locale writes decimals with a comma; the server must still get 1200.50 from
		// the typed 1200.5.
		Locale.setDefault(Locale.GERMANY);
		try {
			enter("南京路店", TODAY, "1200.5", "12", "18");
		} finally {
			Locale.setDefault(before);
		}
		assertEquals(new BigDecimal("1200.50"), server.store.pos.get(0).amount);
	}

	@Test
	public void emptyAmountIsRefusedOnTheScreen() {
		Fragment input = openEntry("南京路店");
		((EditText) input.getView().findViewById(R.id.edit_total_trades)).setText("3");
		((EditText) input.getView().findViewById(R.id.edit_total_quantity)).setText("3");
		input.getView().findViewById(R.id.btn_ok).performClick();
		// With no amount the screen only toasts: no confirmation shows, the screen stays, and
		// nothing reaches the server.
		assertEquals(main.getString(R.string.input_pos_please_money), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals(input, shown(main));
		assertTrue(server.store.pos.isEmpty());
	}

	/** Today's per-customer sale on the home dashboard. */
	private BigDecimal perCustomerSaleToday() {
		// Maps DAY_OF_WEEK, Sunday 1 to Saturday 7, to a Monday-first index: Monday (2+5)%7 gives
		// 0, Saturday (7+5)%7 gives 5, Sunday (1+5)%7 gives 6.
		int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
		// This week's per-customer sales come from the home fragment's private homeData field,
		// indexed by that day.
		return ((Home5KpiDataEntity) field(main.findFrag("MainFragment"), "homeData")).getThisWeekPerSaleData()[today];
	}

	/** Back on the home tab, pulls the dashboard down until it shows that per-customer sale and stops refreshing. */
	private void refreshHome(BigDecimal perCustomerSale) {
		tapTab(R.id.frag_main_rb_home);
		ViewGroup refresh = (ViewGroup) main.findViewById(R.id.layout_new_home_pull_refresh_scrollview);
		pullDown(refresh);
		// the refresh header (the first child) goes when the refresh is complete
		waitFor(() -> perCustomerSale.compareTo(perCustomerSaleToday()) == 0 && refresh.getChildAt(0).getVisibility() == View.GONE);
	}

	@Test
	public void savedSalesChangeTheDashboardsPerCustomerSale() {
		// Once the dashboard has loaded, today's per-customer sale is zero before any entry.
		waitFor(() -> perCustomerSaleToday() != null);
		assertEquals(0, perCustomerSaleToday().signum());

		enter("南京路店", TODAY, "1200", "12", "18");
		// 1200 over 12 trades gives 100.
		refreshHome(new BigDecimal(100));

		// the same day again replaces the first entry
		tapTab(R.id.frag_main_rb_query);
		enter("南京路店", TODAY, "1500", "12", "18");
		// 1500 over the same 12 trades gives 125, and the store still holds a single record, so
		// the second entry for the day replaced the first.
		refreshHome(new BigDecimal(125));
		assertEquals(1, server.store.pos.size());
	}
}
