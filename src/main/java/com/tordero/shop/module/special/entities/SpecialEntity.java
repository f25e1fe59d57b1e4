/*
 * Response data type for SpecialRequest; it declares no fields.
 */
package com.tordero.shop.module.special.entities;

public class SpecialEntity {
}
