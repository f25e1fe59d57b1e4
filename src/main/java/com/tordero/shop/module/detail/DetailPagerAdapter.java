/*
 * Supplies the two detail pages to the pager: position 0 is the index fragment and position 1 is
 * the graphic fragment, and both get the same argument bundle. Any other position returns null,
 * and getCount reports exactly two pages.
 */
package com.tordero.shop.module.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.module.detail.graphic.DetailGraphicFragment;
import com.tordero.shop.module.detail.index.DetailIndexFragment;

public class DetailPagerAdapter extends FragmentPagerAdapter {

  Bundle arguments;

  public DetailPagerAdapter(FragmentManager fm, Bundle arguments) {
    super(fm);
    this.arguments = arguments;
  }

  @Override
  public Fragment getItem(int i) {
    BaseFragment fragment = null;
    switch (i) {
      case 0:
        fragment = new DetailIndexFragment();
        break;
      case 1:
        fragment = new DetailGraphicFragment();
        break;
    }
    if (fragment != null) {
      fragment.setArguments(arguments);
    }
    return fragment;
  }

  @Override
  public int getCount() {
    return 2;
  }
}
