/*
 * Adapts a ShopEditText to View.OnClickListener by forwarding each clicked view to its
 * onErrorTipClick method; the private constructor leaves create as the only factory.
 */
package com.tordero.shop.common.view;

import android.view.View;

final class ShopEditTextClickListener implements View.OnClickListener{

    private final ShopEditText editText;

    private ShopEditTextClickListener(ShopEditText editText) {
        this.editText = editText;
    }

    public static View.OnClickListener create(ShopEditText shopEditText) {
        return new ShopEditTextClickListener(shopEditText);
    }

    @Override public void onClick(View view) {
        editText.onErrorTipClick(view);
    }
}
