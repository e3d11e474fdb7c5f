/*
 * Response mapping tags to shops. It reuses NewShopListNode, as GetGroupSortRsp does, under the
 * same customerInfoGroups field name.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.shop.NewShopListNode;

import java.util.List;

/**
 * 查询标签和店铺的关系
 */

public class GetShopOnTagTreeRsp extends BaseRsp {
    /**
     *  |-shopname:店铺名
     * |-shopcode:店铺名对应的sellerId
     * |-mobile:电话
     * |-assistantName:编辑姓名
     */
    private List<NewShopListNode> customerInfoGroups;

    /**
     * The getter and setter share the list reference, so edits to it reach this response.
     */
    public List<NewShopListNode> getCustomerInfoGroups() {
        return customerInfoGroups;
    }

    public void setCustomerInfoGroups(List<NewShopListNode> customerInfoGroups) {
        this.customerInfoGroups = customerInfoGroups;
    }
}
