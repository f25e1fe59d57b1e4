/*
 * Hosts the message list screen. The base activity gets its layout from getLayoutRes and its view
 * model from createPresenter, which returns a new MessageView that in turn builds its own
 * MessagePresenter. After the base setup, onCreate records an analytics event for the message
 * page.
 */
package com.tordero.shop.module.user.message;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tordero.analytics.Analytics;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.res.AppResources;

public class MessageActivity extends BaseActivity{
    /**
     * Returns the view model rather than a presenter; MessageView.createPresenter is what builds
     * the MessagePresenter.
     */
    @NonNull @Override public BaseViewModel createPresenter() {
        return createView();
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Analytics.onEvent(SHActivityType.MESSAGE.toPageString());
    }

    @NonNull
    public MessageView createView() {
        return new MessageView(this);
    }

    @Override public int getLayoutRes() {
        return AppResources.LayoutIds.user_message_activity;
    }
}
