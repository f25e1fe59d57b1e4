/*
 * SHImageView calls these through setCompressCallback to rewrite http image URLs before loading
 * and caching them.
 */
package com.tordero.image.option.callback;

/**
 * Turns an image URL into the URL of its compressed or sized copy.
 */
public interface CompressCallback {

    String getSizedUrl(String url, int width, int height, boolean flexible);

    String getCompressedUrl(String url, boolean filterMagicColor);
}
