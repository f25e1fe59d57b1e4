/*
 * Builds one cell of the bottom bar: a LinearLayout that takes a weighted share of the width and
 * centres a square image view showing the bar's normal image URL. A click listener is attached to
 * both the cell and the icon, so a tap on either is handled. The caller maps the click back to a
 * tab with getIndex.
 */
package com.tordero.shop.module.main;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tordero.image.SHImageView;
import com.tordero.core.util.DensityUtil;
import com.tordero.shop.common.AppContextHolder;
import com.tordero.shop.module.main.entities.MainBar;

public class MainBarItem {
    Context context;
    LinearLayout container;
    SHImageView icon;
    static int barSize;
    int index;

    public MainBarItem(Context context, MainBar bar, int index) {
        this.context = context;
        this.index = index;
        // barSize is static and shared by every item; zero means it has not been computed yet, so
        // the conversion runs only when the first item is created.
        if (barSize == 0) {
            barSize = DensityUtil.dp2px(AppContextHolder.context,45f);
        }
        bind(bar);
    }

    public SHImageView getIcon() {
        return icon;
    }

    public View getView() {
        return container;
    }

    public int getIndex(){
        return  index;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        container.setOnClickListener(onClickListener);
        icon.setOnClickListener(onClickListener);
    }

    private void bind(MainBar bar) {
        if (container == null) {
            container = new LinearLayout(context);
            // A width of 0 with weight 1 and a height of -1 (MATCH_PARENT) means that, inside a
            // horizontal LinearLayout, every cell gets an equal slice of the bar and its full
            // height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -1, 1f);
            container.setLayoutParams(params);
            container.setGravity(Gravity.CENTER);
        }
        // This keeps the icon as the container's only child; addView rejects a view that is still
        // attached to a parent.
        container.removeAllViews();
        if (icon == null) {
            icon = new SHImageView(context);
            ViewGroup.LayoutParams iconParams = new ViewGroup.LayoutParams(barSize, barSize);
            icon.setLayoutParams(iconParams);
        }
        icon.setImageUrl(bar.normal);
        container.addView(icon);
    }


}
