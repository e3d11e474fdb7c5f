/*
 * Pairs an account id with a white flag for an authorized account; the flag is false until
 * setWhite is called.
 */
package com.solrinix.ec.bean.perm;

/**
 * 授权用户实体对象
 */
public class AuthorizeAccountEntity {

    private String accountId;
    private boolean isWhite;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public boolean isWhite() {
        return isWhite;
    }

    public void setWhite(boolean white) {
        isWhite = white;
    }
}
