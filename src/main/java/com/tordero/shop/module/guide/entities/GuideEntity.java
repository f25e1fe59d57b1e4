/*
 * Holds a list of banners, each with an image URL and a link URL.
 */
package com.tordero.shop.module.guide.entities;

import java.util.List;

public class GuideEntity {

    public List<BannersBean> banners;

    public static class BannersBean {

        public String imageUrl;
        public String linkUrl;
    }
}
