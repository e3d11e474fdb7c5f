/*
 * Request extending BaseReq with three strings: content, scanway and accountId. Each is stored and
 * returned exactly as given, with no parsing or validation, and is null until set.
 */
package com.solrinix.ec.bean.scan;

import com.solrinix.ec.bean.BaseReq;

public class ScanReq extends BaseReq {
    private String content;

    private String scanway;
    private String accountId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getScanway() {
        return scanway;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setScanway(String scanway) {
        this.scanway = scanway;
    }
}
