/*
 * Click listener that forwards each click, with the clicked view, to InviteView.onDismissClick;
 * instances are made only through the static create factory.
 */
package com.tordero.shop.module.login.invite;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

	private final InviteView view;

	private DismissClickListener(InviteView view) {
		this.view = view;
	}

    public static View.OnClickListener create(InviteView view) {
		return new DismissClickListener(view);
	}

    @Override
	public void onClick(View view) {
		this.view.onDismissClick(view);
	}
}
