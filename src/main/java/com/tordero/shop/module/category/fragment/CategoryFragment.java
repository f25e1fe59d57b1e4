/*
 * Fragment for the category page: it inflates category_fragment and uses a CategoryView as its
 * presenter. Because createPresenter goes through createCategoryView, overriding
 * createCategoryView changes the view that the fragment uses.
 */
package com.tordero.shop.module.category.fragment;

import android.support.annotation.NonNull;

import com.tordero.shop.category.R;
import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.common.base.BaseViewModel;

public class CategoryFragment extends BaseFragment {

    @NonNull
    @Override
    public BaseViewModel createPresenter() {
        return createCategoryView();
    }

    @NonNull
    public CategoryView createCategoryView() {
        return new CategoryView(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.category_fragment;
    }
}
