/*
 * Response body for a category query: it adds a list of category entries to the shared fields
 * inherited from BaseRsp.
 */
package com.solrinix.ec.bean.categories;

import com.google.gson.annotations.Expose;
import com.solrinix.ec.bean.BaseRsp;

import java.util.List;

public class CategoriesRspEntity extends BaseRsp {

    @Expose
    private List<CategoriesEntity> Categories;

    public List<CategoriesEntity> getCategories() {
        return Categories;
    }

    public void setCategories(List<CategoriesEntity> categories) {
        Categories = categories;
    }
}
