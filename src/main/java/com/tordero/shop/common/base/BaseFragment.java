/*
 * Base fragment that mirrors BaseActivity for a view model of type T. onAttach creates the view
 * model and gives it the hosting activity. onCreateView inflates the layout once and keeps it in
 * rootView, and later callbacks forward to the view model while updating LifeState. onResume
 * reaches the view model only when the fragment is visible to the user; setUserVisibleHint
 * delivers it if the fragment becomes visible while already resumed.
 */
package com.tordero.shop.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordero.analytics.Analytics;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment<T extends BaseViewModel> extends Fragment {


    protected View rootView;

    public BaseFragment() {
    }

    protected Context context;
    protected T presenter;
    protected LifeState lifeState = LifeState.INIT;
    protected BaseActivity activity;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // rootView is kept across view recreation, so the same root is returned and initData runs
        // only once per fragment instance.
        if (rootView == null) {
            // Uses the context saved in onAttach, which the framework calls before onCreateView,
            // so presenter is already set here.
            rootView = LayoutInflater.from(context).inflate(getLayoutRes(), container, false);
            presenter.setRootView(rootView);

            presenter.initData();
        }
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Casts the host straight to BaseActivity, so onAttach throws ClassCastException inside
        // any other activity.
        activity = (BaseActivity) getActivity();
        presenter = createPresenter();
        presenter.setActivity(activity);
    }

    @NonNull
    public abstract T createPresenter();

    @LayoutRes
    public abstract int getLayoutRes();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.onShow();
        lifeState = LifeState.CREATED;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        // A fragment not visible to the user skips the view model's onResume until
        // setUserVisibleHint(true) arrives.
        if (getUserVisibleHint()) {
            presenter.onResume();
        }
        lifeState = LifeState.RESUMED;
        Analytics.onEvent(getClass().getSimpleName());


    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        presenter.onPause();
        lifeState = LifeState.PAUSED;
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
        lifeState = LifeState.STOPPED;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
        lifeState = LifeState.DESTORY;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isResumed keeps a hint that arrives before the fragment resumes from reaching the view
        // model. In that case the hint check in onResume delivers it instead.
        if (isResumed() && isVisibleToUser) {
            presenter.onResume();
        }
    }

    public LifeState getLifeState() {
        return lifeState;
    }


    public boolean isBackPressConsumed() {
        // Before onAttach there is no presenter, so the back press counts as not consumed.
        return presenter == null ? false : presenter.consumeBackPressed();
    }

    public BaseActivity getBaseActivity() {
        FragmentActivity act = getActivity();
        // Unlike onAttach, returns null instead of throwing when the fragment is detached or
        // hosted by another activity type.
        return act != null && act instanceof BaseActivity ? (BaseActivity) act : null;
    }

@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (presenter != null) {
        presenter.onActivityResult(requestCode, resultCode, data);
    }
}
}
