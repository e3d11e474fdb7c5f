/*
 * Models one node of a mixed tree whose kind is given by the type string: customer, group, tag,
 * shop or root. Each kind keeps its id, name and child lists in separate fields, and getId,
 * getName and getChildren choose among them by type, so callers can walk the tree without knowing
 * the kind. hasChildren builds on getChildren. These three methods call type.equals, so type must
 * be set before any of them is used.
 */
package com.solrinix.ec.bean.shop;

import com.solrinix.ec.bean.JsonBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewShopListNode extends JsonBase implements Serializable {
    /**
     * id and sort start as non-null strings, so getSort, and getId for an unlisted type, return a
     * string rather than null when never set.
     */
    private String id = "";
    private String parentId;
    private String sort = "";
    private List<NewShopListNode> childList;
    private String type;
    private String name;
    private String customerId;
    private String groupId;
    private String groupname;
    private String tagname;
    private String tagId;
    private String shopId;
    private String shopname;
    private boolean flag;
    private List<NewShopListNode> groupList;
    private List<NewShopListNode> tagList;
    private boolean asDefault;
    private boolean locked;
    private List<NewShopListNode> shopList;

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isAsDefault() {
        return asDefault;
    }

    public void setAsDefault(boolean asDefault) {
        this.asDefault = asDefault;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * Picks the id field that matches type: a node with type shop and shopId set returns shopId
     * even if id was also set. Root and any other type fall back to id, and a null type throws
     * NullPointerException.
     */
    public String getId() {
        if(type.equals("customer")){
            return customerId;
        } else if(type.equals("group")){
            return groupId;
        } else if(type.equals("tag")){
            return tagId;
        } else if(type.equals("shop")){
            return shopId;
        }
        return id;
    }

    /**
     * Customer and root nodes return groupList, and group nodes return tagList, as the node's own
     * list, so changes to the returned list change the node; a null list is returned as null.
     */
    public List<NewShopListNode> getChildren() {
        List<NewShopListNode> childs = null;
        if(type.equals("customer")){
            childs = groupList;
        } else if(type.equals("group")){
            childs = tagList;
        } else if(type.equals("tag")){
            childs = new ArrayList<NewShopListNode>();
            if (shopList != null){
                childs.addAll(shopList);
            }
            if (tagList != null){
                childs.addAll(tagList);
            }
        } else if(type.equals("shop")){
            // Shops are leaves, and any type not matched above also yields null.
            childs = null;
        } else if(type.equals("root")){
            childs = groupList;
        }
        return childs;
    }
    
    /**
     * True only when getChildren returns a non-empty list, so shop nodes, unknown types and null
     * or empty lists all give false; a tag node rebuilds its merged list on every call.
     */
    public boolean hasChildren() {
        List<NewShopListNode> childs = getChildren();
        return childs != null && childs.size() > 0;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Like getId, chooses the name field by type; customer, root and any unlisted type read name.
     */
    public String getName() {
        if(type.equals("customer")){
            return name;
        } else if(type.equals("group")){
            return groupname;
        } else if(type.equals("tag")){
            return tagname;
        } else if(type.equals("shop")){
            return shopname;
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public List<NewShopListNode> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<NewShopListNode> groupList) {
        this.groupList = groupList;
    }

    public List<NewShopListNode> getChildList() {
        return childList;
    }

    public void setChildList(List<NewShopListNode> childList) {
        this.childList = childList;
    }

    public List<NewShopListNode> getTagList() {
        return tagList;
    }

    public void setTagList(List<NewShopListNode> tagList) {
        this.tagList = tagList;
    }

    public List<NewShopListNode> getShopList() {
        return shopList;
    }

    public void setShopList(List<NewShopListNode> shopList) {
        this.shopList = shopList;
    }

}
