/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.tordero.shop.common.placeholder;

public class EmptyHolder {
}
