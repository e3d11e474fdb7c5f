/*
 * Stacks a FoldLineView chart, a 1dp divider and a row of centred text labels in a vertical
 * LinearLayout inside this FrameLayout. setBottomDatas rebuilds the labels with the same column
 * rule CubicView uses (at most seven columns across the screen width less 20dp, widening the row
 * beyond that), so labels line up under columns of that width. setCurrentData forwards the values
 * and kpi string to the FoldLineView.
 */
package com.solrinix.ec.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldroid.R;

public class CustomChartView extends FrameLayout {
	private LinearLayout container;
	private String[] datas;
	private FoldLineView flv;
	private LinearLayout llText;
	private float density;
	private int eachWidth;

	public CustomChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initial(context);
	}

	public CustomChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initial(context);
	}

	public CustomChartView(Context context) {
		super(context);
		initial(context);
	}

	void initial(Context context) {
		density = getResources().getDisplayMetrics().density;
		container = new LinearLayout(context);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		container.setLayoutParams(lp);
		container.setOrientation(LinearLayout.VERTICAL);
		addView(container);
		flv = new FoldLineView(context);
		llText = new LinearLayout(context);
		container.addView(flv);
		View view = new View(context);
		LinearLayout.LayoutParams linearLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, (int) (1 * density));
		view.setBackgroundColor(getResources().getColor(R.color.divider_color));
		view.setLayoutParams(linearLp);
		container.addView(view);
		container.addView(llText);
	}

	public void setBottomDatas(String[] data) {
		// The label row is rebuilt from scratch on each call, so earlier labels never remain.
		llText.removeAllViews();
		LinearLayout.LayoutParams lp = null;
		LinearLayout.LayoutParams llTextLp = null;
		int width = (int) (getResources().getDisplayMetrics().widthPixels - 20 * density);
		int textWidth;
		int totalWidth = 0;
		// Ten labels on a 1020px-wide area give textWidth 145 and a 1450px row; an empty array
		// throws ArithmeticException at the division below.
		if (data.length > 7) {
			textWidth = width / 7;
			totalWidth = textWidth * data.length;
			lp = new LinearLayout.LayoutParams(textWidth, LayoutParams.FILL_PARENT);
		} else {
			textWidth = width / data.length;
			totalWidth = width;
			lp = new LinearLayout.LayoutParams(textWidth, LayoutParams.FILL_PARENT);
		}
		// The row is fixed at 30dp high, and each label fills that height.
		llTextLp = new LinearLayout.LayoutParams(totalWidth, (int) (30 * density));
		llText.setLayoutParams(llTextLp);
		for (int i = 0; i < data.length; i++) {
			TextView tv = new TextView(getContext());
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(getResources().getColor(R.color.text_color));
			tv.setTextSize(12f);
			tv.setText(data[i]);
			tv.setLayoutParams(lp);
			llText.addView(tv);
		}
	}

	void scrollTo(final CustomHScrollView csv, final int i) {
		// Posting defers the scroll until work already queued on the scroll view, such as a
		// pending layout, has run.
		csv.post(new Runnable() {
			@Override
			public void run() {
				csv.smoothScrollTo(i, 0);
			}
		});
	}

	public void setCurrentData(double[] data, String kpi) {
		flv.setCurrentData(data, kpi);
	}
}
