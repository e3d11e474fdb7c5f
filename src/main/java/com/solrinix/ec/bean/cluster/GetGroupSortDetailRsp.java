/*
 * Response of a tag-group detail query. Its groups are NewShopListNode items, the same node type
 * the tag tree responses use.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.shop.NewShopListNode;

import java.util.List;

/**
 * 标签分组 详情
 */

public class GetGroupSortDetailRsp extends BaseRsp {

    /**
     * Null when unset; callers should check before iterating.
     */
    private List<NewShopListNode> groups;

    public List<NewShopListNode> getGroups() {
        return groups;
    }

    public void setGroups(List<NewShopListNode> groups) {
        this.groups = groups;
    }
}
