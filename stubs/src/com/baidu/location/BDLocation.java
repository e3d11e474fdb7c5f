// Stand-in for the Baidu location SDK: one location result (only ever built by code, see LocationClient.setLocation).
package com.baidu.location;

public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final float radius;
	private final String addrStr;
	private final String province;
	private final String city;
	private final String district;

	public BDLocation(double latitude, double longitude, float radius, String addrStr,
			String province, String city, String district) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.addrStr = addrStr;
		this.province = province;
		this.city = city;
		this.district = district;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Accuracy in metres. */
	public float getRadius() {
		return radius;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	/** How a network fix was made; null, since no fix comes from the network here. */
	public String getNetworkLocationType() {
		return null;
	}
}
