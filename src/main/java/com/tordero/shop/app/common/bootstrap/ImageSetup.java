/*
 * Sets up the image view library once at startup. It receives its own OkHttpClient carrying the
 * app's HttpInterceptor, plus a CompressCallback that passes URL resizing and compression to
 * ImageUtil with the arguments unchanged. Nothing is stored here beyond what SHImageView keeps.
 */
package com.tordero.shop.app.common.bootstrap;

import android.app.Application;

import com.tordero.image.SHImageView;
import com.tordero.image.option.callback.CompressCallback;
import com.tordero.network.base.interceptor.HttpInterceptor;
import com.tordero.shop.common.util.ImageUtil;

import okhttp3.OkHttpClient;

/**
 * 图片相关配置
 */
public class ImageSetup {

    public static void init(Application application) {
        SHImageView.init(application, new OkHttpClient.Builder()
                .addInterceptor(new HttpInterceptor())
                .build());

        SHImageView.setCompressCallback(new CompressCallback() {
            @Override
            public String getSizedUrl(String url, int width, int height, boolean flexible) {
                return ImageUtil.getSizedImageUrl(url, width, height, flexible);
            }

            @Override
            public String getCompressedUrl(String url, boolean filterMagicColor) {
                return ImageUtil.getCompressedImageUrl(url, filterMagicColor);
            }
        });
    }
}
