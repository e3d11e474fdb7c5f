/*
 * Response carrying an account, a shop and a role. Each is held as a plain reference, set and read
 * through bean accessors with no checks, so any part never set stays null.
 */
package com.solrinix.ec.bean.resetpwd;

import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.RoleEntity;
import com.solrinix.ec.bean.ShopEntity;
import com.solrinix.ec.bean.login.AccountEntity;

public class ResetPassRsp extends BaseRsp {
    /**
     * Field names start with capitals unlike the accessors, so code that reads fields directly
     * sees Account, Shop and Role.
     */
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
