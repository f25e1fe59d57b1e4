/*
 * Presenter that TestHomePanel creates as its request presenter; it builds a TestHomeRequest and
 * receives the SHResponse<TestHomeEntity> that the request yields.
 */
package com.tordero.shop.module.test.home;

import com.tordero.network.base.BaseRequest;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.request.SHResponse;
import com.tordero.shop.module.test.home.entities.TestHomeEntity;
import com.tordero.shop.module.test.home.request.TestHomeRequest;

public class HomePresenter extends BaseRequestPresenter<TestHomePanel,SHResponse<TestHomeEntity>> {

    public HomePresenter(TestHomePanel panel) {
        super(panel);
    }

    @Override
    public boolean shouldRefreshOnAttach() {
        return false;
    }

    @Override
    public BaseRequest createRequest() {
        return new TestHomeRequest();
    }

    @Override
    public void onSuccess(SHResponse<TestHomeEntity> homeEntityResult) {
        if (!homeEntityResult.isSuccess) {

        }
    }
}
