/*
 * Shows the home guide layout as a full-screen overlay. initViews clears the window background so
 * only the layout draws, stretches the dialog to fill its parent, and makes a tap on the root view
 * close it.
 */
package com.tordero.shop.module.home.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.tordero.charityshop.R;
import com.tordero.shop.common.view.BaseDialogFragment;

public class HomeGuideDialog extends BaseDialogFragment {
    @Override
    public int getLayoutId() {
        return R.layout.home_guide;
    }

    @Override
    public void initViews(View windowView) {
        Window window = getDialog().getWindow();
        if (window != null){
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        windowView.setOnClickListener(this::onDismissClick);
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * dismissAllowingStateLoss lets a tap close the dialog without throwing after the host has
     * saved its state.
     */
    final void onDismissClick(View v) {
        dismissAllowingStateLoss();
    }
}
