/*
 * Presenter for the activities test tab that supplies an ActivitiesRequest, is not set to refresh
 * on attach, and checks the response flag on success without acting on it. The tab's buttons come
 * from the package manager in TestActivitiesView, not from this request.
 */
package com.tordero.shop.module.test.activities;

import com.tordero.network.base.BaseRequest;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.request.SHResponse;
import com.tordero.shop.module.test.activities.request.ActivitiesRequest;
import com.tordero.shop.module.test.activities.entities.TestActivitiesEntity;

public class TestActivitiesLoader extends BaseRequestPresenter<TestActivitiesView, SHResponse<TestActivitiesEntity>>
{
    //----------------------------------------------------------------------
    // BaseRequestPresenter Methods
    //----------------------------------------------------------------------
    public TestActivitiesLoader(TestActivitiesView testView)
    {
        super(testView);
    }

    @Override
    public boolean shouldRefreshOnAttach()
    {
        return false;
    }

    @Override
    public BaseRequest createRequest()
    {
        return new ActivitiesRequest();
    }

    @Override
    public void onSuccess(SHResponse<TestActivitiesEntity> result)
    {
        if (!result.isSuccess) {

        }
    }
}
