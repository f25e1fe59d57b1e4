/*
 * A full-screen guide dialog that shows the shop_home_guide layout over a transparent window; a
 * tap anywhere on its root view dismisses it.
 */
package com.tordero.shop.module.shop.fragment.view;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.tordero.shop.common.view.BaseDialogFragment;
import com.tordero.shop.resources3.R2;

public class ShopGuideDialog extends BaseDialogFragment {

    @Override
    public int getLayoutId() {
        return R2.Layout.shop_home_guide;
    }

    @Override
    public void initViews(View view) {
        Window window = getDialog().getWindow();
        if (window != null) {
            // A zero ARGB color is fully transparent, so the screen beneath shows around the guide
            // content.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        view.setOnClickListener((v) -> {
            onDismissClick(v);
        });
        setSize(-1, -1);
    }
    
    final void onDismissClick(View v) {
        // dismissAllowingStateLoss does not throw when the tap arrives after the host has saved
        // its state.
        dismissAllowingStateLoss();
    }
}
