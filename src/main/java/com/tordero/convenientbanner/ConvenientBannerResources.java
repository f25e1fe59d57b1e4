/*
 * Holds fixed integer resource ids for the banner's views, layouts and styleable attribute,
 * grouped in nested classes in the same layout as an R class.
 */
package com.tordero.convenientbanner;

public final class ConvenientBannerResources {
  public static final class IdResources {
    public static final int cb_item_tag = 0x7f0e0007;

    public static final int cbLoopViewPager = 0x7f0e01bf;

    public static final int loPageTurningPoint = 0x7f0e01c0;

    public static final int txt_page_indicator = 0x7f0e01e8;

  }

  public static final class LayoutResources {
    public static final int include_viewpager = 0x7f040060;

    public static final int page_indicator = 0x7f04006f;

  }

  public static final class StyleableResources {
    /**
     * Attribute ids for reading the banner's styled attributes; ConvenientBanner_canLoop is the
     * index of its single entry.
     */
    public static final int[] ConvenientBanner = {
      0x7f0101cd
    };

    /**
     * Convenient banner can loop.
     *
     * <p><b>Use with:</b> R.styleable.ConvenientBanner
     */
    public static final int ConvenientBanner_canLoop = 0;

  }

}
