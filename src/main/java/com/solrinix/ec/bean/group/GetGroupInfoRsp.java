/*
 * Holds a HasAccountAck list and one GroupRsp; both are stored and returned by reference, with no
 * copying or null checks, so unset fields read as null.
 */
package com.solrinix.ec.bean.group;

import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.perm.HasAccountAck;

import java.util.List;

/**
 * 查看集团
 */
public class GetGroupInfoRsp extends BaseRsp {

    private List<HasAccountAck> accounts;

    private GroupRsp group;

    public List<HasAccountAck> getAccounts() {
        return accounts;
    }

    public void setAccounts(List<HasAccountAck> accounts) {
        this.accounts = accounts;
    }

    public GroupRsp getGroup() {
        return group;
    }

    public void setGroup(GroupRsp group) {
        this.group = group;
    }
}
