/*
 * Turns a list of tab descriptions into the view pager's pages. Each MainBar becomes a fragment: a
 * web fragment for an http page, or an instance of the class named by page, with its params JSON
 * converted into the fragment's arguments. Bars whose fragment cannot be created are dropped, and
 * getBars returns that filtered list so callers can keep tab buttons aligned with pages. setBars
 * swaps in a new list, and a generation counter in the item ids, together with POSITION_NONE,
 * makes the pager discard old fragments instead of reusing them.
 */
package com.tordero.shop.module.buyer.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tordero.base.util.Logger;
import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.module.home.HomeFragment;
import com.tordero.shop.module.main.entities.MainBar;

import java.util.ArrayList;
import java.util.List;

/**
 * tab数据适配器
 */
public class BuyerMainPagerAdapter extends FragmentPagerAdapter {

    /**
     * After rebuildFragments this holds only bars that produced a fragment, index-aligned with
     * fragments.
     */
    List<MainBar> bars;
    List<Fragment> fragments;
    /**
     * Once setBars sets it, nothing clears it, so every later notifyDataSetChanged drops all
     * current pages.
     */
    boolean dataChanged = false;
    long generation = 0;

    public BuyerMainPagerAdapter(FragmentManager fragmentManager, List<MainBar> bars) {
        super(fragmentManager);
        this.bars = bars;
        rebuildFragments();
    }

    public void setBars(List<MainBar> bars) {
        // Compared by reference: passing the same list instance again does nothing, even if its
        // contents changed.
        if(bars != this.bars) {
            this.dataChanged = true;
            this.generation++;
            this.bars = bars;
            rebuildFragments();
        }
    }

    public List<MainBar> getBars() {
        return bars;
    }

    private void rebuildFragments() {
        // With a null list the previous fragments are kept, or on construction none exist and
        // getCount reports 0.
        if(bars == null) {
            return;
        }
        if(this.fragments == null) {
            this.fragments = new ArrayList<>();
        } else {
            this.fragments.clear();
        }
        List<MainBar> applyedBars = new ArrayList<>();
        for(MainBar bar : bars) {
            Fragment fragment = createFragment(bar);
            if(fragment != null) {
                fragments.add(fragment);
                applyedBars.add(bar);
            }
        }
        // Swapping in the filtered copy keeps position i of bars and fragments describing the same
        // tab.
        bars = applyedBars;
    }

    private Fragment createFragment(MainBar bar) {
        if(bar == null) {
            return null;
        }
        String page = bar.page;
        if(page.startsWith("http")) {
            try {
                BaseFragment webFragment = (BaseFragment) Class.forName("com.tordero.shop.module.web.fragment.WebFragment").newInstance();
                Bundle bundle = parseParams(bar.params);
                bundle.putString("link", page);
                bundle.putBoolean("newPage", true);
                bundle.putBoolean("left_menu", false);
                bundle.putBoolean("pullToRefresh", false);
                webFragment.setArguments(bundle);
                return webFragment;
            } catch (InstantiationException ex) {
                Logger.error(ex);
            } catch (IllegalAccessException ex) {
                Logger.error(ex);
            } catch (ClassNotFoundException ex) {
                Logger.error(ex);
            } catch (Exception ex) {
                Logger.error(ex);
            }
        } else {
            try {
                // For non-http pages the page string is a fully qualified fragment class name,
                // created through its no-argument constructor.
                BaseFragment fragment = (BaseFragment) Class.forName(page).newInstance();
                Bundle bundle = parseParams(bar.params);
                // A HomeFragment always gets a title bar; other fragments get titleBar=false
                // unless their params already set it to true.
                if (fragment instanceof HomeFragment) {
                    bundle.putBoolean("titleBar", true);
                } else if (!bundle.getBoolean("titleBar", false)) {
                    bundle.putBoolean("titleBar", false);
                }
                fragment.setArguments(bundle);
                return fragment;
            } catch (InstantiationException ex) {
                Logger.error(ex);
            } catch (IllegalAccessException ex) {
                Logger.error(ex);
            } catch (ClassNotFoundException ex) {
                Logger.error(ex);
            } catch (Exception ex) {
                Logger.error(ex);
            }
        }
        // Reached only after a logged failure in either branch; rebuildFragments then drops this
        // bar.
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The generation fills the high 32 bits: generation 1, position 2 gives 4294967298, so ids
        // differ from earlier generations and the fragment manager creates new fragments rather
        // than reattaching cached ones.
        return (generation << 32) | position;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    //重置fragment
    @Override
    public int getItemPosition(Object object) {
        return dataChanged ? PagerAdapter.POSITION_NONE : super.getItemPosition(object);
    }

    private Bundle parseParams(String params) {
        Bundle bundle = new Bundle();
        // When parsing yields no object, the returned bundle is empty.
        JSONObject json = JSON.parseObject(params);
        if(json == null)
            return bundle;
        for(String key : json.keySet()) {
            String value = json.getString(key);
            // Only the exact strings true and false become booleans, e.g. {"titleBar":"true"}
            // gives putBoolean(titleBar, true); every other value stays a string.
            if("false".equals(value)) {
                bundle.putBoolean(key, false);
            } else if("true".equals(value)) {
                bundle.putBoolean(key, true);
            } else {
                bundle.putString(key, json.getString(key));
            }
        }
        return bundle;
    }

}
