/*
 * Hosts one fragment inside an activity. During initData it takes the fragment from the subclass's
 * initPresenter, passes it the launching intent's extras plus a left_menu flag set to true, and
 * adds it to the fragment_container view in a single committed transaction. It keeps that fragment
 * so activity results can be forwarded to it later.
 */
package com.tordero.shop.common.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import com.tordero.shop.res2.AppResources;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.base.BaseViewModel;

public abstract class FragmentActivityDelegate extends BaseViewModel {

    protected BaseFragment fragment2;

    LinearLayout fragmentContainer;

    public FragmentActivityDelegate(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected BaseRequestPresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {

        fragmentContainer = (LinearLayout) findView(AppResources.IdRes.fragment_container);
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        fragment2 = initPresenter();
        Bundle fragmentArguments = activity.getIntent().getExtras();
        // An intent without extras still gets a Bundle, so the left_menu flag can always be set.
        if(fragmentArguments == null){
            fragmentArguments = new Bundle();
        }
        fragmentArguments.putBoolean("left_menu", true);
        fragment2.setArguments(fragmentArguments);
        transaction.add(AppResources.IdRes.fragment_container,fragment2);
        transaction.commit();
    }

    protected abstract BaseFragment initPresenter();

    @Override
    protected void refreshView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null until initData has run, so results that arrive before then are not forwarded.
        if (fragment2 != null) {
            fragment2.onActivityResult(requestCode, resultCode, data);
        }
    }
}
