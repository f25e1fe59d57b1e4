/*
 * Base view model that sits between a BaseActivity or BaseFragment and a BaseRequestPresenter of
 * type P. It finds views through rootView or the activity and builds its presenter from the
 * screen's arguments. It also decides when the presenter's request runs: at creation if
 * shouldShowLoading, on resume if shouldRefreshOnAttach, and when the network comes back while the
 * screen is resumed. It listens for ToggleState events on the EventBus. On destroy it releases the
 * presenter's requests and unsubscribes its Subscription fields.
 */
package com.tordero.shop.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;

import com.tordero.core.event.EventBus;
import com.tordero.base.util.Logger;
import com.tordero.shop.common.Navigator;
import com.tordero.shop.res2.AppResources;
import com.tordero.shop.common.state.ToggleState;
import com.tordero.shop.common.util.ToastUtil;
import com.tordero.shop.common.view.ActivityTitleBar;

import java.lang.reflect.Field;

import rx.Subscription;

public abstract class BaseViewModel<P extends BaseRequestPresenter> extends ViewFinder {

    protected View rootView;
    protected boolean resumed;
    protected boolean shown;
    protected BaseFragment fragment;
    public BaseActivity activity;
    public Context context;
    protected P presenter;
    boolean firstResume = true;

    Subscription eventSubscription;

    /**
     * Fragment arguments come first. The activity's intent extras are used only when there is no
     * fragment or it has no arguments. Returns null when neither gives a bundle.
     */
    protected Bundle getArguments() {
        Bundle args = null;
        if (fragment != null) {
            args = fragment.getArguments();
        }
        if (args == null && activity != null) {
            Intent intent = activity.getIntent();
            args = intent.getExtras();
        }
        return args;
    }

    public BaseViewModel(BaseFragment fragment) {
        this.fragment = fragment;
        // The context is taken from the activity only when getBaseActivity returns one.
        setActivity(fragment.getBaseActivity());
        initPresenter();

    }

    public BaseViewModel(BaseActivity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        initPresenter();
    }

    private void initPresenter() {

        // Runs from the base constructor, before subclass field initializers, so createPresenter
        // cannot use fields the subclass assigns.
        presenter = createPresenter();

        if (presenter != null) {
            presenter.onArguments(getArguments());

            if (presenter.shouldShowLoading()) {
                presenter.execute();
            }
        }

        // The subscription is kept so onDestroy can end it; errors from the event stream are only
        // logged.
        eventSubscription = EventBus.getInstance().subscribe(ToggleState.class, ViewModelClickListener.create(this), BaseViewModel::logError);
    }

    void onNetworkChanged(ToggleState toggleState) {
        // When enabled, a toast is shown if visible is false. The request runs again only if the
        // owning screen is RESUMED and the presenter asks for refresh. When disabled, the
        // network-unavailable string is shown.
        if (toggleState.enabled) {
            if (!toggleState.visible) {
                showToast("您正在使用数据流量");
            }
            // The activity's state is used when an activity is set; the fragment's state is read
            // only when activity is null.
            LifeState lifeState = activity == null ? fragment.getLifeState() : activity.getLifeState();

            if (lifeState == LifeState.RESUMED) {
                Logger.debug("lifeState == LifeState.RESUMED");
                if (presenter != null && presenter.shouldRefreshOnAttach()) {
                    presenter.execute();
                }
            }
        } else {
            showToast(context.getString(AppResources.StringRes.network_unavailable));
        }
    }

    private static void logError(Throwable throwable) {
        Logger.error(throwable);
    }

    @Override
    View lookup(@IdRes int id) {
        View view = null;
        // rootView, set by BaseFragment, limits lookups to the fragment's layout; activity view
        // models search the whole window. Returns null when the id is not found.
        if (rootView != null) {
            view = rootView.findViewById(id);
        } else if (activity != null) {
            view = activity.findViewById(id);
        } else {
            Logger.error("activity should not be null in view model");
        }
        return view;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    protected abstract P createPresenter();

    /**
     * 根据UI状态变量更新界面
     */
    public void onShow() {
        // 更新界面
        refreshView();

        // shown is set after refreshView but before dispatch. From then on, the presenter's
        // callbacks pass their isShown check and dispatch directly.
        shown = true;

        if (presenter != null) {
            presenter.dispatch();
        }
        // 更新界面

        ActivityTitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            // The title bar's visibility follows the titleBar argument (default visible), and its
            // left item follows left_menu (default hidden). With no arguments bundle the title bar
            // is left unchanged.
            Bundle bundle = getArguments();
            if (bundle != null) {
                if (bundle.getBoolean("titleBar", true)) {
                    titleBar.setVisibility(View.VISIBLE);
                } else {
                    titleBar.setVisibility(View.GONE);
                }
                if (bundle.getBoolean("left_menu", false)) {
                    titleBar.setLeftVisible(true);
                } else {
                    titleBar.setLeftVisible(false);
                }
            }
        }
    }

    /**
     * 需要更新界面
     */
    protected abstract void refreshView();

    public boolean isShown() {
        return shown;
    }

    /**
     * 初始化界面
     */
    public abstract void initData();

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
        if (activity != null) {
            this.context = activity.getApplicationContext();
        }
    }

    /**
     * 如果Activity启动后需要一定的初始化，需要在{@link BaseActivity#onStart()}时完成
     */
    public void onStart() {

    }

    /**
     * 如果有些界面操作需要{@link BaseActivity#onResume()} 时才能执行，需要在该方法中完成
     */
    public void onResume() {
        resumed = true;
        // The first resume skips the request that shouldShowLoading already started. For example,
        // with both flags true, creation executes, the first onResume does not, and the second
        // onResume does.
        if (firstResume) {
            firstResume = false;
            if (presenter != null && presenter.shouldRefreshOnAttach() && !presenter.shouldShowLoading()) {
                presenter.execute();
            }
        } else {
            if (presenter != null && presenter.shouldRefreshOnAttach()) {
                presenter.execute();
            }
        }
    }

    public void onPause() {
        resumed = false;
    }

    public void onStop() {

    }

    /**
     * {@link BaseActivity#onDestroy()}时需要释放资源，可以对其进行重写
     */
    public void onDestroy() {
        if (presenter != null) {
            presenter.bindRequests();
        }
        // eventSubscription is declared on this base class, which the field scan below does not
        // see, so it is ended here.
        unsubscribe(eventSubscription);
        // Only fields declared on the concrete subclass are scanned. A Subscription held in an
        // intermediate superclass is not reached here.
        Field[] fields = this.getClass().getDeclaredFields();
        if (fields != null) {
            for (Field f : fields) {
                if (f.getType().getSuperclass() != null) {
                    if (Subscription.class.isAssignableFrom(f.getType())) {
                        try {
                            f.setAccessible(true);
                            Subscription subscription = (Subscription) f.get(this);
                            unsubscribe(subscription);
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

    public boolean consumeBackPressed() {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 关闭当前界面
     */
    public void finishActivity() {
        if (activity != null) {
            activity.finish();
        }
    }

    public void goToLogin() {
        Navigator.startLogin(this.activity);
    }

    /**
     * 显示吐司
     */
    public void showToast(String message) {
        ToastUtil.showToast(message);
    }

    public void onError(int errorCode) {

    }

    public ActivityTitleBar getTitleBar() {
        return null;
    }

    public void unsubscribe(Subscription subscription) {
        // Null and already-ended subscriptions are ignored, so repeated calls do nothing more.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
