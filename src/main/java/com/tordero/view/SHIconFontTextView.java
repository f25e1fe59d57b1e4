/*
 * A TextView that draws with an icon font loaded from the app assets and cached in a static field
 * shared by every instance. setIconText passes its string through Html.fromHtml, so HTML tags and
 * character entities in it are interpreted before display.
 */
package com.tordero.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Class for icon font
 */
public class SHIconFontTextView extends TextView {
  static Typeface iconTypeface;

  public SHIconFontTextView(Context context) {
    super(context);
    initTypeface(context, null);
  }

  public SHIconFontTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initTypeface(context, attrs);
  }

  public SHIconFontTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initTypeface(context, attrs);
  }

  private void initTypeface(Context context, AttributeSet attrs) {
    // Inside the layout editor the default typeface is kept.
    if (this.isInEditMode()) return;
    if (iconTypeface == null) {
      final AssetManager assets = context.getAssets();
      // If loading fails, the error is printed, the cache stays null, and the next instance tries
      // again.
      try {
        iconTypeface = Typeface.createFromAsset(assets, "fonts/iconfont.ttf");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (iconTypeface != null) {
      this.setTypeface(iconTypeface);
    }
  }

  /**
   * 可以把带Html标签的图标编码显示
   */
  public void setIconText(String text) {
    this.setText(Html.fromHtml(text));
  }
}
