/*
 * Base for share-card views: keeps the context and root view, and looks up child views by id.
 */
package com.tordero.shop.common.share;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.View;

public abstract class BaseShareView<T> {
    protected Context context;
    protected View rootView;

    public BaseShareView(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        // Runs before subclass field initializers, so subclass fields set in initViews need no
        // initializers.
        initViews();
    }

    protected <T> T findView(@IdRes int resid) {
        return (T) rootView.findViewById(resid);
    }

    public abstract void initViews();

}
