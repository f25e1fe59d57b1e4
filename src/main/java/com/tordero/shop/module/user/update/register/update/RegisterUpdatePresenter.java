/*
 * Loads and updates shop info for the register update screen. createRequest supplies the
 * GetShopInfoRequest that the base presenter runs, and onSuccess caches the returned ShopInfo in
 * UserPrefs before showing its portrait. Failures go back to the view so it can hide its loading
 * indicator. submitShopInfo is a separate call that sends the chosen name and an optional image
 * file, stores the name on success and tells the view to move on.
 */
package com.tordero.shop.module.user.update.register.update;

import com.tordero.network.base.BaseRequest;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.request.NetworkErrorHandler;
import com.tordero.shop.common.request.SHResponse;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.common.user.entities.ShopInfo;
import com.tordero.shop.module.user.update.request.GetShopInfoRequest;
import com.tordero.shop.module.user.update.request.UpdateShopInfoRequest;

import java.io.File;

public class RegisterUpdatePresenter extends BaseRequestPresenter<RegisterUpdateView, SHResponse<ShopInfo>> {
    public RegisterUpdatePresenter(RegisterUpdateView viewModel) {
        super(viewModel);
    }

    @Override
    protected void onFirstLoad() {
        super.onFirstLoad();
    }

    @Override
    public BaseRequest createRequest() {
        return new GetShopInfoRequest();
    }

    @Override
    public void onSuccess(SHResponse<ShopInfo> response) {
        // Both conditions must hold, so a success flag with null data still takes the error branch
        // and toasts response.msg.
        if (response.isSuccess && response.data != null) {
            UserPrefs.saveShopInfo(response.data);
            viewModel.showShopInfo(response.data);
        } else {
            viewModel.showError(response.msg);
        }
    }

    @Override
    public void onRequestError(int errCode) {
        viewModel.onNetworkError(errCode);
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
     * shopName is final because the anonymous callback reads it to save into UserPrefs after
     * success; when headImage is null only shopName is sent.
     */
    public void submitShopInfo(final String shopName, String headImage) {
        UpdateShopInfoRequest request = new UpdateShopInfoRequest();
        request.addStringParam("shopName", shopName);
        if (headImage != null) request.addFileParam("image", new File(headImage));
        request.setCallback(new NetworkErrorHandler<SHResponse>() {
            @Override
            public void onSuccess(SHResponse result) {
                if (result.isSuccess) {
                    UserPrefs.setShopName(shopName);
                    viewModel.onUpdateSuccess();
                } else {
                    viewModel.showError(result.msg);
                }
            }

            @Override
            public void onError(int statusCode) {
                // Keeps NetworkErrorHandler's own onError behaviour, then lets the view hide its
                // loading indicator.
                super.onError(statusCode);
                viewModel.onServerError(statusCode);
            }
        });
        request.execute();
    }
}
