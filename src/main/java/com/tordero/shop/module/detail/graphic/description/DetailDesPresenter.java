/*
 * Presenter for DetailDesView that builds a DetailDesRequest whenever createRequest is called. It
 * receives the parsed DetailDesEntity wrapped in an SHResponse, while the view's rows come from
 * DetailDesEvent posts.
 */
package com.tordero.shop.module.detail.graphic.description;

import com.tordero.network.base.BaseRequest;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.request.SHResponse;
import com.tordero.shop.module.detail.graphic.description.entities.DetailDesEntity;
import com.tordero.shop.module.detail.graphic.description.request.DetailDesRequest;

public class DetailDesPresenter extends BaseRequestPresenter<DetailDesView, SHResponse<DetailDesEntity>> {

    public DetailDesPresenter(DetailDesView view) {
        super(view);
    }

    @Override
    public BaseRequest createRequest() {
        return new DetailDesRequest();
    }

    @Override
    public void onSuccess(SHResponse<DetailDesEntity> detailDesEntityBaseResponse) {
        if (detailDesEntityBaseResponse.isSuccess) {

        } else {

        }

    }

    @Override
    public boolean shouldRefreshOnAttach() {
        return false;
    }
}
