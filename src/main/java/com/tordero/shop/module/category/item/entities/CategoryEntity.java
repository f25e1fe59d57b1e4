/*
 * Empty class used as the payload type of the category response.
 */
package com.tordero.shop.module.category.item.entities;

public class CategoryEntity {
}
