/*
 * Subclasses TextView with just the three standard constructors passed straight through, adding no
 * behaviour of its own.
 */
package com.solrinix.ec.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class DisappearTextView extends TextView{

	public DisappearTextView(Context context) {
		super(context);
	}

	public DisappearTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DisappearTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
