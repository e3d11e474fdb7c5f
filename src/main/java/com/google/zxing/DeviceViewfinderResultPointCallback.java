/*
 * Forwards each candidate point the decoder reports to the viewfinder view through
 * addPossibleResultPoint.
 */
package com.google.zxing;

final class DeviceViewfinderResultPointCallback implements ResultPointCallback {

	private final DeviceViewfinderView viewfinderView;

	DeviceViewfinderResultPointCallback(DeviceViewfinderView viewfinderView) {
		this.viewfinderView = viewfinderView;
	}

	@Override
	public void foundPossibleResultPoint(ResultPoint point) {
		viewfinderView.addPossibleResultPoint(point);
	}

}
