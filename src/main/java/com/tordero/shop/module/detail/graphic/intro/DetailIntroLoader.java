/*
 * Loads intro data for one product and hands it to DetailIntroPresenter. The request's skuId
 * parameter comes from either the arguments' "id" entry or loadBySkuId, which also runs the
 * request. onSuccess forwards the entity only when the response reports success, so a failed
 * response leaves the view unchanged.
 */
package com.tordero.shop.module.detail.graphic.intro;

import android.os.Bundle;

import com.tordero.network.base.BaseRequest;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.request.SHResponse;
import com.tordero.shop.module.detail.graphic.intro.request.DetailIntroRequest;
import com.tordero.shop.module.detail.graphic.intro.entities.DetailIntroEntity;

public class DetailIntroLoader extends BaseRequestPresenter<DetailIntroPresenter, SHResponse<DetailIntroEntity>> {

    public DetailIntroLoader(DetailIntroPresenter viewModel) {
        super(viewModel);
    }

    @Override
    public BaseRequest createRequest() {
        return new DetailIntroRequest();
    }

    @Override
    public void onSuccess(SHResponse<DetailIntroEntity> response) {
        if (response.isSuccess) {
            viewModel.showIntro(response.data);
        }
    }

    @Override
    public boolean shouldShowLoading() {
        return true;
    }

    @Override
    protected void onArguments(Bundle args) {
        super.onArguments(args);
        // Without arguments no skuId is set until loadBySkuId supplies one.
        if (args != null) {
            String skuId = args.getString("id");
            request.addStringParam("skuId", skuId);
        }
    }

    public void loadBySkuId(String skuId) {
        request.addStringParam("skuId", skuId);
        execute();
    }
}
