/*
 * Loads shop info for UpdateInfoView and submits shop name and avatar changes. The base class runs
 * the GetShopInfoRequest built in createRequest; a good reply is cached on disk as JSON and shown,
 * and onFirstLoad shows the copy cached by an earlier success, if there is one. updateShop sends a
 * name and an optional image through a second request whose result goes back to the view through
 * onUpdateSuccess, showRequestError or onRequestFailed.
 */
package com.tordero.shop.module.user.update;

import android.text.TextUtils;

import com.tordero.core.util.JsonUtils;
import com.tordero.core.cache.DiskCache;
import com.tordero.network.base.BaseRequest;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.request.NetworkErrorHandler;
import com.tordero.shop.common.request.SHResponse;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.common.user.entities.ShopInfo;
import com.tordero.shop.module.user.update.request.GetShopInfoRequest;
import com.tordero.shop.module.user.update.request.UpdateShopInfoRequest;

import java.io.File;

/**
 * 店铺信息更新
 */

public class UpdateInfoPresenter extends BaseRequestPresenter<UpdateInfoView, SHResponse<ShopInfo>> {
    /**
     * Null until the first updateShop call, then kept and reused; each call adds its params, sets
     * a new callback and executes it again.
     */
    UpdateShopInfoRequest updateRequest;

    public UpdateInfoPresenter(UpdateInfoView viewModel) {
        super(viewModel);
    }

    @Override
    public BaseRequest createRequest() {
        return new GetShopInfoRequest();
    }

    @Override
    public void onSuccess(SHResponse<ShopInfo> response) {
        // A reply is usable only when isSuccess is set and data is non-null; otherwise the server
        // message goes to showRequestError, which also hides the loader.
        if (response.isSuccess && response.data != null) {
            //缓存店铺信息
            DiskCache.putString("user", "shopInfo", JsonUtils.toJson(response.data));
            viewModel.showShopInfo(response.data);
        } else {
            viewModel.showRequestError(response.msg);
        }
    }

    @Override
    public void onRequestError(int error_code) {
        viewModel.onPresenterError(error_code);
    }

    @Override
    public boolean shouldRefreshOnAttach() {
        return false;
    }

    @Override
    public boolean shouldShowLoading() {
        return true;
    }

    /**
     * photoPath may be null, and then only shopName is sent; the shopName captured here is the
     * value saved to UserPrefs when the reply succeeds.
     */
    public void updateShop(final String shopName, String photoPath) {
        if (updateRequest == null) {
            updateRequest = new UpdateShopInfoRequest();
        }
        updateRequest.addStringParam("shopName", shopName);
        if (photoPath != null){
            updateRequest.addFileParam("image", new File(photoPath));
        }
        updateRequest.setCallback(new NetworkErrorHandler<SHResponse>() {
            @Override
            public void onSuccess(SHResponse response) {
                if (response.isSuccess) {
                    UserPrefs.setShopName(shopName);
                    viewModel.onUpdateSuccess();
                } else {
                    viewModel.showRequestError(response.msg);
                }
            }

            @Override
            public void onError(int errorCode) {
                // Runs the handler's own onError first and then lets the view hide the loader of
                // its current mode.
                super.onError(errorCode);
                viewModel.onRequestFailed(errorCode);
            }
        });
        updateRequest.execute();
    }

    @Override
    protected void onFirstLoad() {
        super.onFirstLoad();
        // An empty default means nothing has been cached yet, and the view keeps whatever initData
        // put in it.
        String shopInfoJson = DiskCache.getString("user", "shopInfo", "");
        if (!TextUtils.isEmpty(shopInfoJson)) {
            ShopInfo shopInfo = JsonUtils.fromJson(shopInfoJson, ShopInfo.class);
            viewModel.showShopInfo(shopInfo);
        }
    }

    @Override
    public void bindRequests() {
        super.bindRequests();
        // updateRequest is still null here if updateShop has not run yet.
        release(updateRequest);
    }
}
