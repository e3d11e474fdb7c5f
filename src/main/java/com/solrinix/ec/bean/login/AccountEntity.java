/*
 * Holds one account's profile fields and its list of bound third-party platforms, and can be
 * passed through an Android Parcel. writeToParcel and CREATOR.createFromParcel must keep the same
 * field order, because Parcel values are read back by position, not by name. The oauth list
 * travels behind a 0/1 flag, so a null list comes back null and an empty list comes back empty.
 */
package com.solrinix.ec.bean.login;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户信息: 登录、注册、查询账户的应答返回, 保存在 Common.ACCOUNT 和 PrefManager
 */
public class AccountEntity implements Parcelable {
	private String accountId;
	private String fullname;
	private String nickname;
	private String username;
	/**
	 * 未绑定时为空或 "null"
	 */
	private String mobile;
	private String email;
	/**
	 * 0 未设置, 1 男, 2 女
	 */
	private int gender;
	/**
	 * 只判断是否为空: 为空表示账户还没有密码
	 */
	private String password;
	private String appSecret;
	private String spreadUrl;
	/**
	 * Null when no list was set; the parcel code keeps null and empty apart.
	 */
	private List<Oauth> oauths;

	/**
	 * Rebuilds an instance with the no-argument constructor and assigns the private fields
	 * directly, so password, which has no setter, is still restored.
	 */
	public static final Parcelable.Creator<AccountEntity> CREATOR = new Creator<AccountEntity>() {
		@Override
		public AccountEntity createFromParcel(Parcel in) {
			// 读取顺序与 writeToParcel 一致
			AccountEntity a = new AccountEntity();
			a.accountId = in.readString();
			a.fullname = in.readString();
			a.nickname = in.readString();
			a.username = in.readString();
			a.mobile = in.readString();
			a.email = in.readString();
			a.gender = in.readInt();
			a.password = in.readString();
			a.appSecret = in.readString();
			a.spreadUrl = in.readString();
			// A flag of 1 means writeToParcel wrote a list, and readList fills a new ArrayList
			// using Oauth's class loader to resolve its entries; on 0, oauths stays null.
			if (in.readInt() == 1) {
				a.oauths = new ArrayList<Oauth>();
				in.readList(a.oauths, Oauth.class.getClassLoader());
			}
			return a;
		}

		@Override
		public AccountEntity[] newArray(int size) {
			return new AccountEntity[size];
		}
	};

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Adding, removing or reordering any write here needs the same change in createFromParcel, or
	 * every later field is read into the wrong slot.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(accountId);
		dest.writeString(fullname);
		dest.writeString(nickname);
		dest.writeString(username);
		dest.writeString(mobile);
		dest.writeString(email);
		dest.writeInt(gender);
		dest.writeString(password);
		dest.writeString(appSecret);
		dest.writeString(spreadUrl);
		// Oauth 是 Serializable, 列表为 null 时只写标记
		dest.writeInt(oauths == null ? 0 : 1);
		if (oauths != null) {
			dest.writeList(oauths);
		}
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	/**
	 * Within this class, password is assigned only in createFromParcel; there is no setter.
	 */
	public String getPassword() {
		return password;
	}

	public String getAppSecret() {
		return appSecret;
	}

	public void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}

	public String getSpreadUrl() {
		return spreadUrl;
	}

	public void setSpreadUrl(String spreadUrl) {
		this.spreadUrl = spreadUrl;
	}

	public List<Oauth> getOauths() {
		return oauths;
	}

	public void setOauths(List<Oauth> oauths) {
		this.oauths = oauths;
	}
}
