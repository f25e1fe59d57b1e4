/*
 * One intercept rule: UrlRouter opens page natively when the regex url matches a whole URL.
 */
package com.tordero.shop.module.web.fragment.entities;

public class H5ToNativeConfig {
    public String url;
    public String page;
}
