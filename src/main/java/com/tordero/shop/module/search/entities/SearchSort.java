/*
 * Holder for a sort option's name, sort value and track value, with an empty and a full
 * constructor.
 */
package com.tordero.shop.module.search.entities;

public class SearchSort {
    public String name;

    public SearchSort() {
    }

    public SearchSort(String name, String sort, String track) {
        this.name = name;
        this.sort = sort;
        this.track = track;
    }

    public String sort;
    public String track;
}
