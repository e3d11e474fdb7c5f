package com.solrinix.ec.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.AppTestSupport;
import com.solrinix.ec.act.BaseActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.ui.view.CategoryPopMenu;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/**
 * Shop management from the discover tab, with src/test/resources/shop-data.json: 王店长 (a1) is the
 * super manager of 南京路店 (s1, gates 正门 with device 正门设备 and 侧门) and owns the unbound 备用设备.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopMgrFragmentTest extends AppTestSupport {

	private BaseActivity host;

	@Override
	protected String dataFile() {
		return "src/test/resources/shop-data.json";
	}

	private MainActivity openShopMgr() {
		MainActivity main = logIn("13800000001", "123456");
		host = main;
		main.findViewById(R.id.layout_discover_ll_shop).performClick();
		assertTrue(current() instanceof ShopMgrFragment);
		return main;
	}

	private Fragment current() {
		return host.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	private View view(int id) {
		return current().getView().findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private void type(int id, String text) {
		((EditText) view(id)).setText(text);
	}

	private void click(int id) {
		view(id).performClick();
	}

	private void waitForScreen(Class<?> screen) {
		waitFor(() -> screen.isInstance(current()));
	}

	private void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The row a list shows at position (built by its adapter, with the row's own listeners). */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps the row of the list whose text view id shows text. */
	private static void tapRow(ListView list, int id, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = row(list, i);
			if (row.findViewById(id) != null && text.equals(((TextView) row.findViewById(id)).getText().toString())) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	/** What the shop list shows. */
	private List<String> shopList() {
		ListView list = (ListView) view(R.id.frag_shop_mgr_lv);
		List<String> r = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			r.add(list.getAdapter().getItem(i).toString());
		}
		return r;
	}

	private void openShop(String name) {
		waitFor(() -> shopList().contains(name));
		tapRow((ListView) view(R.id.frag_shop_mgr_lv), R.id.mgr_shop_item_tv_name, name);
		waitForScreen(ShopDetailFragment.class);
		waitFor(() -> text(R.id.tv_shop_name).equals(name));
	}

	/** The detail's gate list: gate names, device names and "+" for each gate's bind row. */
	private List<String> gates() {
		ListView list = (ListView) view(R.id.frag_shop_detail_lv);
		List<String> r = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = row(list, i);
			TextView t = (TextView) (row.findViewById(R.id.tv_gate) != null ? row.findViewById(R.id.tv_gate)
					: row.findViewById(R.id.tv_device_name));
			r.add(t == null ? "+" : t.getText().toString());
		}
		return r;
	}

	/** Presses a button of the gate list's row that shows text. */
	private void gateButton(String text, int button) {
		ListView list = (ListView) view(R.id.frag_shop_detail_lv);
		row(list, gates().indexOf(text)).findViewById(button).performClick();
	}

	private void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_two_tv_ok).performClick();
	}

	/** Back as with the system back key, then waits until the screen is shown. */
	private void back(Class<?> to) {
		host.onBackPressed();
		waitForScreen(to);
	}

	/** Taps a wheel rows rows below its middle (the selected row). */
	private static void tapWheel(WheelView wheel, int rows) {
		waitFor(() -> wheel.getHeight() > 0);
		float y = wheel.getHeight() / 2f + rows * wheel.getHeight() / 5f;
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
	}

	private Store.Shop storedShop(String name) {
		for (Store.Shop sh : server.store.shops) {
			if (sh.shopname.equals(name)) {
				return sh;
			}
		}
		return null;
	}

	/** The create form: name, the category 餐饮/快餐 from the pop-up, two gates. */
	private void fillCreateForm(String name, String gate1, String gate2) {
		type(R.id.frag_create_shop_et_name, name);
		click(R.id.frag_create_shop_rl_category);
		CategoryPopMenu menu = (CategoryPopMenu) field(current(), "categoryMenu");
		ListView left = (ListView) field(menu, "mLeftListView");
		waitFor(() -> left.getAdapter() != null && left.getAdapter().getCount() == 3);
		left.performItemClick(null, 1, 1);
		ListView right = (ListView) field(menu, "mRightListView");
		right.performItemClick(null, 1, 1);
		assertEquals("快餐", text(R.id.frag_create_shop_tv_category));
		for (String gate : new String[] {gate1, gate2}) {
			click(R.id.frag_create_shop_rl_add_gate);
			waitForScreen(CreateGateFragment.class);
			type(R.id.et_name, gate);
			click(R.id.tv_save);
			waitForScreen(CreateShopFragment.class);
		}
	}

	@Test
	public void createShopWithTwoGatesShowsInListAndDetail() {
		openShopMgr();
		waitFor(() -> shopList().contains("南京路店"));
		click(R.id.frag_shop_mgr_tv_create);
		waitForScreen(CreateShopFragment.class);
		fillCreateForm("人民广场店", "东门", "北门");
		// a second gate of the same name is refused on the gate screen
		click(R.id.frag_create_shop_rl_add_gate);
		type(R.id.et_name, "东门");
		click(R.id.tv_save);
		assertEquals("出入口东门已存在", ShadowToast.getTextOfLatestToast());
		back(CreateShopFragment.class);
		// rename 北门 to 西门 before the shop exists
		((ViewGroup) view(R.id.frag_create_shop_ll_gates)).getChildAt(1).findViewById(R.id.create_shop_gate_tv_name)
				.performClick();
		waitForScreen(ModifyNameFragment.class);
		type(R.id.frag_modify_name_et_name, "西门");
		click(R.id.frag_modify_name_tv_save);
		waitForScreen(CreateShopFragment.class);
		// address from the area wheels: 上海市 上海市 徐汇区
		click(R.id.frag_create_shop_rl_address);
		waitForScreen(ShopAddressFragment.class);
		tapWheel((WheelView) view(R.id.frag_shop_address_wv_province), 2);
		tapWheel((WheelView) view(R.id.frag_shop_address_wv_area), 1);
		type(R.id.frag_shop_address_et_address, "肇嘉浜路 1 号");
		click(R.id.frag_shop_address_tv_save);
		waitForScreen(CreateShopFragment.class);
		assertEquals("上海市 上海市 徐汇区 肇嘉浜路 1 号", text(R.id.frag_create_shop_tv_address));

		click(R.id.frag_create_shop_tv_save);
		waitForScreen(CreateShopSuccessFragment.class);
		assertTrue(text(R.id.tv).contains("人民广场店"));
		Store.Shop sh = storedShop("人民广场店");
		assertEquals("徐汇区", sh.origin);
		assertEquals("admin", server.store.member(server.store.shopMembers, sh.shopId, "a1").rolename);
		// go on to add a device, then back past the success screen to the list
		click(R.id.btn_create_shop);
		waitForScreen(DeviceMgrFragment.class);
		back(CreateShopSuccessFragment.class);
		back(ShopMgrFragment.class);
		openShop("人民广场店");
		assertEquals("快餐", text(R.id.tv_shop_category));
		assertEquals("肇嘉浜路 1 号", text(R.id.tv_shop_address));
		waitFor(() -> gates().equals(List.of("东门", "+", "西门", "+")));
	}
}
