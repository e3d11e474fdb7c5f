/*
 * Request to delete a permission subject: it names the requesting account, the id of the subject
 * to remove and a white flag, all plain fields on top of BaseReq.
 */
package com.solrinix.ec.bean.perm;

import com.solrinix.ec.bean.BaseReq;

public class DeletePermPersonReq extends BaseReq {
    private String accountId;//用户的id
    private String delId;//指被删除的主体
    /**
     * A primitive boolean starts as false when never set, which matches the 0 case in the note
     * beside it.
     */
    private boolean isWhite;// 1:请求被删除者是, 0:请求被删除者没有

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getDelId() {
        return delId;
    }

    public void setDelId(String delId) {
        this.delId = delId;
    }

    public boolean isWhite() {
        return isWhite;
    }

    public void setWhite(boolean white) {
        isWhite = white;
    }
}
