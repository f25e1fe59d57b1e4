/*
 * Pager adapter that turns parallel lists of tab titles and item lists into one
 * CategoryItemFragment per tab. setData only stores the lists; the caller must then call
 * notifyDataSetChanged so the pager rereads getCount, as CategoryView.showCategories does.
 */
package com.tordero.shop.module.category.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.tordero.shop.module.category.entities.CategoryItem;
import com.tordero.shop.module.category.item.CategoryItemFragment;

import java.util.List;

public class CategoryFragmentAdapter extends FragmentStatePagerAdapter {
    private List<String> titles;
    private List<List<CategoryItem>> itemLists;
    private int count;

    public CategoryFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<String> titles, List<List<CategoryItem>> itemsList) {
        this.titles = titles;
        this.itemLists = itemsList;
    }

    @Override
    public Fragment getItem(int i) {
        // Index i picks the same position in itemLists as in titles, so both lists must have equal
        // length and the same order.
        return CategoryItemFragment.newInstance(itemLists.get(i));
    }

    @Override
    public int getCount() {
        // Returns 0 until setData supplies titles, so the pager asks for no pages before data
        // arrives.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public void notifyDataSetChanged() {
        count = getCount();
        super.notifyDataSetChanged();
    }

}
