/*
 * Action1 registered on the EventBus for BindResult events in edit mode; it casts each event to
 * BindResult and hands it to UpdateInfoView.onAccountChanged.
 */
package com.tordero.shop.module.user.update;

import com.tordero.shop.module.account.bind.BindResult;

import rx.functions.Action1;

final class AccountChangedCallback implements Action1 {
    private final UpdateInfoView owner;

    private AccountChangedCallback(UpdateInfoView owner) {
        this.owner = owner;
    }

    public static Action1 create(UpdateInfoView owner) {
        return new AccountChangedCallback(owner);
    }

    @Override
    public void call(Object event) {
        owner.onAccountChanged((BindResult) event);
    }
}
