/*
 * Connects CategoryItemView to a CategoryRequest whose responses are SHResponse values wrapping a
 * CategoryEntity. Returning false from shouldRefreshOnAttach tells the base presenter not to
 * refresh when attached, so the grid relies on the list that the fragment supplies.
 */
package com.tordero.shop.module.category.item;

import com.tordero.network.base.BaseRequest;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.request.SHResponse;
import com.tordero.shop.module.category.item.entities.CategoryEntity;
import com.tordero.shop.module.category.item.request.CategoryRequest;

public class CategoryItemPresenter extends BaseRequestPresenter<CategoryItemView, SHResponse<CategoryEntity>> {

    @Override
    public BaseRequest createRequest() {
        return new CategoryRequest();
    }

    public CategoryItemPresenter(CategoryItemView viewModel) {
        super(viewModel);
    }

    @Override
    public boolean shouldRefreshOnAttach() {
        return false;
    }

    @Override
    public void onSuccess(SHResponse<CategoryEntity> response) {
        if (!response.isSuccess) {
        }
    }

}
