/*
 * Two share kinds, DETAIL and LINK, with no data attached.
 */
package com.tordero.shop.module.share;

public enum ShareType {
    DETAIL, LINK
}
