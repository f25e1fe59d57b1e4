/*
 * Presenter for DetailGraphicView that builds a DetailGraphicRequest whenever createRequest is
 * called. It receives the parsed DetailGraphicEntity wrapped in an SHResponse.
 */
package com.tordero.shop.module.detail.graphic;

import com.tordero.network.base.BaseRequest;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.request.SHResponse;
import com.tordero.shop.module.detail.graphic.entities.DetailGraphicEntity;
import com.tordero.shop.module.detail.graphic.request.DetailGraphicRequest;

public class DetailGraphicPresenter extends BaseRequestPresenter<DetailGraphicView, SHResponse<DetailGraphicEntity>> {

    public DetailGraphicPresenter(DetailGraphicView view) {
        super(view);
    }

    @Override
    public BaseRequest createRequest() {
        return new DetailGraphicRequest();
    }

    @Override
    public void onSuccess(SHResponse<DetailGraphicEntity> detailGraphicEntityShResponse) {
        if (detailGraphicEntityShResponse.isSuccess) {

        } else {

        }

    }

    @Override
    public boolean shouldRefreshOnAttach() {
        return false;
    }
}
