/*
 * Wraps one network request for a view model. The subclass's createRequest supplies the request at
 * construction, and its callback records whether a response arrived, whether it succeeded, and the
 * data or error code. Results reach the view model through dispatch only once the view model has
 * been shown. BaseViewModel.onShow also calls dispatch, so a response that arrives earlier is
 * delivered then. Before any response, dispatch calls onFirstLoad.
 */
package com.tordero.shop.common.base;

import android.os.Bundle;

import com.tordero.base.util.Logger;
import com.tordero.network.base.BaseRequest;
import com.tordero.network.base.ResponseCallback;
import com.tordero.shop.common.request.NetworkErrorHandler;
import com.tordero.shop.common.request.SHResponse;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.common.util.ToastUtil;

import java.lang.reflect.Field;

public abstract class BaseRequestPresenter<V extends BaseViewModel, R extends SHResponse> {

    protected BaseRequest<R> request;
    protected V viewModel;

    boolean succeeded = false;
    boolean responded = false;

    protected R data;
    int errorCode;

    public BaseRequestPresenter(final V viewModel) {
        this.viewModel = viewModel;
        // Called from this constructor, before subclass field initializers run, so createRequest
        // must not rely on those fields. A null request makes execute and release do nothing.
        request = createRequest();
        if (request != null) {
            request.setCallback(new NetworkErrorHandler<R>() {
                @Override
                public void onSuccess(R msg) {
                    responded = true;
                    succeeded = true;
                    data = msg;
                    if (viewModel.isShown()) {
                        dispatch();
                    }
                }

                @Override
                public void onError(int code) {
                    // super.onError runs the shared network error handling first. Code 5 then also
                    // logs the user out and opens login, after the normal dispatch.
                    super.onError(code);
                    responded = true;
                    succeeded = false;
                    errorCode = code;
                    if (viewModel.isShown()) {
                        dispatch();
                    }
                    if (5 == code) { //登录失效
                        ToastUtil.showToast("您的登录信息已过期，请重新登录");
                        UserPrefs.logout();
                        viewModel.goToLogin();
                    }
                }
            });
        }
    }

    public abstract BaseRequest createRequest();

    /**
     * 执行请求
     */
    public void execute() {
        // A request that is already running is not started again, so repeated calls during loading
        // make one request.
        if (request != null && !request.isRunning()) {
            request.execute();
        }
    }

    /**
     * 请求返回前调用onFirstLoad，用于回填已有数据
     * 请求返回后进行分发
     */
    public void dispatch() {
        // The callback always sets responded and succeeded together. For example, onError(3)
        // leaves responded true and succeeded false, so dispatch calls onRequestError(3).
        if (!responded) {
            onFirstLoad();
        } else {
            if (succeeded) {
                onSuccess(data);
            } else {
                onRequestError(errorCode);
            }
        }
    }

    protected void onArguments(Bundle arguments) {
    }

    /**
     * 请求成功后如何处理data，由subclass实现。
     */
    public abstract void onSuccess(R data);

    /**
     * 如果请求耗时较长，可调用该方法提前布置界面，回填已有数据
     */
    protected void onFirstLoad() {
    }

    /**
     * 请求失败后如何处理错误码，默认交给viewModel处理，subclass可重写。
     */
    public void onRequestError(int errorCode) {
        viewModel.onError(errorCode);
    }

    /**
     * 释放所有的请求
     */
    public void bindRequests() {
        // Cancels the main request. It then walks the fields declared directly on the concrete
        // subclass, not inherited ones, and releases each non-null field whose type is a
        // BaseRequest.
        release(request);
        // 遍历当前presenter中所有的dataProvider并释放
        Field[] fields = this.getClass().getDeclaredFields();
        if (fields != null) {
            for (Field f : fields) {
                // Fields of primitive or interface type, or of type Object, have no superclass and
                // are skipped before the type check.
                if (f.getType().getSuperclass() != null) {
                    if (BaseRequest.class.isAssignableFrom(f.getType())) {
                        try {
                            f.setAccessible(true);
                            BaseRequest provider = (BaseRequest) f.get(this);
                            release(provider);
                        } catch (IllegalAccessException e) {
                            Logger.error(e);
                        } catch (IllegalArgumentException e) {
                            Logger.error(e);
                        } catch (ClassCastException e) {
                            Logger.error(e);
                        }
                    }
                    Logger.debug(f.toString());
                }
            }
        }
    }

    protected void release(final BaseRequest dataProvider) {
        if (dataProvider != null) {
            dataProvider.cancel();
            // After cancelling, the callback is cleared so the request no longer holds this
            // presenter's callback.
            dataProvider.setCallback((ResponseCallback) null);
        }
    }

    /**
     * Default false. When true, the view model executes again on each resume and when the network
     * comes back while resumed.
     */
    public boolean shouldRefreshOnAttach() {
        return false;
    }

    /**
     * Default false. When true, the view model executes the request as soon as it creates the
     * presenter, and the first resume does not repeat it.
     */
    public boolean shouldShowLoading() {
        return false;
    }
}
