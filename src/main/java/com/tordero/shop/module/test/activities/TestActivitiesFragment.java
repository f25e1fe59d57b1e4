/*
 * Fragment for the activities test tab: it inflates the test activities layout and fills its
 * presenter slot with a TestActivitiesView, which lists the app's activities as buttons.
 */
package com.tordero.shop.module.test.activities;

import android.support.annotation.NonNull;

import com.tordero.charityshop.R;
import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.common.base.BaseViewModel;

public class TestActivitiesFragment extends BaseFragment
{
    //----------------------------------------------------------------------
    // BaseFragment Methods
    //----------------------------------------------------------------------
    @NonNull
    @Override
    public BaseViewModel createPresenter()
    {
        // The presenter slot receives the view model, which in turn builds its own
        // TestActivitiesLoader.
        return createView();
    }

    @Override
    public int getLayoutRes()
    {
        return R.layout.test_activities_fragment;
    }

    //----------------------------------------------------------------------
    // Other Methods
    //----------------------------------------------------------------------
    @NonNull
    public TestActivitiesView createView()
    {
        return new TestActivitiesView(this);
    }
}
