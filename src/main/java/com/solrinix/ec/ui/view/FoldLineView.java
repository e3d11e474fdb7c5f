/*
 * Draws a variable-length series of doubles as a yellow line, with a dot and a formatted label per
 * value, over a dashed grid. The scale runs from 0 at the bottom to the series maximum at the top.
 * setCurrentData stores the values and the kpi key that picks the label format, then sizes the
 * slots and the view and finds the maximum. onDraw draws only the grid while the series is empty;
 * otherwise it adds the line, the labelled dots and one bottom tick per value.
 */
package com.solrinix.ec.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.nio.DoubleBuffer;
import java.text.DecimalFormat;

public class FoldLineView extends View{
	
	/**
	 * Starts empty, and eachWidth and dataHeight stay 0 until setCurrentData runs, so before then
	 * onDraw draws only the grid.
	 */
	private double[] todayData = new double[0];
	private double max;
	
	private int mYellowColor;
	private int mGrayColor;
	
	private float density;
	
	private int eachWidth;
	private int totalWidth;
	private int totalHeight;
	private int dataHeight;
	private float topOffset;
	
	/**
	 * Chooses the label format; it must be non-null once the data is non-empty, because equals is
	 * called on it while drawing.
	 */
	private String kpi;
	
	public FoldLineView(Context context) {
		super(context);
		init();
	}
	
	public FoldLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public FoldLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	void init(){
		mGrayColor = Color.rgb(0x99, 0x99, 0x99);
		mYellowColor = Color.rgb(0xf4, 0xa1, 0x00);
		
		density = getResources().getDisplayMetrics().density;
		
		int width = (int) (getResources().getDisplayMetrics().widthPixels - 20 * density);
		totalWidth = width;
		
		// 30dp margins sit above and below the 138dp plot band.
		topOffset = 30 * density;
		totalHeight = (int) (138*density + topOffset + topOffset); //total height
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(totalWidth, totalHeight);
		setLayoutParams(lp);
	}
	
	public void setCurrentData(double[] data, String kpi){
		
		this.kpi = kpi;
		// Copies the data into a new array owned by the view, so later changes to the caller's
		// array are not drawn.
		DoubleBuffer ib = DoubleBuffer.allocate(data.length);
		ib.put(data);
		todayData = ib.array();
		
		int width = (int) (getResources().getDisplayMetrics().widthPixels - 20 * density);
		// Above 7 values a slot is a seventh of the usable width and the view grows past the
		// screen; otherwise the values share the width. Example with 700px usable: 10 values give
		// eachWidth 100 and totalWidth 1000, 4 values give 175, and 0 values keep one full-width
		// slot instead of dividing by zero.
		if (data.length > 7){
			totalWidth = width*data.length/7;
			eachWidth = width/7;
		}else{
			totalWidth = width;
			eachWidth = data.length == 0 ? width : width/data.length;
		}
		totalHeight = (int) (138*density + topOffset + topOffset); //total height
		dataHeight = (int) (138 * density);
		
		calculateMax();
		
		// The layout params are replaced on every call so the view's size follows the series
		// length.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(totalWidth, totalHeight);
		setLayoutParams(lp);
	}
	
