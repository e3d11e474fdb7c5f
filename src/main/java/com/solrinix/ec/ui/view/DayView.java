/*
 * Draws a fixed 24-slot line chart of two int series on one shared vertical scale from min to max.
 * All 24 lastWeekData values get a gray line and labelled dots, while todayData gets a yellow line
 * and haloed dots only up to currentPosition. setData copies both series, rescales through
 * calculateMax and calls invalidate. onDraw then layers the dashed grid, both lines, the dots with
 * value labels and the bottom ticks. init sizes the view much wider than the screen.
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

public class DayView extends View{
	
	/**
	 * Each series holds exactly 24 entries; setData fills them in place and the draw loops index
	 * 0..23, or 0..currentPosition for today.
	 */
	private int[] todayData = new int[24];
	private int[] lastWeekData = new int[24];
	/**
	 * min and max bound the shared vertical scale; calculateMax keeps max - min at least 1, so the
	 * divisions in the y mapping never hit zero.
	 */
	private int max;
	private int min;
	
	private int mYellowColor;
	private int mGrayColor;
	
	private float density;
	
	private int eachWidth;
	private int totalWidth;
	private int totalHeight;
	private int dataHeight;
	private float topOffset;
	
	/**
	 * Index of the highlighted slot; it must lie in 0..23 because today's dots and line read
	 * todayData up to it inclusive.
	 */
	private int currentPosition = 0;
	
	public DayView(Context context) {
		super(context);
		init();
	}
	
	public DayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public DayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	void init(){
		mGrayColor = Color.rgb(0x99, 0x99, 0x99);
		mYellowColor = Color.rgb(0xf4, 0xa1, 0x00);
		
		density = getResources().getDisplayMetrics().density;
		
		// Usable width is the screen minus 20dp; a slot is a seventh of it and the view spans 25
		// slots, so points at (i+1)*eachWidth fit. Example: 700px usable gives eachWidth 100 and
		// totalWidth 2500, with the last point at x 2400.
		int width = (int) (getResources().getDisplayMetrics().widthPixels - 20 * density);
		totalWidth = width*25/7;
		eachWidth = width/7;
				
		// The 138dp plot band sits between two 32dp margins, so labels of the highest and lowest
		// points stay inside the view.
		topOffset = 32 * density;
		totalHeight = (int) (138*density + topOffset + topOffset); //total height
		dataHeight = (int) (138 * density);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(totalWidth, totalHeight);
		setLayoutParams(lp);
		
		// On the all-zero arrays this yields max 1 and min 0, so a draw before setData does not
		// divide by zero.
		calculateMax();
	}
	
	/**
	 * Scans both series together for one shared range; max starts at 0, so it never ends below 0.
	 */
	void calculateMax(){
		max = 0;
		min = Integer.MAX_VALUE;
		for(int d : todayData){
			if(d > max){
				max = d;
			}
			if (d < min){
				min = d;
			}
		}
		
		for(int e : lastWeekData){
			if (e > max){
				max = e;
			}
			if (e < min){
				min = e;
			}
		}
		// When every value is at or below 0, max stays 0 and the range is forced to 0..1.
		if (max == 0){
			max = 1;
			min = 0;
		} else if (max == min){
			// keep (max - min) non-zero when all values are equal
			max = min + 1;
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawDashLines(canvas);
		drawLastWeekLine(canvas);
		drawThisweekLine(canvas);
		drawLastWeekDotAndText(canvas);
		drawThisWeekDotAndText(canvas);
		
		drawMark(canvas);
	}
	
	/**
	 * Four dashed guides 46dp apart, at 12, 58, 104 and 150dp from the top, run across the whole
	 * width; the dashes are 3dp on and 3dp off with a 1dp phase.
	 */
	void drawDashLines(Canvas canvas){
		Paint dashPaint = new Paint();
        dashPaint.setAntiAlias(true);  
        dashPaint.setColor(Color.rgb(0xcc, 0xcc, 0xcc));  
        dashPaint.setStrokeWidth(1 * density);
        dashPaint.setStyle(Paint.Style.STROKE);  
        dashPaint.setAntiAlias(true);  
        
        DashPathEffect effect = new DashPathEffect(new float[]{3 * density, 3 * density}, 1 * density);
        dashPaint.setPathEffect(effect); 
        
        Path p1 = new Path();
        p1.moveTo(0, 12*density);
        p1.lineTo(totalWidth, 12*density);
        
        Path p2 = new Path();
        p2.moveTo(0, (12+46) * density);
        p2.lineTo(totalWidth, (12+46) * density);
        
        Path p3 = new Path();
        p3.moveTo(0, (12+46+46) * density);
        p3.lineTo(totalWidth, (12+46+46) * density);
        
        Path p4 = new Path();
        p4.moveTo(0, (12+46+46+46) * density);
        p4.lineTo(totalWidth, (12+46+46+46) * density);
        
        canvas.drawPath(p1, dashPaint);
        canvas.drawPath(p2, dashPaint);
        canvas.drawPath(p3, dashPaint);
        canvas.drawPath(p4, dashPaint);
	}
	
	void drawLastWeekDotAndText(Canvas canvas){
		Paint p2 = new Paint();
		p2.setStyle(Paint.Style.FILL);
		p2.setColor(mGrayColor);
		p2.setTextSize(10 * density);
		p2.setAntiAlias(true);
		
		// The highlighted slot gets a 14dp label pushed a further 5dp from its dot and a 4.8dp
		// dot; the other slots use 12dp text and 3dp dots.
		for(int i = 0; i < 24; i++){
			
			float offset = 0;
			if(currentPosition == i){
				offset = 5 * density;
				p2.setTextSize(14*density);
			}else{
				p2.setTextSize(12*density);
			}
			
			int x = i*eachWidth+eachWidth;
			// Integer math truncates dataHeight*(v-min)/(max-min) before topOffset is added.
			// Example at density 2 (dataHeight 276, topOffset 64) with min 10, max 30 and v 20:
			// 276 - 138 + 64 = 202. Here min maps to 340 and max to 64.
			int y = (int) (dataHeight-dataHeight*(lastWeekData[i]-min)/(max-min)+topOffset);
			canvas.drawCircle(x, y, i == currentPosition ? 4.8f*density:3 * density, p2);
			
			int textX = x - getTextWidth(p2, String.valueOf(lastWeekData[i])) / 2;
			// The label goes 5dp above the dot when this value beats today's, otherwise 15dp below
			// it, so a slot's two labels separate. On a tie, today's label goes above and this one
			// below.
			int textY = (int) (y - (lastWeekData[i] > todayData[i] ? 5 * density + offset: -15 * density - offset));
			canvas.drawText(String.valueOf(lastWeekData[i]), textX, textY, p2);
		}
	}
	
	/**
	 * Sums the rounded-up width of each character, and null or empty text gives 0; callers
	 * subtract half of it to centre a label on x.
	 */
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

	/**
	 * Does not call invalidate, so the new position shows on the next redraw, such as the one
	 * setData requests.
	 */
	public void setCurrentPosition(int position){
		currentPosition = position;
	}
	
	void drawThisWeekDotAndText(Canvas canvas){
		Paint p1 = new Paint();
		p1.setStyle(Paint.Style.FILL);
		p1.setAntiAlias(true);
		p1.setColor(Color.argb(0x7a, 0xf9, 0xcd, 0x76));
		
		Paint p2 = new Paint();
		p2.setTextSize(10 * density);
		p2.setStyle(Paint.Style.FILL);
		p2.setAntiAlias(true);
		p2.setColor(mYellowColor);
		
		for(int i=0; i<currentPosition+1; i++){
			
			float offset = 0;
			if (currentPosition == i){
				offset = 5 * density;
				p2.setTextSize(14*density);
			}else{
				p2.setTextSize(12 * density);
			}
			
			int x=i*eachWidth+eachWidth;
			int y=(int) (dataHeight-dataHeight*(todayData[i]-min)/(max-min)+topOffset);
			
			// Draws a translucent halo under a solid dot, both larger for the highlighted slot.
			canvas.drawCircle(x, y, i == currentPosition ? 8 * density : 5 * density, p1);
			canvas.drawCircle(x, y, i == currentPosition ? 4.8f*density:3 * density, p2);
			
			int textX = x - getTextWidth(p2, String.valueOf(todayData[i])) / 2;
			// Mirrors the last-week rule but with >=, so on a tie today's label sits 7dp above its
			// dot.
			int textY = (int) (y - (todayData[i] >= lastWeekData[i] ? 7 * density + offset: -17 * density - offset));
			canvas.drawText(String.valueOf(todayData[i]), textX, textY, p2);
		}
	}
	
	void drawMark(Canvas canvas){
		Paint p = new Paint();
		p.setColor(mGrayColor);
		p.setStrokeWidth(1 * density);
		p.setAntiAlias(true);
		
		// Draws 25 ticks at half-slot positions along the bottom 2dp, so they fall between point
		// columns.
		for(int i=0; i<25; i++){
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
	
	void drawLastWeekLine(Canvas canvas){
		
		Paint p = new Paint();
		p.setColor(mGrayColor);
		p.setStrokeWidth(1 * density);
		p.setAntiAlias(true);
				
		canvas.drawLines(getLastWeekLineData(), p);
	}
	
	/**
	 * Builds drawLines input, four floats (x0, y0, x1, y1) per segment, for the segments joining
	 * points 0..currentPosition. Example: currentPosition 2 fills entries 0..7 with segments 0-1
	 * and 1-2.
	 */
	float[] getThisWeekLineData() {
		float[] x = new float[4*(currentPosition+2)];
		
		Point[] p = new Point[currentPosition+2];
		
		for(int i = 0; i < currentPosition + 1; i++){
			p[i] = new Point(i*eachWidth+eachWidth, (int) (dataHeight-dataHeight*(todayData[i]-min)/(max-min)+topOffset));
		}
		
		for(int i = 0; i < currentPosition; i++){
			x[i*4] = p[i].x;
			x[i*4+1] = p[i].y;
			
			x[i*4+2] = p[i+1].x;
			x[i*4+3] = p[i+1].y;
		}
		return x;
	}
	
	float[] getLastWeekLineData(){
		// 23 segments join the 24 points, giving 92 floats.
		float[] x = new float[(24-1)*4];
		Point[] p = new Point[24];
		
		for(int i = 0; i < 24; i++){
			p[i] = new Point(i*eachWidth+eachWidth, (int) (dataHeight-dataHeight*(lastWeekData[i]-min)/(max-min)+topOffset));
		}
		
		for(int i = 0; i < 24-1; i++){
			x[i*4] = p[i].x;
			x[i*4+1] = p[i].y;
			
			x[i*4+2] = p[i+1].x;
			x[i*4+3] = p[i+1].y;
		}
		return x;
	}

	/**
	 * Both arguments need at least 24 entries, and their values are copied, so later changes to
	 * the caller's arrays are not drawn.
	 */
	public synchronized void setData(int[] today, int[] lastWeek){
		for(int i = 0; i < todayData.length; i++){
			todayData[i] = today[i];
		}
		for(int i = 0; i < lastWeekData.length; i++){
			lastWeekData[i] = lastWeek[i];
		}
		
		// Rescales before invalidate so the next onDraw uses the new range.
		calculateMax();
		invalidate();
	}
	
}
