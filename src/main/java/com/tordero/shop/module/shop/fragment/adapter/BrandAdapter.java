/*
 * Binds a list of HotBrandsBean entries into grid cells of the home_brand_grid_item layout,
 * showing only each brand's image loaded from its URL field.
 */
package com.tordero.shop.module.shop.fragment.adapter;

import android.content.Context;

import com.tordero.shop.common.adapter.BaseListAdapter;
import com.tordero.shop.common.adapter.ViewHolder;
import com.tordero.shop.module.shop.fragment.entities.ShopResult;
import com.tordero.shop.resources3.R2;

import java.util.List;

public class BrandAdapter extends BaseListAdapter<ShopResult.HotBrandsBean> {

    public BrandAdapter(Context mCtx, List<ShopResult.HotBrandsBean> mResultList) {
        super(mCtx, mResultList);
    }

    @Override
    public int getLayoutId() {
        return R2.Layout.home_brand_grid_item;
    }

    @Override
    public void bindView(ViewHolder holder, ShopResult.HotBrandsBean hotBrandsBean, int position) {
        // A null entry leaves the cell's image untouched, and brandZhName is not displayed
        // anywhere in this adapter.
        if (hotBrandsBean != null) {
            holder.setImage(R2.Id.home_brand_img, hotBrandsBean.URL, false);
        }
    }
}
