/*
 * Supplies the pages of a tabbed pager. There are always two fixed tabs, and a third is added only
 * when the stored config entry "detailTab" parses to an object with both a title and a URL. The
 * constructor builds the title list and keeps the id and that URL. getItem then creates the
 * fragment for a position: it passes the id to the first page and the URL as the link of the
 * third. getCount and getPageTitle both read the same title list, so the number of tabs and pages
 * stays the same.
 */
package com.tordero.shop.module.detail.graphic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;

import com.tordero.core.util.JsonUtils;
import com.tordero.base.util.Logger;
import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.common.config.ConfigStore;
import com.tordero.shop.module.detail.graphic.description.DetailDesFragment;
import com.tordero.shop.module.detail.graphic.entities.DetailTabInfo;
import com.tordero.shop.module.detail.graphic.intro.DetailIntroFragment;

import java.util.ArrayList;
import java.util.List;

public class DetailGraphicAdapter extends FragmentPagerAdapter{

    private List<String> tabTitles = new ArrayList<>();

    /**
     * Link for the optional third page. It stays null when the config entry is missing, does not
     * parse, or lacks a title or URL.
     */
    String tabUrl;

    String graphicId;

    public DetailGraphicAdapter(FragmentManager fm, String id) {
        super(fm);

        graphicId = id;

        tabTitles.add("商品详情");
        tabTitles.add("商品参数");

        String tab = ConfigStore.getString("detailTab");
        if (!TextUtils.isEmpty(tab)) {
            DetailTabInfo tabInfo = JsonUtils.fromJson(tab, DetailTabInfo.class);
            // For example, an entry with an empty title adds no tab. getCount then returns 2, so
            // the pager never asks for position 2.
            if (tabInfo != null && !TextUtils.isEmpty(tabInfo.title) && !TextUtils.isEmpty(tabInfo.url)) {
                tabTitles.add(tabInfo.title);
                tabUrl = tabInfo.url;
            }
        }
    }

    @Override
    public Fragment getItem(int position) {

        BaseFragment fragment = null;
        Bundle bundle = null;
        switch (position) {
            case 0:
                fragment = new DetailIntroFragment();
                bundle = new Bundle();
                // Only the first page receives the id. The second page is created with no
                // arguments.
                bundle.putString("id", graphicId);
                fragment.setArguments(bundle);
                break;

            case 1:
                fragment = new DetailDesFragment();
                break;

            case 2:
                try {
                    // The class is found by name at runtime. If lookup or instantiation fails, the
                    // exception is logged, fragment stays null, and null is returned for this
                    // position.
                    fragment = (BaseFragment) Class.forName("com.tordero.shop.module.web.fragment.WebFragment").newInstance();
                    bundle = new Bundle();
                    bundle.putString("link", tabUrl);
                    bundle.putBoolean("newPage", true);
                    bundle.putBoolean("pullToRefresh", false);
                    bundle.putBoolean("titleBar", false);
                    fragment.setArguments(bundle);
                } catch (InstantiationException e) {
                    Logger.log(e);
                } catch (IllegalAccessException e) {
                    Logger.log(e);
                } catch (ClassNotFoundException e) {
                    Logger.log(e);
                }
                break;
        }

        // A position outside 0 to 2 also falls through the switch and returns null.
        return fragment;
    }

    @Override
    public int getCount() {
        return tabTitles == null ? 0 : tabTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles.get(position);
    }
}
