/*
 * Shared stateless Action1 that forwards each event from the ToggleState subscription to
 * UpdateChecker.onDownloadEvent, casting it to ToggleState first.
 */
package com.tordero.shop.module.update;

import com.tordero.shop.common.state.ToggleState;

import rx.functions.Action1;

final class CancelDownloadAction implements Action1 {
    private final static CancelDownloadAction INSTANCE = new CancelDownloadAction();

    private CancelDownloadAction() {

    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        UpdateChecker.onDownloadEvent((ToggleState) o);
    }
}
