/*
 * A test screen that closes itself as soon as it is created. onCreate calls finish right after
 * base setup, and the TestView placed in its presenter slot also calls finish on the activity from
 * its constructor.
 */
package com.tordero.shop.module.test;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tordero.charityshop.R;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseViewModel;

public class TestActivity extends BaseActivity
{
    //----------------------------------------------------------------------
    // BaseActivity Methods
    //----------------------------------------------------------------------
    @NonNull
    @Override
    public BaseViewModel createPresenter()
    {
        return createView();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the base class's setup still completes before the activity
        // is finished.
        finish();
    }

    @Override
    public int getLayoutRes()
    {
        return R.layout.test_activity;
    }

    //----------------------------------------------------------------------
    // Other Methods
    //----------------------------------------------------------------------
    @NonNull
    public TestView createView()
    {
        return new TestView(this);
    }
}
