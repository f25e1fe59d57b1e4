/*
 * Presenter for the test screen: it supplies a new TestRequest as its request, is not set to
 * refresh on attach, and on success checks the response flag but takes no action either way.
 */
package com.tordero.shop.module.test;

import com.tordero.network.base.BaseRequest;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.request.SHResponse;
import com.tordero.shop.module.test.request.TestRequest;
import com.tordero.shop.module.test.entities.TestEntity;

public class TestLoader extends BaseRequestPresenter<TestView, SHResponse<TestEntity>>
{
    //----------------------------------------------------------------------
    // BaseRequestPresenter Methods
    //----------------------------------------------------------------------
    public TestLoader(TestView testView)
    {
        super(testView);
    }

    @Override
    public boolean shouldRefreshOnAttach() {
        return false;
    }

    @Override
    public BaseRequest createRequest()
    {
        return new TestRequest();
    }

    @Override
    public void onSuccess(SHResponse<TestEntity> result)
    {
        if (!result.isSuccess) {

        }
    }
}
