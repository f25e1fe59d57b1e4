/*
 * Click listener that forwards each click, with the clicked view, to InviteView.onSubmitClick;
 * instances are made only through the static create factory.
 */
package com.tordero.shop.module.login.invite;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

	private final InviteView view;

	private ConfirmClickListener(InviteView view) {
		this.view = view;
	}

    public static View.OnClickListener create(InviteView view) {
		return new ConfirmClickListener(view);
	}

    @Override
	public void onClick(View view) {
		this.view.onSubmitClick(view);
	}
}
