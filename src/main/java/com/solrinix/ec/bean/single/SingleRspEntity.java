/*
 * Response bean that adds an account, a shop and a role to the common fields inherited from
 * BaseRsp. Each one is stored and returned by reference through plain accessors, so a caller that
 * changes a returned object changes the one this response holds.
 */
package com.solrinix.ec.bean.single;

import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.RoleEntity;
import com.solrinix.ec.bean.ShopEntity;
import com.solrinix.ec.bean.login.AccountEntity;

public class SingleRspEntity extends BaseRsp{
	
	private AccountEntity Account;
	private ShopEntity Shop;
	private RoleEntity Role;
	
	public AccountEntity getAccount() {
		return Account;
	}
	public void setAccount(AccountEntity account) {
		Account = account;
	}
	public ShopEntity getShop() {
		return Shop;
	}
	public void setShop(ShopEntity shop) {
		Shop = shop;
	}
	public RoleEntity getRole() {
		return Role;
	}
	public void setRole(RoleEntity role) {
		Role = role;
	}
	
	

}
