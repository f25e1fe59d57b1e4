/*
 * Shows a grid of category items by pairing the fragment with a CategoryItemView, which also
 * serves as its presenter. The list moves only through the items field: newInstance sets it,
 * createView copies it into the view, onSaveInstanceState writes it under the "items" key, and
 * onCreate reads it back after recreation.
 */
package com.tordero.shop.module.category.item;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.tordero.shop.resources2.ResourceIds;
import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.module.category.entities.CategoryItem;

import java.io.Serializable;
import java.util.List;

/**
 * Hosts a grid of category items. The list is held in a plain field, not in the arguments Bundle,
 * and kept in the saved state for a fragment that the system recreates.
 */
public class CategoryItemFragment extends BaseFragment {

    /**
     * Null when the fragment was built without newInstance and there is no saved state.
     */
    List<CategoryItem> items;

    @Override
    @NonNull
    public BaseViewModel createPresenter() {
        return createView();
    }

    public static CategoryItemFragment newInstance(List<CategoryItem> items) {
        CategoryItemFragment fragment = new CategoryItemFragment();
        fragment.items = items;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring only when the field is null keeps a list already set by newInstance.
        if (items == null && savedInstanceState != null) {
            items = (List<CategoryItem>) savedInstanceState.getSerializable("items");
            ((CategoryItemView) presenter).setItems(items);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list passed to newInstance must be Serializable, or this cast throws
        // ClassCastException; a null list is stored as null.
        outState.putSerializable("items", (Serializable) items);
    }

    @NonNull
    public CategoryItemView createView() {
        CategoryItemView view = new CategoryItemView(this);
        view.setItems(items);
        return view;
    }

    @Override
    public int getLayoutRes() {
        return ResourceIds.Layout.category_item_fragment;
    }
}
