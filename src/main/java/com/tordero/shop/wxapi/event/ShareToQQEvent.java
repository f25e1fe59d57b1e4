/*
 * Holds one Bitmap, set by the constructor, as a plain event payload.
 */
package com.tordero.shop.wxapi.event;

import android.graphics.Bitmap;

public class ShareToQQEvent {

  public Bitmap bitmap;

  public ShareToQQEvent(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

}
