/*
 * Wraps one Bitmap in a public field that is assigned once by the constructor.
 */
package com.tordero.shop.wxapi.event;

import android.graphics.Bitmap;

/**
 * 将分享到朋友圈的Bitmap post出去
 */
public class ShareToTimeLineEvent {

  public Bitmap bitmap;

  public ShareToTimeLineEvent(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

}
