/*
 * Holds one IndexDataEntity rather than a list, unlike HomeDataRsp; it is null until set.
 */
package com.solrinix.ec.bean.home;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 获取首页数据的新版
 */
public class NewHomeDataRsp extends BaseRsp {

    private IndexDataEntity indexdata;

    public IndexDataEntity getIndexdata() {
        return indexdata;
    }

    public void setIndexdata(IndexDataEntity indexdata) {
        this.indexdata = indexdata;
    }
}
