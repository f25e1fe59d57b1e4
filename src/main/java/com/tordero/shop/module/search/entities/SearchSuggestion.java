/*
 * One suggested search word with a numeric amount attached to it.
 */
package com.tordero.shop.module.search.entities;

/**
 * 提示数据
 */
public class SearchSuggestion {
    public String word;
    public long amount;
}
