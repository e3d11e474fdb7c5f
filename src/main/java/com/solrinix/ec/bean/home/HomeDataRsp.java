/*
 * Carries a list of IndexDataEntity under indexdata, whereas NewHomeDataRsp holds a single
 * IndexDataEntity.
 */
package com.solrinix.ec.bean.home;

import com.solrinix.ec.bean.BaseRsp;

import java.util.List;

public class HomeDataRsp extends BaseRsp {

    private List<IndexDataEntity> indexdata;

    public List<IndexDataEntity> getIndexdata() {
        return indexdata;
    }

    public void setIndexdata(List<IndexDataEntity> indexdata) {
        this.indexdata = indexdata;
    }
}
