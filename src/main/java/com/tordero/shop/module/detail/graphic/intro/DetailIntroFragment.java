/*
 * Fragment that supplies the intro layout and creates a DetailIntroPresenter bound to itself,
 * which then drives the screen.
 */
package com.tordero.shop.module.detail.graphic.intro;

import android.support.annotation.NonNull;

import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.detail.R;

public class DetailIntroFragment extends BaseFragment {

    @NonNull
    @Override
    public DetailIntroPresenter createPresenter() {
        return new DetailIntroPresenter(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.detail_intro_fragment;
    }
}
