/*
 * Fills each grid cell from a CategoryItem using the category_item layout: the item's URL goes to
 * the image view and its CATENAME to the title. The list is passed straight to BaseListAdapter, so
 * this class only names the layout and binds these two fields.
 */
package com.tordero.shop.module.category.item.adapter;

import android.app.Activity;

import com.tordero.shop.resources2.ResourceIds;
import com.tordero.shop.common.adapter.BaseListAdapter;
import com.tordero.shop.common.adapter.ViewHolder;
import com.tordero.shop.module.category.entities.CategoryItem;

import java.util.List;

public class CategoryItemAdapter extends BaseListAdapter<CategoryItem> {

    public CategoryItemAdapter(Activity activity, List<CategoryItem> items) {
        super(activity, items);
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.Layout.category_item;
    }

    @Override
    public void bindView(ViewHolder holder, CategoryItem item, int position) {
        holder.setImageUrl(ResourceIds.Id.category_item_image,item.URL);
        holder.setText(ResourceIds.Id.category_item_title,item.CATENAME);
    }
}
