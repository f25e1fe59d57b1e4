/*
 * Network side of one day's SKU list. It builds an ActivitySkusRequest, adds the specialDay
 * argument as the day parameter, loads on attach with loading shown, and hands each result to
 * HomeSpecialListPresenter.showEntity, passing null for any failure. addSku and removeSku send the
 * select and unselect requests for one SKU, set its isSelect from the outcome and report back
 * through the view model.
 */
package com.tordero.shop.module.special.item;

import android.os.Bundle;

import com.tordero.network.base.BaseRequest;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.constant.ModeConstants;
import com.tordero.shop.common.request.NetworkErrorHandler;
import com.tordero.shop.common.request.SHResponse;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.module.select.request.SelectProductRequest;
import com.tordero.shop.module.select.request.UnselectProductRequest;
import com.tordero.shop.module.special.item.request.ActivitySkusRequest;
import com.tordero.shop.module.special.item.entities.HomeSpecialEntity;

public class HomeSpecialItemPresenter extends BaseRequestPresenter<HomeSpecialListPresenter, SHResponse<HomeSpecialEntity>> {
    /**
     * Each request object is created on first use and reused; every call replaces its callback and
     * sets its parameters again.
     */
    SelectProductRequest addRequest;
    UnselectProductRequest removeRequest;

    public HomeSpecialItemPresenter(HomeSpecialListPresenter viewModel) {
        super(viewModel);
    }

    @Override
    public BaseRequest createRequest() {
        return new ActivitySkusRequest();
    }

    @Override
    public boolean shouldShowLoading() {
        return true;
    }

    @Override
    public boolean shouldRefreshOnAttach() {
        return true;
    }

    @Override
    public void onSuccess(SHResponse<HomeSpecialEntity> result) {
        // A failed response or one without data becomes null, which the list shows as empty.
        if (result.isSuccess && result.data != null) {
            viewModel.showEntity(result.data);
        } else {
            viewModel.showEntity(null);
        }
    }

    @Override
    protected void onFirstLoad() {
        super.onFirstLoad();
    }

    @Override
    protected void onArguments(Bundle arguments) {
        super.onArguments(arguments);
        if (arguments != null) {
            // A missing specialDay reads as 0; pager position 0, for example, sends day -1.
            int day = arguments.getInt("specialDay", 0);
            request.addIntParam("day", day);
        }
    }

    public void addSku(HomeSpecialEntity.SkusBean sku) {
        if (addRequest == null) {
            addRequest = new SelectProductRequest();
        }
        addRequest.setCallback(new NetworkErrorHandler<SHResponse>() {
            @Override
            public void onSuccess(SHResponse result) {
                //请求成功
                if (result.isSuccess) {
                    // Success confirms the adapter's flip to selected; a server-side failure
                    // toasts its message and leaves isSelect as the adapter set it.
                    sku.isSelect = true;
                } else {
                    viewModel.showToast(result.msg);
                }
                viewModel.finishRefresh(result.isSuccess);
            }

            @Override
            public void onError(int tag) {
                super.onError(tag);
                // A transport error rolls isSelect back to false; the view model's onError then
                // redraws the list so the row shows it.
                sku.isSelect = false;
                viewModel.onError(tag);
            }
        });
        addRequest.addIntParam("skuId", sku.skuId);
        // Adding sends a type constant, whereas removing sends the shop id.
        addRequest.addIntParam("type", ModeConstants.TYPE_THIRD);
        addRequest.execute();
    }

    public void removeSku(HomeSpecialEntity.SkusBean sku) {
        if (removeRequest == null) {
            removeRequest = new UnselectProductRequest();
        }
        removeRequest.setCallback(new NetworkErrorHandler<SHResponse>() {
            @Override
            public void onSuccess(SHResponse result) {
                //请求成功
                if (result.isSuccess) {
                    sku.isSelect = false;
                } else {
                    viewModel.showToast(result.msg);
                }
                viewModel.finishLoadMore(result.isSuccess);
            }

            @Override
            public void onError(int tag) {
                super.onError(tag);
                // A transport error restores isSelect to true before the list redraws.
                sku.isSelect = true;
                viewModel.onError(tag);
            }
        });
        removeRequest.addIntParam("skuId", sku.skuId);
        removeRequest.addIntParam("shopId", UserPrefs.getShopId());
        removeRequest.execute();
    }
}
