package com.google.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The scan frame laid over the camera preview: a dimmed border around a centred square, and the
 * possible result points found while decoding.
 */
public final class DeviceViewfinderView extends View {

	private static final int MAX_POINTS = 20;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<ResultPoint> points = new ArrayList<ResultPoint>();
	/** Side of the decoded square in camera (landscape) pixels; the result points are relative to it. */
	private int sourceSide;

	public DeviceViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSourceSide(int side) {
		sourceSide = side;
	}

	/** Called from the decode thread. */
	public void addPossibleResultPoint(ResultPoint point) {
		synchronized (points) {
			points.add(point);
			if (points.size() > MAX_POINTS) {
				points.remove(0);
			}
		}
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		int side = Math.min(w, h) * 2 / 3;
		Rect frame = new Rect((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
		paint.setColor(0x60000000);
		canvas.drawRect(0, 0, w, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, w, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, w, h, paint);
		if (sourceSide <= 0) {
			return;
		}
		// The preview is shown turned 90 degrees clockwise: camera (x, y) is (side - y, x) here.
		float scale = side / (float) sourceSide;
		paint.setColor(Color.GREEN);
		synchronized (points) {
			for (ResultPoint p : points) {
				canvas.drawCircle(frame.left + (sourceSide - p.getY()) * scale, frame.top + p.getX() * scale, 4, paint);
			}
		}
	}
}
