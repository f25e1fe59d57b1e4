/*
 * Base callback whose onError shows a toast for two codes: -1 as network unavailable and 3 as
 * timeout. Other codes show nothing. Subclasses implement onSuccess.
 */
package com.tordero.shop.common.request;

import com.tordero.network.base.ResponseCallback;
import com.tordero.shop.res2.AppResources;
import com.tordero.shop.common.util.ToastUtil;

/**
 * Base response callback for handling common Network errors
 */

public abstract class NetworkErrorHandler<T> implements ResponseCallback<T> {

    @Override
    public void onError(int error) {
        if (-1 == error) {
            ToastUtil.showToastById(AppResources.StringRes.network_unavailable);
        } else if (3 == error) {
            ToastUtil.showToastById(AppResources.StringRes.network_timeout);
        }
    }
}
