/*
 * Builds a launcher for each activity declared in the app's manifest. refreshView asks the package
 * manager for the package's activities, sorts them by simple class name and adds one button for
 * each to the wrapping container. Clicking a button stores the activity's full name in the disk
 * cache under "TEST"/"activity", then starts it by class name. initData must run before
 * refreshView, because the container field is only assigned there.
 */
package com.tordero.shop.module.test.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;

import com.tordero.core.cache.DiskCache;
import com.tordero.charityshop.R;
import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.view.SHAutoWrappedViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TestActivitiesView extends BaseViewModel
{
    //----------------------------------------------------------------------
    // Fields
    //----------------------------------------------------------------------
    private SHAutoWrappedViewGroup buttonContainer;

    //----------------------------------------------------------------------
    // BaseViewModel Methods
    //----------------------------------------------------------------------
    @Override
    protected BaseRequestPresenter createPresenter()
    {
        return initPresenter();
    }

    public TestActivitiesView(BaseFragment fragment)
    {
        super(fragment);
    }

    @Override
    public void initData()
    {
        buttonContainer = (SHAutoWrappedViewGroup) findView(R.id.test_auto_wrapped_view_group);
        buttonContainer.setHorizontalSpace(20);
        buttonContainer.setVerticalSpace(10);
    }

    @Override
    public void refreshView()
    {
        try {
            PackageManager pm = context.getPackageManager();
            // GET_ACTIVITIES asks the package manager to fill packageInfo.activities with the
            // manifest's activity entries.
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            List<ActivityInfo> list = new ArrayList<>(Arrays.asList(packageInfo.activities));
            Collections.sort(list, new ActivityNameComparator());
            for (ActivityInfo activityInfo : list) {
                Button button = new Button(context);
                // The label is the text after the last dot, followed by four spaces:
                // "com.x.LoginActivity" gives "LoginActivity". A name with no dot keeps its whole
                // text, since lastIndexOf returns -1 and substring then starts at 0.
                button.setText(activityInfo.name.substring(activityInfo.name.lastIndexOf(".") + 1) + "    ");
                button.setTextColor(0xFF000000);
                // The lambda captures this iteration's activityInfo, so each button launches its
                // own activity.
                button.setOnClickListener((v) -> launchActivity(activityInfo, v));
                button.setAllCaps(false);
                buttonContainer.addView(button);
            }
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    protected TestActivitiesLoader initPresenter()
    {
        return new TestActivitiesLoader(this);
    }

    final void launchActivity(ActivityInfo activityInfo, View v) {
        try {
            // Stored before the launch attempt, so the name is cached even if Class.forName then
            // throws.
            DiskCache.putString("TEST", "activity", activityInfo.name);
            activity.startActivity(new Intent(context, Class.forName(activityInfo.name)));
        }
        catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public class ActivityNameComparator implements Comparator
    {
        @Override
        public int compare(Object o1, Object o2)
        {
            ActivityInfo lhs = (ActivityInfo) o1;
            ActivityInfo rhs = (ActivityInfo) o2;
            // Uses the same simple-name rule as the button labels, so buttons appear in their
            // labels' order. String.compareTo is case-sensitive, which puts uppercase letters
            // before lowercase ones.
            final String s1 = lhs.name.substring(lhs.name.lastIndexOf(".") + 1);
            final String s2 = rhs.name.substring(rhs.name.lastIndexOf(".") + 1);
            return s1.compareTo(s2);
        }
    }
}
