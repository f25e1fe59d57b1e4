/*
 * A Scroller that ignores the duration its caller asks for and uses its own value instead: 800 ms
 * by default, or zero when instant is true.
 */
package com.tordero.convenientbanner;

import android.content.Context;
import android.widget.Scroller;

/**
 * Customized scroller of which the duration the scrolling take is changeable.
 */
public class PageScroller extends Scroller {
  private int duration = 800;
  private boolean instant;

  public PageScroller(Context context) {
    super(context);
  }

  @Override
  public void startScroll(int startX, int startY, int dx, int dy, int duration) {
    // The caller's duration is dropped; for example, a request for 200 still scrolls for 800
    // unless setDuration changed it.
    super.startScroll(startX, startY, dx, dy, instant ? 0 : this.duration);
  }

  @Override
  public void startScroll(int startX, int startY, int dx, int dy) {
    super.startScroll(startX, startY, dx, dy, instant ? 0 : duration);
  }

  public int getScrollDuration() {
    return duration;
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }
}
