/*
 * Exposure strategy whose setExposure leaves the camera parameters untouched, whatever lightOn is.
 */
package com.google.zxing.camera.exposure;

import android.hardware.Camera;

/**
 * Default managed camera exposure interface.
 * 
 */
public final class DefaultExposureInterface implements ExposureInterface {

	@Override
	public void setExposure(Camera.Parameters parameters, boolean lightOn) {
	}

}
