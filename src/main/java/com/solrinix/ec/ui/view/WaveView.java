/*
 * Animates a translucent grey filled circle that grows from a fixed centre 140dp right of and
 * below the top-left corner, then restarts from a smaller size. startWave starts a Timer whose
 * background thread posts a message every 50ms to the view's Handler. The Handler enlarges radius
 * and invalidates on its own thread. stopWave cancels the timer, sets radius to zero and redraws.
 */
package com.solrinix.ec.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class WaveView extends View {

	private int radius;
	private int color;

	private Paint mPaint;

	private float centerX;
	private float centerY;

	private float denstiy;

	/**
	 * Uses the looper of the thread that constructs the view, so radius changes and invalidate run
	 * there rather than on the timer thread.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Drops ticks that were already queued when stopWave cleared the timer.
			if (timer == null) {
				return true;
			}
			// Grows 3dp per tick until past 140dp, then jumps back to 50dp. Example at density 2:
			// from 100px it reaches 286px after 31 ticks and resets on the next tick, about 1.6s
			// per cycle.
			if (radius <= 140 * denstiy) {
				radius += 3 * denstiy;
			} else {
				radius = (int) (50 * denstiy);
			}
			invalidate();
			return true;
		}
	});

	public WaveView(Context context) {
		super(context);
		initial(context);
	}

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initial(context);
	}

	public WaveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initial(context);
	}

	void initial(Context context) {

		denstiy = context.getResources().getDisplayMetrics().density;

		radius = 0;
		color = Color.argb(100, 218, 218, 218);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(color);
		mPaint.setStyle(Paint.Style.FILL);

		centerX = 140 * denstiy;
		centerY = 140 * denstiy;
	}

	private Timer timer;
	private static final long TIME_INTERVAL = 50L;

	public void startWave() {
		// Calling this again while running does nothing.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					mHandler.obtainMessage().sendToTarget();
				}
			}, 0, TIME_INTERVAL);
		}
	}

	public void stopWave() {
		if (timer != null) {
			timer.cancel();
			timer = null;
			radius = 0;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawCircle(centerX, centerY, radius, mPaint);
	}
}
