/*
 * A TextView that counts its number toward a target. setValue sets the step to one twentieth of
 * the remaining distance, rounded to two decimals, and posts REFRESH. The handler then shows the
 * current value every 50 ms and adds the step until it reaches or passes the target, where it
 * shows the target and stops. setValue and handleMessage share the value fields and isRefreshing,
 * and both run on the thread that created the view, whose looper the Handler binds to.
 */
package com.solrinix.ec.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class AnimateTextView extends TextView
{
    /**
     * The value on screen. It starts at 0, so the first animation counts up from zero.
     */
    private double mCurValue = 0;
    /**
     * The target, which getValue returns even while the count is still running.
     */
    private double mGalValue;
    /**
     * The step added per tick; it is negative when counting down. If it rounds to 0 the handler
     * shows the target at once: 0 to 0.05 gives 0.0025, which becomes 0.00.
     */
    private double mRate;
    
    /**
     * The "0" pattern keeps no fraction digits, so 12.6 shows as "13".
     */
    DecimalFormat fnum  =  new  DecimalFormat("0"); 
    
    public AnimateTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    public AnimateTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public AnimateTextView(Context context)
    {
        super(context);
    }
    
    public double getValue()
    {
        return mGalValue;
    }
    
    private static final int REFRESH = 1;
    private boolean isRefreshing = false;
    /**
     * Built with no Looper, so it posts to the thread that constructs the view; each tick writes
     * the text from there.
     */
    private Handler mHandler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            switch (msg.what)
            {
            case REFRESH:
                // A positive rate counts up, a negative one counts down, zero shows the target. Either way the last
                // tick writes the exact target, so overshoot from the final step never shows.
                if (mRate > 0)
                {
                    if (mCurValue < mGalValue)
                    {
                        
                        setText(fnum.format(mCurValue));
                        mCurValue = mCurValue + mRate;
                        // Each tick schedules the next one, and the chain ends only when an else
                        // branch runs.
                        mHandler.sendEmptyMessageDelayed(REFRESH, 50);
                        isRefreshing = true;
                        
                    } 
                    else 
                    {
                        setText(fnum.format(mGalValue));
                        mCurValue = mGalValue;
                        isRefreshing = false;
                    }
                } else {
                    if (mRate < 0 && mCurValue > mGalValue)
                    {
                        setText(fnum.format(mCurValue));
                        mCurValue = mCurValue + mRate;
                        mHandler.sendEmptyMessageDelayed(REFRESH, 50);
                        isRefreshing = true;
                    } 
                    else 
                    {
                        setText(fnum.format(mGalValue));
                        mCurValue = mGalValue;
                        isRefreshing = false;
                    }
                }
                break;
            default:
                break;
            }
            return true;
        }
    });
    
    public void setValue(double value)
    {
        if (isRefreshing)
        {
            // Drops the pending tick so two chains never step the same fields. The new count goes
            // on from wherever mCurValue stopped.
            mHandler.removeMessages(REFRESH);
        }
        if (value == mGalValue)
        {
            // 每次数值和上次完全一样时，从零累加
            mCurValue = 0;
        }
        // Set before the first tick, so a setValue call arriving before that tick runs still
        // cancels it.
        isRefreshing = true;
        mGalValue = value;
        // Example: from 0 to 100 the step is 5.0, so there are 20 visible steps plus a final tick
        // that writes the target, about one second in all.
        mRate = (mGalValue - mCurValue) / 20;
        // Rounds half up to two decimals, so 100/3 = 33.333… becomes 33.33. The step count can
        // then differ slightly from 20, and the last tick snaps to the target.
        mRate = new BigDecimal(mRate).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // The first tick is not delayed and runs as soon as the queue reaches it.
        mHandler.obtainMessage(REFRESH).sendToTarget();
    }
}
