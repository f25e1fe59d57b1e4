/*
 * One entry of a category tab, parsed from that tab's JSON list; being Serializable, it can be
 * stored in a Bundle or Intent.
 */
package com.tordero.shop.module.category.entities;

import java.io.Serializable;

public class CategoryItem implements Serializable {
    public String URL;
    public String CATENAME;

}
