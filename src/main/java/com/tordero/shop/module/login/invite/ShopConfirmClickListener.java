/*
 * Click listener that carries the looked-up shop info and passes it, with the clicked view, to
 * InviteView.onConfirmClick, so the confirm button acts on the shop shown in the dialog.
 */
package com.tordero.shop.module.login.invite;

import android.view.View;

import com.tordero.shop.module.login.invite.entities.InviteShopInfo;

final class ShopConfirmClickListener implements View.OnClickListener {

	private final InviteView view;
	private final InviteShopInfo shopInfo;

	private ShopConfirmClickListener(InviteView view, InviteShopInfo shopInfo) {
		this.view = view;
		this.shopInfo = shopInfo;
	}

    public static View.OnClickListener create(InviteView view, InviteShopInfo shopInfo) {
		return new ShopConfirmClickListener(view, shopInfo);
	}

    @Override
	public void onClick(View view) {
		this.view.onConfirmClick(shopInfo, view);
	}
}
