/*
 * Shows category items in an ExpandGridView and opens the search page when one is tapped. initData
 * has to run before refreshView, because refreshView uses the grid that initData looks up.
 * refreshView builds the adapter from the items field, so setItems must come before the first
 * refresh for the list to appear. A tap copies the arguments Bundle into the search intent and
 * adds the tapped item's name under "cateName".
 */
package com.tordero.shop.module.category.item;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tordero.shop.resources2.ResourceIds;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.view.ExpandGridView;
import com.tordero.shop.module.category.entities.CategoryItem;
import com.tordero.shop.module.category.item.adapter.CategoryItemAdapter;

import java.util.List;

public class CategoryItemView extends BaseViewModel {

    CategoryItemAdapter adapter;
    List<CategoryItem> items;

    private ExpandGridView gridView;

    @Override
    protected BaseRequestPresenter createPresenter() {
        return initPresenter();
    }

    public CategoryItemView(BaseFragment fragment) {
        super(fragment);

    }

    @Override
    public void initData() {
        gridView = (ExpandGridView) findView(ResourceIds.Id.category_grid_view);
    }

    @Override
    public void refreshView() {
        // The adapter is built only on the first refresh, and it keeps the list it was given then.
        // A later setItems replaces the field but not the adapter's list, so the grid does not
        // show it.
        if (adapter == null) {
            adapter = new CategoryItemAdapter(activity, items);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CategoryItemView.this.onItemClick(parent, view, position, id);

                }
            });
        }
    }

    final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = IntentRouter.getPageIntent(SHActivityType.SEARCH);
        // The arguments are copied in before cateName is added, so a cateName entry in the
        // arguments is overwritten by the tapped item's name.
        Bundle bundle = getArguments();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("cateName", ((CategoryItem) adapter.getItem(position)).CATENAME);
        activity.startActivity(intent);
    }


    /**
     * createPresenter delegates here, so a subclass can override this method to supply a different
     * presenter.
     */
    protected CategoryItemPresenter initPresenter() {
        return new CategoryItemPresenter(this);
    }

    public void setItems(List<CategoryItem> items) {
        this.items = items;
    }
}
