/*
 * RxJava action that BaseViewModel subscribes to ToggleState events. Each event is cast to
 * ToggleState and passed to that view model's onNetworkChanged.
 */
package com.tordero.shop.common.base;

import com.tordero.shop.common.state.ToggleState;

import rx.functions.Action1;

final class ViewModelClickListener implements Action1 {

    private final BaseViewModel viewModel;

    private ViewModelClickListener(BaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static Action1 create(BaseViewModel viewModel) {
        return new ViewModelClickListener(viewModel);
    }

    @Override
    public void call(Object o) {
        viewModel.onNetworkChanged((ToggleState) o);
    }
}
