/*
 * Feeds the main ViewPager with one fragment per MainBar. A bar whose page starts with "http"
 * becomes a web fragment for that link, and any other page is used as the fragment class name. The
 * bar's params JSON is turned into fragment arguments. A bar whose fragment cannot be created is
 * dropped, so bars and fragments always line up by index. Replacing the bar list rebuilds both
 * lists and sets dataChanged, so the pager discards its pages. IDs built from page and params let
 * FragmentPagerAdapter bring back fragments it already holds.
 */
package com.tordero.shop.module.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tordero.base.util.Logger;
import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.module.main.entities.MainBar;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {
    /**
     * After updateFragments, fragments.get(i) and bars.get(i) belong to the same tab; getItemId
     * reads bars by pager position on this basis.
     */
    List<Fragment> fragments;
    List<MainBar> bars;
    boolean dataChanged = false;

    public MainPagerAdapter(FragmentManager fragmentManager, List<MainBar> bars) {
        super(fragmentManager);
        this.bars = bars;
        updateFragments();
    }

    public void setBars(List<MainBar> bars) {
        // Only identity is compared. updateFragments stores a filtered copy, so passing the same
        // list again later still triggers a rebuild, because this.bars is now the copy.
        if (bars == this.bars)
            return;
        this.dataChanged = true;
        this.bars = bars;
        updateFragments();
    }

    public List<MainBar> getBars() {
        return bars;
    }

    private void updateFragments() {
        // A null list leaves fragments untouched, which on construction means null, so getCount
        // reports 0.
        if (bars != null) {
            if (fragments == null) {
                fragments = new ArrayList<>();
            } else {
                fragments.clear();
            }
            List<MainBar> newBars = new ArrayList<>();
            for (MainBar bar : bars) {
                Fragment fragment = createFragment(bar);
                if (fragment != null) {
                    fragments.add(fragment);
                    newBars.add(bar);
                }
            }
            this.bars = newBars;
        }
    }

    private Fragment createFragment(MainBar bar) {
        Fragment fragment = null;
        if (bar != null) {
            String page = bar.page;
            if (page.startsWith("http")) {
                // H5
                try {
                    fragment = (BaseFragment) Class.forName("com.tordero.shop.module.web.fragment.WebFragment").newInstance();
                    Bundle args = new Bundle();
                    args.putString("link", page);
                    args.putBoolean("newPage", true);
                    args.putBoolean("left_menu", false);
                    // Params are added after the fixed keys, so a param named "newPage" or "link"
                    // overrides them. Values are typed by content: {"a":"12","b":"true","c":"x"}
                    // gives putInt a=12, putBoolean b=true and putString c="x". "99999999999"
                    // overflows parseInt and is stored as a string.
                    JSONObject jsonObject = JSON.parseObject(bar.params);
                    if (jsonObject != null) {
                        for (String key : jsonObject.keySet()) {
                            String value = jsonObject.getString(key);
                            if ("true".equals(value)) {
                                args.putBoolean(key, true);
                            } else if ("false".equals(value)) {
                                args.putBoolean(key, false);
                            } else {
                                try {
                                    int valInt = Integer.parseInt(value);
                                    args.putInt(key, valInt);
                                } catch (Throwable t) {
                                    Logger.log(t);
                                    args.putString(key, value);
                                }
                            }
                        }
                    }
                    fragment.setArguments(args);
                    return fragment;
                } catch (InstantiationException e) {
                    Logger.error(e);
                } catch (IllegalAccessException e) {
                    Logger.error(e);
                } catch (ClassNotFoundException e) {
                    Logger.error(e);
                } catch (Exception e) {
                    Logger.error(e);
                }
            } else {
                // Native Fragment
                try {
                    // The page must name a BaseFragment class with a public no-argument
                    // constructor; a wrong type throws ClassCastException, which the last catch
                    // handles. Here every param stays a string, and "titleBar" is put last, so it
                    // overrides any param of that name.
                    fragment = (BaseFragment) Class.forName(page).newInstance();
                    Bundle args = new Bundle();
                    JSONObject jsonObject = JSON.parseObject(bar.params);
                    if (jsonObject != null) {
                        for (String key : jsonObject.keySet()) {
                            String value = jsonObject.getString(key);
                            args.putString(key, value);
                        }
                    }
                    args.putBoolean("titleBar", true);
                    fragment.setArguments(args);
                    return fragment;
                } catch (InstantiationException e) {
                    Logger.error(e);
                } catch (IllegalAccessException e) {
                    Logger.error(e);
                } catch (ClassNotFoundException e) {
                    Logger.error(e);
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
            // a failed creation yields no fragment
            fragment = null;
        }
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for the
        // position's item ID.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // Pages are found again by what they show, so a new bar list keeps only the pages it still has
        MainBar bar = bars.get(position);
        // Two bars with the same page and params get the same ID and so map to the same stored
        // fragment.
        return (bar.page + bar.params).hashCode();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A page kept from before a bar update is the one shown, so it is this position's item
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.set(position, fragment);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // dataChanged is set only by setBars and stays true from then on. Every later
        // notifyDataSetChanged therefore re-places all pages, and the matching IDs return the
        // fragments that were kept.
        return dataChanged ? POSITION_NONE : super.getItemPosition(object);
    }
}
