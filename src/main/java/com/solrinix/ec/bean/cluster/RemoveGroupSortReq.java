/*
 * Request to delete a tag group. It carries the group's ID and the remover's ID as plain strings
 * on top of BaseReq.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseReq;

/**
 * 标签
 */
public class RemoveGroupSortReq extends BaseReq {

    /**
     * 联系人ID
     */
    private String groupId;
    /**
     * 操作人ID
     */
    private String remover;

    /**
     * Neither value is checked, so null or empty strings reach the request unchanged.
     */
    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getRemover() {
        return remover;
    }

    public void setRemover(String remover) {
        this.remover = remover;
    }
}
