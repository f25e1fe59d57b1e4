/*
 * Empty type with no fields or methods.
 */
package com.tordero.shop.module.web.fragment.entities;

public class WebEntity {
}
