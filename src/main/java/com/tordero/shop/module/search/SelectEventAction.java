/*
 * A raw Action1 that refreshView subscribes to SelectEvent on the event bus. Each call casts its
 * argument to SelectEvent and passes it to SearchView.onSelectEvent.
 */
package com.tordero.shop.module.search;

import com.tordero.shop.module.select.event.SelectEvent;

import rx.functions.Action1;

final class SelectEventAction implements Action1 {
    private final SearchView searchView;

    private SelectEventAction(SearchView searchView) {
        this.searchView = searchView;
    }

    public static Action1 create(SearchView searchView) {
        return new SelectEventAction(searchView);
    }

    @Override
    public void call(Object o) {
        // Any payload that is not a SelectEvent throws ClassCastException here.
        searchView.onSelectEvent((SelectEvent) o);
    }
}
