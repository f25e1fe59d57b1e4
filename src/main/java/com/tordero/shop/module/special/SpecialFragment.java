/*
 * Hosts the special section screen: it supplies the layout resource and builds a
 * SpecialFragmentPresenter bound to itself, which the base fragment uses as its view model.
 */
package com.tordero.shop.module.special;

import android.support.annotation.NonNull;

import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.res2.AppResources;

public class SpecialFragment extends BaseFragment {
	@NonNull
	@Override
	public BaseViewModel createPresenter() {
		return createSpecialPresenter();
	}

	@NonNull
	public SpecialFragmentPresenter createSpecialPresenter() {
		return new SpecialFragmentPresenter(this);
	}

	@Override
	public int getLayoutRes() {
		return AppResources.LayoutRes.special_fragment;
	}
}
