/*
 * Screen where the user chooses how to get a poster image. It only supplies its layout and a
 * PosterSelectPresenter, which handles the clicks and the picker result.
 */
package com.tordero.shop.module.user.poster;

import android.support.annotation.NonNull;

import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.res.AppResources;

public class PosterSelectActivity extends BaseActivity {
    @NonNull
    @Override
    public BaseViewModel createPresenter() {
        return makePresenter();
    }

    @NonNull
    public PosterSelectPresenter makePresenter() {
        return new PosterSelectPresenter(this);
    }

    @Override
    public int getLayoutRes() {
        return AppResources.LayoutIds.activity_poster_select;
    }
}
