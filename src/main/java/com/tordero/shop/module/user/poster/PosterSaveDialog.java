/*
 * A modal fragment dialog shown after a poster is saved. It dims the background, has no title, and
 * ignores both outside touches and the back key. It is shown only while the activity is alive and
 * the fragment is not yet added.
 */
package com.tordero.shop.module.user.poster;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.LifeState;
import com.tordero.shop.res.AppResources;

public class PosterSaveDialog extends DialogFragment {
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The colour is ARGB: alpha 0x4C, which is 76 of 255 or about 30 percent, over black,
        // giving a translucent dim behind the dialog.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x4C000000));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(PosterSaveKeyListener.getInstance());
        return inflater.inflate(AppResources.LayoutIds.poster_save_dialog, container);
    }

    // Swallows the back key so the dialog cannot be dismissed by the user
    static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    public void showDialog(BaseActivity activity) {
        // These checks keep show from running on a finishing or destroyed activity, where the
        // fragment transaction could fail, and stop the same fragment from being added twice.
        if (!isAdded() && !activity.isFinishing() && activity.getLifeState() != LifeState.DESTORY) {
            show(activity.getFragmentManager(), "PosterSaveDialog");
        }
    }
}
