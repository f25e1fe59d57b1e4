/*
 * Supplies the two test tabs to a view pager. The page count equals the number of TestTab
 * constants. getItem maps a position to the tab whose value matches it, creates that fragment on
 * its first request and returns the same instance afterwards.
 */
package com.tordero.shop.module.test;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.module.test.activities.TestActivitiesFragment;
import com.tordero.shop.module.test.home.TestHomeFragment;

public class TestPagerAdapter extends FragmentPagerAdapter
{
    //----------------------------------------------------------------------
    // Fields
    //----------------------------------------------------------------------
    String[] pageTitles;
    TestHomeFragment homeFragment;
    TestActivitiesFragment activitiesFragment;

    //----------------------------------------------------------------------
    // PagerAdapter Methods
    //----------------------------------------------------------------------
    protected TestPagerAdapter(FragmentManager fm)
    {
        super(fm);
    }

    @Override
    public Fragment getItem(int position)
    {
        final BaseFragment fragment;
        // Positions are compared with each tab's value field, not its ordinal: HOME (0) and
        // ACTIVITY_LIST (1) cover positions 0 and 1, and a position matching neither returns null.
        if (TestTab.ACTIVITY_LIST.getValue() == position) {
            if (activitiesFragment == null) {
                activitiesFragment = new TestActivitiesFragment();
            }
            fragment = activitiesFragment;
        }
        else if (TestTab.HOME.getValue() == position) {
            if (homeFragment == null) {
                homeFragment = new TestHomeFragment();
            }
            fragment = homeFragment;
        }
        else {
            fragment = null;
        }
        return fragment;
    }

    @Override
    public int getCount()
    {
        return TestTab.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return pageTitles[position];
    }
}
