/*
 * Presenter for the splash screen that runs two independent network jobs. Its main request fetches
 * shop info and stores it in user prefs on success. loadGuide builds a guide banner request whose
 * result is passed to the view's showGuide, or null is passed on error. The loading indicator is
 * shown only for logged-in users, and the main request is not refreshed on attach. bindRequests
 * detaches and cancels any guide request and clears the field, so a later loadGuide builds a new
 * one.
 */
package com.tordero.shop.module.splash;

import com.tordero.network.base.BaseRequest;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.request.NetworkErrorHandler;
import com.tordero.shop.common.request.SHResponse;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.common.user.entities.ShopInfo;
import com.tordero.shop.module.guide.banner.GuideBannerRequest;
import com.tordero.shop.module.guide.entities.GuideEntity;
import com.tordero.shop.module.user.update.request.GetShopInfoRequest;

public class SplashLoader extends BaseRequestPresenter<SplashView, SHResponse<ShopInfo>>
{
    //----------------------------------------------------------------------
    // Fields
    //----------------------------------------------------------------------
    GuideBannerRequest guideRequest;

    //----------------------------------------------------------------------
    // BaseRequestPresenter Methods
    //----------------------------------------------------------------------
    public SplashLoader(SplashView view)
    {
        super(view);
    }

    @Override
    public BaseRequest createRequest()
    {
        return new GetShopInfoRequest();
    }

    @Override
    public void onSuccess(SHResponse<ShopInfo> response)
    {
        // Both checks are needed: a failed response, or one with no data, leaves the stored shop
        // info unchanged.
        if (response.isSuccess) {
            if (response.data != null) {
                UserPrefs.saveShopInfo(response.data);
            }
        }
    }

    @Override
    public boolean shouldShowLoading() {
        return UserPrefs.isLogin();
    }

    @Override
    public boolean shouldRefreshOnAttach() {
        return false;
    }

    //----------------------------------------------------------------------
    // Other Methods
    //----------------------------------------------------------------------
    public void loadGuide() {
        // The request and its callback are created once and reused on later calls until
        // bindRequests clears the field.
        if (guideRequest == null) {
            guideRequest = new GuideBannerRequest();
            guideRequest.setCallback(new NetworkErrorHandler<SHResponse<GuideEntity>>() {
                @Override
                public void onSuccess(SHResponse<GuideEntity> result) {
                    viewModel.showGuide(result.data);
                }

                @Override
                public void onError(int statusCode) {
                    super.onError(statusCode);
                    // Passing null makes the view navigate home at once instead of waiting for its
                    // 10 s fallback timer.
                    viewModel.showGuide(null);
                }
            });
        }
        guideRequest.execute();
    }

    @Override
    public void bindRequests()
    {
        super.bindRequests();
        if (guideRequest != null) {
            guideRequest.setCallback(null);
            guideRequest.cancel();
            guideRequest = null;
        }
    }
}
