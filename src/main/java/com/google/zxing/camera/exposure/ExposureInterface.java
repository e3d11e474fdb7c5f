package com.google.zxing.camera.exposure;

import android.hardware.Camera;

/**
 * Sets the camera exposure for the torch state.
 */
public interface ExposureInterface {

	void setExposure(Camera.Parameters parameters, boolean lightOn);

}
