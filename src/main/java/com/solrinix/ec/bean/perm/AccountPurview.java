/*
 * Serializable holder for one user permission entry, made of three independent string fields:
 * category, name and id. Nothing checks or links them, so any of them may be null until its setter
 * is called.
 */
package com.solrinix.ec.bean.perm;

import java.io.Serializable;

/**
 * 用户权限
 */
public class AccountPurview implements Serializable {
    /**
     * 权限分类
     */
    private String category;
    /**
     * 权限的名称
     */
    private String purview;
    /**
     * 权限的id
     */
    private String purviewId;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPurview() {
        return purview;
    }

    public void setPurview(String purview) {
        this.purview = purview;
    }

    public String getPurviewId() {
        return purviewId;
    }

    public void setPurviewId(String purviewId) {
        this.purviewId = purviewId;
    }
}
