/*
 * Empty class with no fields, used as the parsed data type of DetailIndexRequest.
 */
package com.tordero.shop.module.detail.index.entities;

public class DetailIndexEntity {
}
