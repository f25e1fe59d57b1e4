/*
 * Edits a shop name and hands it back to the launching activity as a result, with no network call,
 * since createPresenter returns null. refreshView prefills the input from the "shopName" intent
 * extra and wires the back and submit listeners. Submitting trims the text and, if it is not
 * empty, returns RESULT_OK with the name under the same "shopName" key.
 */
package com.tordero.shop.module.user.update.shopName;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.view.ActivityTitleBar;
import com.tordero.shop.common.view.ShopButton;
import com.tordero.shop.res.R;

public class ShopNameView extends BaseViewModel {
    public ShopNameView(BaseActivity activity) {
        super(activity);
    }

    private ActivityTitleBar titleBar;
    private EditText nameEdit;
    private ShopButton submitButton;

    @Override
    protected BaseRequestPresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        titleBar = (ActivityTitleBar) findView(R.id.user_update_shop_name_title_view);
        nameEdit = (EditText) findView(R.id.user_update_shop_name_edit);
        submitButton = (ShopButton) findView(R.id.user_update_shop_name_btn);
    }

    final void onBackClick(View view) {
        // Finishes without setting a result, so the caller receives the default canceled result
        // and no name.
        finishActivity();
    }

    @Override
    public void refreshView() {
        titleBar.setLeftClickListener(ShopNameBackClickListener.create(this));
        String shopName = activity.getIntent().getStringExtra("shopName");
        nameEdit.setText(shopName);
        submitButton.setOnClickListener(ShopNameSubmitClickListener.create(this));
    }

    void onSubmitClick(View v) {
        String shopName = nameEdit.getText().toString().trim();
        // Input of only whitespace trims to empty and is rejected with a toast, and the screen
        // stays open.
        if (TextUtils.isEmpty(shopName)) {
            showToast("给店铺取个名字吧");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("shopName", shopName);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
