package com.tordero.shop.module.share;

/**
 * 根据不同的分享内容，走不同的分享流程
 */
public enum ShareContentType {
    /***
     * 分享店铺
     */
    SHOP,
    /***
     * 分享海报
     */
    POSTER,
    /***
     * 分享商品
     */
    GOODS,
    /***
     * 分享连接
     */
    LINK,
    /***
     * 多图分享
     */
    MULTI
}
