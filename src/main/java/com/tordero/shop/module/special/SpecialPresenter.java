/*
 * Request presenter for the special screen view model: it creates a SpecialRequest, receives its
 * SHResponse of SpecialEntity, and defers loading and first-load behaviour to the base class.
 */
package com.tordero.shop.module.special;

import com.tordero.network.base.BaseRequest;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.request.SHResponse;
import com.tordero.shop.module.special.api.SpecialRequest;
import com.tordero.shop.module.special.entities.SpecialEntity;

public class SpecialPresenter extends BaseRequestPresenter<SpecialFragmentPresenter, SHResponse<SpecialEntity>> {

    public SpecialPresenter(SpecialFragmentPresenter viewModel) {
        super(viewModel);
    }

    @Override
    public BaseRequest createRequest() {
        return new SpecialRequest();
    }

    @Override
    public void onSuccess(SHResponse<SpecialEntity> response) {
        if (response.isSuccess) {

        } else {
        }
    }

    @Override
    public boolean shouldShowLoading() {
        // Kept as the base class default, as is onFirstLoad below.
        return super.shouldShowLoading();
    }

    @Override
    protected void onFirstLoad() {
        super.onFirstLoad();
    }
}
