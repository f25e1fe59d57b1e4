/*
 * Fragment for the user screen. It inflates user_fragment and uses a new UserView as its view
 * model. createView is the override point that createPresenter returns.
 */
package com.tordero.shop.module.user;

import android.support.annotation.NonNull;

import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.resources.R;

public class UserFragment extends BaseFragment {
    @Override
    public int getLayoutRes() {
        return R.layout.user_fragment;
    }

    @NonNull
    @Override
    public BaseViewModel createPresenter() {
        return createView();
    }

    @NonNull
    public UserView createView() {
        return new UserView(this);
    }
}
