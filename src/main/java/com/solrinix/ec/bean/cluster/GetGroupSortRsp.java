/*
 * Response of the custom tag tree query. It returns NewShopListNode items, the same node type
 * GetShopOnTagTreeRsp uses for its field of the same name.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.shop.NewShopListNode;

import java.util.List;

/**
 * 查询自定义标签树
 */

public class GetGroupSortRsp extends BaseRsp {

    /**
     * |-assistantName:编辑姓名
     */
    private List<NewShopListNode> customerInfoGroups;

    /**
     * Returns the stored list directly, not a copy.
     */
    public List<NewShopListNode> getCustomerInfoGroups() {
        return customerInfoGroups;
    }

    public void setCustomerInfoGroups(List<NewShopListNode> customerInfoGroups) {
        this.customerInfoGroups = customerInfoGroups;
    }
}
