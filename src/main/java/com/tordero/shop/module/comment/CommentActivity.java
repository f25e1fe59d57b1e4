/*
 * Hosts the product comment screen. On creation it records a page event under the COMMENT page
 * name, uses the comment_activity layout and returns a new CommentView as its presenter.
 * CommentView in turn creates the CommentPresenter that fetches the comments and pages through
 * them.
 */
package com.tordero.shop.module.comment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tordero.analytics.Analytics;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.res.AppResources;

public class CommentActivity extends BaseActivity {

    @NonNull
    @Override
    public BaseViewModel createPresenter() {
        return createView();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.onEvent(SHActivityType.COMMENT.toPageString());
    }

    @NonNull
    public CommentView createView() {
        return new CommentView(this);
    }

    @Override
    public int getLayoutRes() {
        return AppResources.LayoutIds.comment_activity;
    }
}
