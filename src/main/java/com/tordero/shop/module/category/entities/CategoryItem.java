package com.tordero.shop.module.category.entities;

/**
 * Upper-case names match the keys inside each tab's JSON array.
 */
public class CategoryItem {
    public String URL;
    public String CATENAME;

}
