/*
 * Gives fragment-hosting activities the fragment_activity layout, where FragmentActivityDelegate
 * looks up its fragment_container view.
 */
package com.tordero.shop.common.base.fragment;

import com.tordero.shop.res2.AppResources;
import com.tordero.shop.common.base.BaseActivity;

public abstract class BaseFragmentActivity<T extends FragmentActivityDelegate> extends BaseActivity<T> {


    @Override
    public int getLayoutRes() {
        return AppResources.LayoutRes.fragment_activity;
    }

}
