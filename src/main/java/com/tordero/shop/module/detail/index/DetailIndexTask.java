/*
 * Request task for the index screen: createRequest supplies a DetailIndexRequest whose response
 * arrives as SHResponse<DetailIndexEntity>, while the first-load and loading-indicator hooks keep
 * the base behaviour. DetailIndexPresenter.initPresenter creates the task and passes itself in as
 * the model.
 */
package com.tordero.shop.module.detail.index;

import com.tordero.network.base.BaseRequest;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.request.SHResponse;
import com.tordero.shop.module.detail.index.entities.DetailIndexEntity;
import com.tordero.shop.module.detail.index.request.DetailIndexRequest;

public class DetailIndexTask extends BaseRequestPresenter<DetailIndexPresenter, SHResponse<DetailIndexEntity>> {

    public DetailIndexTask(DetailIndexPresenter model) {
        super(model);
    }

    @Override
    protected void onFirstLoad() {
        super.onFirstLoad();
    }

    @Override
    public boolean shouldShowLoading() {
        return super.shouldShowLoading();
    }

    @Override
    public BaseRequest createRequest() {
        return new DetailIndexRequest();
    }

    @Override
    public void onSuccess(SHResponse<DetailIndexEntity> response) {
        if (!response.isSuccess) {

        }
    }
}
