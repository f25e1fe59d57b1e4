/*
 * View model for the test screen that finishes its host activity from the constructor and builds a
 * TestLoader as its presenter. Data setup and view refresh do nothing, and activity results are
 * only passed on to the base class.
 */
package com.tordero.shop.module.test;

import android.content.Intent;

import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.base.BaseViewModel;

public class TestView extends BaseViewModel
{
    //----------------------------------------------------------------------
    // BaseViewModel Methods
    //----------------------------------------------------------------------
    @Override
    protected BaseRequestPresenter createPresenter()
    {
        return initPresenter();
    }

    public TestView(BaseActivity activity)
    {
        super(activity);
        // Called right after super, so the host activity starts finishing while this view model is
        // still being constructed.
        activity.finish();
    }

    @Override
    public void initData()
    {
    }

    @Override
    public void refreshView()
    {

    }

    protected TestLoader initPresenter()
    {
        return new TestLoader(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
