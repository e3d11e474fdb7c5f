/*
 * Converts density-independent pixels to whole screen pixels through TypedValue, rounding to
 * nearest; 10dp at density 1.5 gives 15.
 */
package com.solrinix.ec.ui.view;

import android.content.Context;
import android.util.TypedValue;

class Density {
	
	public static int dp2px(Context context, float dp){
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().
				getDisplayMetrics());
		return Math.round(px);
	}	
}
