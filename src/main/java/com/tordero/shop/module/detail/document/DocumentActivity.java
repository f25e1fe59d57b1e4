/*
 * Hosts the document page: it inflates document_activity and, when the base activity asks for its
 * presenter, builds a DocumentView bound to itself, which in turn creates its DocumentPresenter.
 */
package com.tordero.shop.module.detail.document;

import android.support.annotation.NonNull;

import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.res.R;

public class DocumentActivity extends BaseActivity {

    @Override
    @NonNull
    public BaseViewModel createPresenter() {
        return createView();
    }

    @NonNull
    public DocumentView createView() {
        return new DocumentView(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.document_activity;
    }
}
