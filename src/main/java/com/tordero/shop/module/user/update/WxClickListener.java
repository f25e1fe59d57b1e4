/*
 * Click listener on the WeChat row of the edit layout; it calls UpdateInfoView.onWxClicked, which
 * starts binding through WeixinHelper.
 */
package com.tordero.shop.module.user.update;

import android.view.View;

final class WxClickListener implements android.view.View.OnClickListener {
    private final UpdateInfoView owner;

    private WxClickListener(UpdateInfoView owner) {
        this.owner = owner;
    }

    public static android.view.View.OnClickListener create(UpdateInfoView owner) {
        return new WxClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        owner.onWxClicked(view);
    }
}
