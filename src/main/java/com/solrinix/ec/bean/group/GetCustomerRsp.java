/*
 * Pairs one CustomerRsp with a list of HasAccountAck entries; setters store the passed references
 * and getters return those same references, so neither the list nor the customer is copied.
 */
package com.solrinix.ec.bean.group;

import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.perm.HasAccountAck;

import java.util.List;

/**
 * 查看客户
 */
public class GetCustomerRsp extends BaseRsp {

    private List<HasAccountAck> accounts;

    private CustomerRsp customer;

    public List<HasAccountAck> getAccounts() {
        return accounts;
    }

    public void setAccounts(List<HasAccountAck> accounts) {
        this.accounts = accounts;
    }

    public CustomerRsp getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerRsp customer) {
        this.customer = customer;
    }
}
