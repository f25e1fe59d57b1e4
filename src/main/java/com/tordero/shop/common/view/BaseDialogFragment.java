/*
 * A base for dialogs whose subclass supplies a layout id and wires its views in initViews. The
 * lifecycle runs in order. onAttach stores the activity and its application context, onCreateView
 * removes the title bar and inflates the layout with that context, and onStart positions, sizes
 * and animates the window. The flags from setBottomAligned and setSize are read in onStart, so
 * they take effect only if set before the dialog starts.
 */
package com.tordero.shop.common.view;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tordero.base.util.Logger;
import com.tordero.shop.resources3.R2;

public abstract class BaseDialogFragment extends DialogFragment {
    protected View contentView;
    protected Activity activity;
    protected Context appContext;
    private boolean bottomAligned = true;
    private boolean animated = true;
    /**
     * Unless both sizes are non-zero, onStart uses full width with the window's own height.
     */
    int dialogWidth;
    int dialogHeight;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature must be requested before the dialog's content is set, which happens
        // after this view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with the application context and no parent, so the layout uses the application
        // theme and its root layout params are not applied.
        contentView = View.inflate(appContext, getLayoutId(), null);
        initViews(contentView);
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (bottomAligned) {
                params.gravity = Gravity.BOTTOM;
                window.setAttributes(params);
            }

            // A custom size is used only when both sides are non-zero; for example, setSize(600,
            // 0) falls back to full width.
            if (dialogWidth != 0 && dialogHeight != 0) {
                window.setLayout(dialogWidth, dialogHeight);
            } else {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, params.height);
            }

            // 动画效果
            if (animated) {
                window.setWindowAnimations(R2.Anim.ShopDialog_Anim);
            }
        }
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void initViews(View contentView);

    public void setBottomAligned(boolean bottomAligned) {
        this.bottomAligned = bottomAligned;
    }

    /**
     * Shows the dialog at most once and skips it if the fragment is already added or the activity
     * is finishing; the tag is the subclass's simple name. Exceptions from show, such as a
     * state-loss error, are logged, not thrown.
     */
    public void showDialog(Activity activity) {
        try {
            if (!isAdded() && !activity.isFinishing()) {
                show(activity.getFragmentManager(), this.getClass().getSimpleName());
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public void setSize(int width, int height) {
        this.dialogWidth = width;
        this.dialogHeight = height;
    }

    /**
     * Unchecked cast to the caller's type; valid only after onCreateView has set contentView.
     */
    protected <T extends View> T findView(@IdRes int viewId) {
        return (T) contentView.findViewById(viewId);
    }
}
