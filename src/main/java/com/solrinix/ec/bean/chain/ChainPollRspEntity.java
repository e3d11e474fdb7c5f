/*
 * Response of a chain poll, built on BaseRsp. It carries a message object, a permission string, a
 * role and a shop, each set or read on its own through a plain getter and setter pair.
 */
package com.solrinix.ec.bean.chain;

import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.RoleEntity;
import com.solrinix.ec.bean.ShopEntity;

public class ChainPollRspEntity extends BaseRsp {

    /**
     * Field names start with a capital letter, so a name-based JSON mapping expects keys spelled
     * the same way. Renaming a field would silently leave it null.
     */
    private ChainPollRspMessage Message;
    private String Permission;
    private RoleEntity Role;
    private ShopEntity Shop;


    public ChainPollRspMessage getMessage() {
        return Message;
    }

    public void setMessage(ChainPollRspMessage message) {
        Message = message;
    }

    public ShopEntity getShop() {
        return Shop;
    }

    public void setShop(ShopEntity shop) {
        Shop = shop;
    }

    public String getPermission() {
        return Permission;
    }

    public void setPermission(String permission) {
        Permission = permission;
    }

    public RoleEntity getRole() {
        return Role;
    }

    public void setRole(RoleEntity role) {
        Role = role;
    }
}
