/*
 * Hosts the chat screen. When created, it logs a page event under the CHAT page name, inflates
 * chat_activity and returns a new ChatView as both its view and its presenter, so page loading and
 * back navigation are handled in ChatView.
 */
package com.tordero.shop.module.chat;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tordero.analytics.Analytics;
import com.tordero.charityshop.R;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseViewModel;

public class ChatActivity extends BaseActivity{

    @NonNull
    @Override
    public BaseViewModel createPresenter() {
        return createView();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.onEvent(SHActivityType.CHAT.toPageString());
    }

    @NonNull
    public ChatView createView() {
        return new ChatView(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.chat_activity;
    }
}
