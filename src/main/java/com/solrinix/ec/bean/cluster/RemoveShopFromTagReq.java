/*
 * Request to remove tagged shops, carrying an ID string and the remover's ID.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseReq;

/**
 * 批量删除打标签店铺
 */
public class RemoveShopFromTagReq extends BaseReq {

    /**
     * Both fields start as null and are set only through their setters.
     */
    private String id;
    private String remover;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRemover() {
        return remover;
    }

    public void setRemover(String remover) {
        this.remover = remover;
    }
}
