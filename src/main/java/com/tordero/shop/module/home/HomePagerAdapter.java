/*
 * Supplies a fixed four pages, each a new HomeSpecialFragment whose "specialDay" argument is its
 * position minus one.
 */
package com.tordero.shop.module.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.tordero.shop.module.special.item.HomeSpecialFragment;

public class HomePagerAdapter extends FragmentStatePagerAdapter {

    final int pageCount = 4;  // 页数固定为 4

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        HomeSpecialFragment homeSpecialFragment = new HomeSpecialFragment();

        Bundle bundle = new Bundle();
        // Positions 0 to 3 map to specialDay -1 to 2, so the presenter's starting page 1 is day 0.
        bundle.putInt("specialDay", position - 1);
        homeSpecialFragment.setArguments(bundle);

        return homeSpecialFragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
