/*
 * Request to edit a grant: it names the grantee, the target account group, the role to give, an
 * end date and whether that date applies, plus the grant source, all as plain fields over BaseReq.
 */
package com.solrinix.ec.bean.perm;

import com.solrinix.ec.bean.BaseReq;

/**
 * 编辑授权请求消息
 */
public class EditGrantorReq extends BaseReq {

    /**
     * 被授权人Id
     */
    private String hasId;

    /**
     * 需要赋权的人群id
     */
    private String accountId;
    /**
     * 赋予的角色
     */
    private String roleId;
    /**
     * 权限截此日期,0无日期，0)(默认为0
     */
    private String closed;
    /**
     * 是否有权限期限，false)(默认为false
     */
    private boolean timeout;
    /**
     * 赋权源：-1为编辑
     */
    private String category;

    public String getHasId() {
        return hasId;
    }

    public void setHasId(String hasId) {
        this.hasId = hasId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    /**
     * closed is kept as a string, so an unset value is null rather than the 0 given as its default
     * in the field note.
     */
    public String getClosed() {
        return closed;
    }

    public void setClosed(String closed) {
        this.closed = closed;
    }

    /**
     * timeout is a primitive boolean, so it starts false, which matches its documented default.
     */
    public boolean isTimeout() {
        return timeout;
    }

    public void setTimeout(boolean timeout) {
        this.timeout = timeout;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
