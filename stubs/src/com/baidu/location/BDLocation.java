// Stand-in for the Baidu location SDK: one location result. The stand-in LocationClient never has a fix (it reports
// null), so no BDLocation is ever built; the getters are what the callers read from a real one.
package com.baidu.location;

public class BDLocation {
	public double getLatitude() {
		return 0;
	}

	public double getLongitude() {
		return 0;
	}

	/** Accuracy in metres. */
	public float getRadius() {
		return 0;
	}

	public String getAddrStr() {
		return null;
	}

	public String getProvince() {
		return null;
	}

	public String getCity() {
		return null;
	}

	public String getDistrict() {
		return null;
	}

	public String getNetworkLocationType() {
		return null;
	}
}
