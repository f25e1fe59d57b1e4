/*
 * Supplies the special pager's four pages, each a new HomeSpecialFragment whose specialDay
 * argument is its position minus one.
 */
package com.tordero.shop.module.special;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.tordero.shop.module.special.item.HomeSpecialFragment;

public class SpecialPagerAdapter extends FragmentStatePagerAdapter {
    final int pageCount = 4;

    public SpecialPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        HomeSpecialFragment fragment = new HomeSpecialFragment();
        Bundle bundle = new Bundle();
        // Position 0 becomes day -1, position 1 (the start page) day 0, and position 3 day 2.
        bundle.putInt("specialDay", position - 1);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
