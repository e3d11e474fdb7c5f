/*
 * A TextView that shrinks its font as the text gets longer. Each setText sets 10sp for more than 9
 * characters, 12sp for 8 or 9, and 14sp otherwise, and then stores the text.
 */
package com.solrinix.ec.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class ChangeTextView extends TextView
{
    public ChangeTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    public ChangeTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public ChangeTextView(Context context)
    {
        super(context);
    }
    
    /**
     * TextView.setText(CharSequence) passes on to setText(CharSequence, BufferType), so this
     * overload also goes through the sizing below.
     */
    public void setText(String text)
    {
        super.setText(text);
    }
    
    @Override
    public void setText(CharSequence text, BufferType type)
    {
        // Example: "12,345.67" has 9 characters and gets 12sp, while "1,234,567.89" has 12 and
        // gets 10sp.
        if (text.length() > 9)
        {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        } else if (text.length() > 7)
        {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else
        {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        super.setText(text, type);
    }
}
