package com.solrinix.ec.bean.categories;

/**
 * 店铺类别 (字段未知, 无读取方)
 */
public class CategoriesEntity {
}
