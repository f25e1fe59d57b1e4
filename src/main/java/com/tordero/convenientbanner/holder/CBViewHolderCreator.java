/*
 * Supplies a new page holder on each call; the banner casts the result to Holder.
 */
package com.tordero.convenientbanner.holder;

/**
 * Hands the banner the Holder for a page.
 */
public interface CBViewHolderCreator {

    Object createHolder();
}