	/**
	 * max starts at 0, so an empty, all-zero or all-negative series leaves it at 0, a case the y
	 * mapping handles apart.
	 */
	void calculateMax(){
		max = 0;
		for(double d : todayData){
			if(d > max){
				max = d;
			}	
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawDashLines(canvas);
		
		// getThisWeekLineData sizes its array as 4*(length-1), which would be negative for an
		// empty series, so the line, dots and ticks are skipped then.
		if (todayData.length != 0) {
			drawThisweekLine(canvas);
			drawThisWeekDotAndText(canvas);
			drawMark(canvas);
		}
	}
	
	int getTextWidth(Paint paint, String text){
		int iRet = 0;
		if(text!=null && text.length()>0){
			int len = text.length();
			float[] widths = new float[len];
			paint.getTextWidths(text, widths);
			for(int j=0; j<len; j++){
				 iRet += (int) Math.ceil(widths[j]);
			}
		}
		return iRet;
	}

	void drawThisWeekDotAndText(Canvas canvas){
		Paint p1 = new Paint();
		p1.setStyle(Paint.Style.FILL);
		p1.setColor(Color.argb(0x7a, 0xf9, 0xcd, 0x76));
		p1.setAntiAlias(true);
		
		Paint p2 = new Paint();
		p2.setTextSize(10 * density);
		p2.setStyle(Paint.Style.FILL);
		p2.setAntiAlias(true);
		p2.setColor(mYellowColor);
		
		for(int i=0; i<todayData.length; i++){
			String text = "";
			// An unknown kpi leaves the label empty. trafficIn truncates toward zero, while
			// conversionRate is scaled by 100 with two decimals, so 0.1234 becomes 12.34%.
			if (kpi.equals("trafficIn")){
				text = String.valueOf((int)(todayData[i]));
			}else if(kpi.equals("conversionRate")){
				 DecimalFormat df = new DecimalFormat("0.00");
				 text = df.format(todayData[i] * 100) + "%";
			}else if(kpi.equals("perCustomerTransaction")){
				DecimalFormat df = new DecimalFormat("0.00");
				 text = df.format(todayData[i]);
			}
			
			// Points sit at slot centres.
			int x = eachWidth / 2 + i * eachWidth;
			int y;
			// With max 0 every point lies on the bottom edge of the band; otherwise the value is
			// scaled against max in double math. Example at density 2 (dataHeight 276, topOffset
			// 60) with max 50 and value 25: 276 - 138 + 60 = 198.
			if (max == 0){
				y = (int) (dataHeight + topOffset);
			}else{
				y = (int) (dataHeight - dataHeight * todayData[i] / max + topOffset);
			}
			
			canvas.drawCircle(x, y, 5 * density, p1);
			canvas.drawCircle(x, y, 3 * density, p2);
			
			int textX = x - getTextWidth(p2, text) / 2;
			// Labels always sit 7dp above the dot, centred by half the measured text width.
			int textY = (int) (y - 7 * density);
			canvas.drawText(text, textX, textY, p2);
		}
	}
	
	void drawMark(Canvas canvas){
		Paint p = new Paint();
		p.setColor(mGrayColor);
		p.setStrokeWidth(1 * density);
		p.setAntiAlias(true);
		
		// Draws one tick directly under each point, along the bottom 2dp.
		for(int i=0; i<todayData.length; i++){
			canvas.drawLine(i*eachWidth+eachWidth/2, totalHeight-2*density, i*eachWidth+eachWidth/2, totalHeight, p);			
		}
	}
	
	void drawThisweekLine(Canvas canvas){
		Paint p = new Paint();
		p.setColor(mYellowColor);
		p.setStrokeWidth(1 * density);
		p.setAntiAlias(true);
				
		canvas.drawLines(getThisWeekLineData(), p);
	}
	
	void drawDashLines(Canvas canvas){
		Paint dashPaint = new Paint();
        dashPaint.setAntiAlias(true);  
        dashPaint.setColor(mGrayColor);  
        dashPaint.setStrokeWidth(1 * density);
        dashPaint.setStyle(Paint.Style.STROKE);  
        // This later setAntiAlias(false) is the setting in effect.
        dashPaint.setAntiAlias(false);  
        
        DashPathEffect effect = new DashPathEffect(new float[]{3 * density, 3 * density}, 1 * density);
        dashPaint.setPathEffect(effect); 
        
        // halfWidth comes from integer division. Each guide row at 12, 58, 104 and 150dp is drawn
        // as two paths, 0 to halfWidth and halfWidth to totalWidth.
        float halfWidth = totalWidth / 2;
        
        Path p1 = new Path();
        p1.moveTo(0, 12*density);
        p1.lineTo(halfWidth, 12*density);
        
        Path p2 = new Path();
        p2.moveTo(0, (12+46) * density);
        p2.lineTo(halfWidth, (12+46) * density);
        
        Path p3 = new Path();
        p3.moveTo(0, (12+46+46) * density);
        p3.lineTo(halfWidth, (12+46+46) * density);
        
        Path p4 = new Path();
        p4.moveTo(0, (12+46+46+46) * density);
        p4.lineTo(halfWidth, (12+46+46+46) * density);
        
        Path p5 = new Path();
        p5.moveTo(halfWidth, 12*density);
        p5.lineTo(totalWidth, 12*density);
        
        Path p6 = new Path();
        p6.moveTo(halfWidth, (12+46) * density);
        p6.lineTo(totalWidth, (12+46) * density);
        
        Path p7 = new Path();
        p7.moveTo(halfWidth, (12+46+46) * density);
        p7.lineTo(totalWidth, (12+46+46) * density);
        
        Path p8 = new Path();
        p8.moveTo(halfWidth, (12+46+46+46) * density);
        p8.lineTo(totalWidth, (12+46+46+46) * density);
        
        canvas.drawPath(p1, dashPaint);
        canvas.drawPath(p2, dashPaint);
        canvas.drawPath(p3, dashPaint);
        canvas.drawPath(p4, dashPaint);
        
        canvas.drawPath(p5, dashPaint);
        canvas.drawPath(p6, dashPaint);
        canvas.drawPath(p7, dashPaint);
        canvas.drawPath(p8, dashPaint);
	}
	
	/**
	 * Segments join each value to the next, four floats each; a single value yields an empty array
	 * and so no line.
	 */
	float[] getThisWeekLineData() {
		float[] x = new float[4*(todayData.length-1)];
		
		Point[] p = new Point[todayData.length];
		
		for(int i = 0; i < todayData.length; i++){
			// Uses the same mapping as the dots, so the line passes through them.
			if (max == 0){
				p[i] = new Point(i*eachWidth+eachWidth/2, (int) (dataHeight+topOffset));
			}else{
				p[i] = new Point(i*eachWidth+eachWidth/2, (int) (dataHeight-dataHeight*todayData[i]/max+topOffset));
			}
		}
		
		for(int i = 0; i < todayData.length-1; i++){
			x[i*4] = p[i].x;
			x[i*4+1] = p[i].y;
			
			x[i*4+2] = p[i+1].x;
			x[i*4+3] = p[i+1].y;
		}
		return x;
	}
	
}
