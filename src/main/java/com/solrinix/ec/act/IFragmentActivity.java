package com.solrinix.ec.act;

import android.support.v4.app.Fragment;

/**
 * 承载各个 Fragment 的 Activity 所实现的接口
 */
public interface IFragmentActivity {

	/** 页面显示时由 Fragment 回报其编号(FragmentHelper.FRAG_*) */
	void onFragmentShow(int id);

	/** 显示一个 Fragment, addToBackStack 为 false 时替换当前页面而不留在返回栈 */
	void showFrag(Fragment fragment, boolean addToBackStack);

	/** 返回到标签为 tag 的 Fragment */
	void showFrag(String tag);

	Fragment findFrag(String tag);
}
