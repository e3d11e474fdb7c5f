/*
 * Search request extending JsonBase with an accountid and a query string.
 */
package com.solrinix.ec.bean.search;

import com.solrinix.ec.bean.JsonBase;

public class SearchReqEntity extends JsonBase {
    /**
     * Both fields are public, so direct writes skip the setters; either path changes the same
     * value.
     */
    public String accountid;
    public String query;

    public String getAccountid() {
        return accountid;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
