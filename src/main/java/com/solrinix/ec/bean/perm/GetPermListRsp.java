/*
 * Response carrying the accounts that hold permissions as HasAccountAck entries; the list stays
 * null until setAccounts is called.
 */
package com.solrinix.ec.bean.perm;

import com.solrinix.ec.bean.BaseRsp;

import java.util.List;

/**
 * 用户权限列表响应消息
 */
public class GetPermListRsp extends BaseRsp {

    private List<HasAccountAck> accounts;

    public List<HasAccountAck> getAccounts() {
        return accounts;
    }

    public void setAccounts(List<HasAccountAck> accounts) {
        this.accounts = accounts;
    }
}
