/*
 * Base for the app's activities, handling runtime permissions and fragment navigation inside
 * R.id.fragment_container. checkPermission asks only for missing permissions and keeps the
 * listener and rationale until onRequestPermissionsResult. showFrag, findFrag and back work with
 * back stack entries named after the fragment's tag, so a tag can later be used to return to or
 * find a page. onBackPressed goes through back, so the current fragment can handle back itself.
 */
package com.solrinix.ec.act;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;

import com.ixvebex.R;
import com.solrinix.ec.ui.fragment.BaseFragment;
import com.solrinix.ec.ui.fragment.IFragment;
import com.solrinix.ec.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 基类: 运行时权限申请, 以及承载 Fragment 的页面切换(返回栈名称即 Fragment 的 TAG)
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * Request code that onRequestPermissionsResult uses to recognise its own result.
	 */
	private static final int REQUEST_PERMISSIONS = 1000;

	public interface CheckPermListener {
		/** 所需权限均已获得 */
		void superPermission();
	}

	private CheckPermListener mPermListener;
	private int mRationaleRes;

	/**
	 * 检查权限, 全部已授予时直接回调, 否则向用户申请, 被拒绝时提示 rationaleRes
	 */
	public void checkPermission(CheckPermListener listener, int rationaleRes, String... perms) {
		List<String> denied = new ArrayList<String>();
		for (String perm : perms) {
			if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
				denied.add(perm);
			}
		}
		// If nothing is missing the listener runs at once and no request is made; an empty perms
		// list also ends here.
		if (denied.isEmpty()) {
			if (listener != null) {
				listener.superPermission();
			}
			return;
		}
		// Kept for onRequestPermissionsResult; a second request before the result replaces them.
		mPermListener = listener;
		mRationaleRes = rationaleRes;
		ActivityCompat.requestPermissions(this, denied.toArray(new String[denied.size()]), REQUEST_PERMISSIONS);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode != REQUEST_PERMISSIONS) {
			return;
		}
		// An empty result means the request was interrupted, so neither the listener nor the
		// rationale runs.
		if (grantResults.length == 0) {
			return;
		}
		// One denied permission is enough to show the rationale and skip the listener.
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				AppUtils.showToast(this, getString(mRationaleRes));
				return;
			}
		}
		if (mPermListener != null) {
			mPermListener.superPermission();
		}
	}

	public void showFrag(Fragment fragment, boolean addToBackStack) {
		FragmentManager fm = getSupportFragmentManager();
		// Fragments extending BaseFragment name themselves through tag(); other fragments use
		// their class simple name.
		String tag = fragment instanceof BaseFragment ? ((BaseFragment) fragment).tag()
				: fragment.getClass().getSimpleName();
		// Example: with stack [A, B] showing B, showFrag(C, false) pops B and then pushes C,
		// giving [A, C]; with an empty stack C replaces the container as the bottom page.
		if (!addToBackStack && fm.getBackStackEntryCount() > 0) {
			// 替换当前页面: 当前页面出栈后, 新页面接在它原来的位置
			fm.popBackStackImmediate();
			addToBackStack = true;
		}
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fragment_container, fragment, tag);
		if (addToBackStack) {
			ft.addToBackStack(tag);
		}
		// Allowing state loss keeps a call after onSaveInstanceState from throwing;
		// executePendingTransactions makes the page current before the method returns.
		ft.commitAllowingStateLoss();
		fm.executePendingTransactions();
	}

	public void showFrag(String tag) {
		FragmentManager fm = getSupportFragmentManager();
		for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
			if (tag.equals(fm.getBackStackEntryAt(i).getName())) {
				// Flag 0 pops the entries above tag and leaves tag itself on top.
				fm.popBackStackImmediate(tag, 0);
				return;
			}
		}
		// 不在返回栈中的即为首页面: 清空返回栈
		if (fm.findFragmentByTag(tag) != null) {
			fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
	}

	public Fragment findFrag(String tag) {
		return getSupportFragmentManager().findFragmentByTag(tag);
	}

	public void back() {
		FragmentManager fm = getSupportFragmentManager();
		Fragment current = fm.findFragmentById(R.id.fragment_container);
		// The current fragment gets the first chance, then the back stack; with nothing left the
		// activity closes.
		if (current instanceof IFragment && ((IFragment) current).supportBack()) {
			((IFragment) current).back();
		} else if (fm.getBackStackEntryCount() > 0) {
			fm.popBackStackImmediate();
		} else {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		back();
	}
}
