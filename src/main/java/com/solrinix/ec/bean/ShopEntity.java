/*
 * Parcelable holder for one linked shop, made of twelve string fields that default to the empty
 * string. writeToParcel writes the fields in a fixed order and CREATOR.createFromParcel reads them
 * back through the setters in that same order. Adding, removing or reordering a field means
 * changing both methods together, or values land in the wrong fields. getters and setters pass
 * values through unchanged, and toString lists every field.
 */
package com.solrinix.ec.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 关联的店铺
 * 
 */
public class ShopEntity implements Parcelable {
	private String shoparea = "";
	private String shopid = "";
	private String shopclose = "";
	private String shoptype = "";
	private String shopbrandid = "";
	private String shopopen = "";
	private String shopcategoryid = "";
	private String shopareaid = "";
	private String shopaddress = "";
	private String shopname = "";
	private String shopcategory = "";
	private String shopbrand = "";

	/**
	 * Builds a new entity and reads strings in exactly the order writeToParcel wrote them; the
	 * setters store any null they get as it is.
	 */
	public static final Parcelable.Creator<ShopEntity> CREATOR = new Creator<ShopEntity>() {
		@Override
		public ShopEntity[] newArray(int size) {
			return new ShopEntity[size];
		}

		@Override
		public ShopEntity createFromParcel(Parcel in) {
			ShopEntity shopEntity = new ShopEntity();
			shopEntity.setShoparea(in.readString());
			shopEntity.setShopid(in.readString());
			shopEntity.setShopclose(in.readString());
			shopEntity.setShoptype(in.readString());
			shopEntity.setShopbrandid(in.readString());
			shopEntity.setShopopen(in.readString());
			shopEntity.setShopcategoryid(in.readString());
			shopEntity.setShopareaid(in.readString());
			shopEntity.setShopaddress(in.readString());
			shopEntity.setShopname(in.readString());
			shopEntity.setShopcategory(in.readString());
			shopEntity.setShopbrand(in.readString());
			return shopEntity;
		}
	};

	@Override
	public int describeContents() {
		// Returns 0 because only strings are written, with no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order: area, id, close, type, brand id, open, category id, area id, address, name,
		// category, brand; this must match createFromParcel.
		dest.writeString(shoparea);
		dest.writeString(shopid);
		dest.writeString(shopclose);
		dest.writeString(shoptype);
		dest.writeString(shopbrandid);
		dest.writeString(shopopen);
		dest.writeString(shopcategoryid);
		dest.writeString(shopareaid);
		dest.writeString(shopaddress);
		dest.writeString(shopname);
		dest.writeString(shopcategory);
		dest.writeString(shopbrand);
	}

	public String getShoparea() {
		return shoparea;
	}

	public void setShoparea(String shoparea) {
		this.shoparea = shoparea;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getShopclose() {
		return shopclose;
	}

	public void setShopclose(String shopclose) {
		this.shopclose = shopclose;
	}

	public String getShoptype() {
		return shoptype;
	}

	public void setShoptype(String shoptype) {
		this.shoptype = shoptype;
	}

	public String getShopbrandid() {
		return shopbrandid;
	}

	public void setShopbrandid(String shopbrandid) {
		this.shopbrandid = shopbrandid;
	}

	public String getShopopen() {
		return shopopen;
	}

	public void setShopopen(String shopopen) {
		this.shopopen = shopopen;
	}

	public String getShopcategoryid() {
		return shopcategoryid;
	}

	public void setShopcategoryid(String shopcategoryid) {
		this.shopcategoryid = shopcategoryid;
	}

	public String getShopareaid() {
		return shopareaid;
	}

	public void setShopareaid(String shopareaid) {
		this.shopareaid = shopareaid;
	}

	public String getShopaddress() {
		return shopaddress;
	}

	public void setShopaddress(String shopaddress) {
		this.shopaddress = shopaddress;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getShopcategory() {
		return shopcategory;
	}

	public void setShopcategory(String shopcategory) {
		this.shopcategory = shopcategory;
	}

	public String getShopbrand() {
		return shopbrand;
	}

	public void setShopbrand(String shopbrand) {
		this.shopbrand = shopbrand;
	}

	@Override
	public String toString() {
		// Lists each field by name, for logging.
		return "ShopEntity [shoparea=" + shoparea + ", shopid=" + shopid + ", shopclose=" + shopclose + ", shoptype="
				+ shoptype + ", shopbrandid=" + shopbrandid + ", shopopen=" + shopopen + ", shopcategoryid="
				+ shopcategoryid + ", shopareaid=" + shopareaid + ", shopaddress=" + shopaddress + ", shopname="
				+ shopname + ", shopcategory=" + shopcategory + ", shopbrand=" + shopbrand + "]";
	}

}
