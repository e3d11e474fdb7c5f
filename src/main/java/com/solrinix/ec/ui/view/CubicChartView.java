/*
 * Pairs a CubicView chart with a row of tappable labels and keeps the two in step. setBottomDatas
 * builds one label per string. setCurrentData gives the chart four series, scrolls the enclosing
 * CustomHScrollView toward its end and selects the last entry. A tap on a label, or on the chart
 * through the same listener, highlights that label, moves the chart's position and notifies
 * OnItemClickListener. setBottomDatas must run before setCurrentData, because selecting the last
 * flow index needs a label at that index.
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

public class CubicChartView extends FrameLayout
{
    private CubicView flv;
    private LinearLayout llText;
    
    private float density;
    
    private LinearLayout container;

    /**
     * The label row width from the last setBottomDatas call, used as the scroll target; it is 0
     * before that call.
     */
    private int totalWidth;
    
    public interface OnItemClickListener
    {
        void onItemClicked(int position);
    }
    
    private OnItemClickListener mOnItemClickListener;
    
    public CubicChartView(final Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initial(context);
    }
    
    public CubicChartView(final Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initial(context);
    }
    
    public CubicChartView(final Context context)
    {
        super(context);
        initial(context);
    }
    
    void initial(final Context context)
    {
        density = getResources().getDisplayMetrics().density;
        container = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(lp);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
        
        // 添加折线图
        flv = new CubicView(context);
        // mOnClickListener is a field initializer, so it is already set when the constructor calls
        // initial(). Any view it handles must carry its Integer index as its tag.
        flv.setCvOnClicklisteners(mOnClickListener);
        
        // 添加数据区域
        llText = new LinearLayout(context);

        container.addView(flv);
        container.addView(llText);
    }
    
    // 设置底部文本数据
    public void setBottomDatas(String[] datas)
    {
        // Old labels are removed so repeated calls replace the row instead of appending.
        llText.removeAllViews();

        // 获取屏幕宽度，计算数据区域、文本区域宽度
        int width = (int) (getResources().getDisplayMetrics().widthPixels - 20 * density);//屏幕宽度-20dp
        // 最多显示七个
        int textWidth;
        // More than seven labels share one-seventh widths and scroll: 1020 px with 10 labels gives
        // 145 each and 1450 in total. Seven or fewer split the screen, so 4 labels get 255 each.
        // The array must be non-empty, or the division by length fails.
        if (datas.length > 7)
        {
            textWidth = width / 7;
            totalWidth = datas.length * textWidth;
        } else
        {
            textWidth = width / datas.length;
            totalWidth = width;
        }
        
        // 数据区域的布局
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(textWidth, LayoutParams.MATCH_PARENT);
        // The row is 45dp high and exactly totalWidth wide, so the scroll view can reach the last
        // label.
        LinearLayout.LayoutParams llTextLp = new LinearLayout.LayoutParams(totalWidth, (int) (45 * density));
        llText.setLayoutParams(llTextLp);
        
        // 循环添加文本区域
        for (int i = 0; i < datas.length; i++)
        {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            
            // 添加数据
            tv.setTextColor(getResources().getColor(R.color.text_color));
            tv.setTextSize(12);
            tv.setText(datas[i]);
            
            // 数据触发点击事件
            tv.setOnClickListener(mOnClickListener);
            // The index stored here is read back in onClick to find the position.
            tv.setTag(i);

            tv.setLayoutParams(textLp);
            llText.addView(tv);
        }
    }
    
    private OnClickListener mOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // 获取对象的位置
            Integer i = (Integer) v.getTag();
            // The label is highlighted and the chart moved before the callback runs, so the
            // listener sees the new selection already on screen.
            setCurrenTime(i);
            flv.setCurrentPosition(i);
            if (mOnItemClickListener != null)
            {
                mOnItemClickListener.onItemClicked(i);
            }
        }
    };
    
    public void setOnItemClickListener(OnItemClickListener listener)
    {
        mOnItemClickListener = listener;
    }
    
    void scrollTo(final CustomHScrollView csv, final int i)
    {
        csv.post(new Runnable()
        {
            public void run()
            {
                csv.smoothScrollTo(i, 0);
            }
        });
    }
    
    public void setCurrentData( int[] flowData, float[] conversionData, float[] saleData, float[] perSaleData)
    {
        // The series go to the chart unchecked, and flowData's length sets the selected index
        // below.
        flv.setCurrentData( flowData, conversionData, saleData, perSaleData);
        
        // 添加完数据后，滑动到最右侧
        CustomHScrollView csv = (CustomHScrollView) ((CustomHScrollView) getParent().getParent());
        // Targets the full row width to bring the last entries into view. The view must be
        // attached inside a CustomHScrollView two levels up.
        scrollTo(csv, totalWidth);
        
        // 默认选中最后一天
        if (mOnItemClickListener != null)
        {
            // The listener gets the last index, 29 for 30 entries, so flowData must be non-empty.
            mOnItemClickListener.onItemClicked( flowData.length - 1);
        }

        // 高亮底部文本
        setCurrenTime(flowData.length- 1);
    }

    
    /** 高亮指定位置的文本
     */
    public void setCurrenTime(int position)
    {
        // Resets every label to the plain colour first, so only one stays highlighted.
        for (int i = 0; i < llText.getChildCount(); i++)
        {
            TextView view = (TextView) llText.getChildAt(i);
            view.setTextColor(getResources().getColor(R.color.text_color));
        }
        // The position must be a valid label index, or tv is null.
        TextView tv = (TextView) llText.getChildAt(position);
        tv.setTextColor(getResources().getColor(com.ixvebex.R.color.title_color));
    }
    
    /**
     * 取得折线图
     */
    public CubicView getChartView()
    {
        // Gives callers direct access to the chart, which this view does not track.
        return flv;
    }
    
    public void clearData()
    {
        // Only the chart is cleared. The bottom labels and totalWidth stay until setBottomDatas is
        // called again.
        flv.clearData();
    }
}
