/*
 * Fragment that shows the detail_graphic_fragment layout and hands its behaviour to a
 * DetailGraphicView. createPresenter delegates to createGraphicPresenter, which a subclass can
 * override to supply a different view model.
 */
package com.tordero.shop.module.detail.graphic;

import android.support.annotation.NonNull;

import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.res.R;

public class DetailGraphicFragment extends BaseFragment {

    @NonNull
    @Override
    public BaseViewModel createPresenter() {
        return createGraphicPresenter();
    }

    @NonNull
    public DetailGraphicView createGraphicPresenter() {
        return new DetailGraphicView(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.detail_graphic_fragment;
    }

}
