/*
 * Pages the given guide views and wires the btn_start_use button on the last view. That button
 * clears the first-install flag, starts WelcomeActivity and finishes the guide activity.
 */
package com.solrinix.ec.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixvebex.R;
import com.solrinix.ec.act.WelcomeActivity;
import com.solrinix.ec.db.PrefManager;

import java.util.List;

/**
 * 首次安装的引导页; 最后一页的按钮结束引导: 清除首次安装标记后重新进入欢迎页
 */
public class GuideViewPagerAdapter extends ViewPagerAdapter {

	public GuideViewPagerAdapter(List<View> views, final Activity activity) {
		super(views);
		// The list must be non-empty, and its last view must contain btn_start_use, otherwise get
		// or setOnClickListener throws.
		views.get(views.size() - 1).findViewById(R.id.btn_start_use)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PrefManager.getInstance(activity).changeFirstInstall();
						activity.startActivity(new Intent(activity, WelcomeActivity.class));
						activity.finish();
					}
				});
	}
}
