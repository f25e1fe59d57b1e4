/*
 * A plain holder with one public image URL field and no behaviour.
 */
package com.tordero.shop.module.splash.entities;

public class SplashResult
{
    //----------------------------------------------------------------------
    // Fields
    //----------------------------------------------------------------------
    public String imageUrl;
}
