package com.tordero.shop.module.search;

/**
 * Runnable that SearchView.onResume posts with a 100 ms delay. It focuses the search box and opens
 * the soft keyboard.
 */
final class ShowKeyboardTask implements Runnable {
    private final SearchView searchView;

    private ShowKeyboardTask(SearchView searchView) {
        this.searchView = searchView;
    }

    public static Runnable create(SearchView searchView) {
        return new ShowKeyboardTask(searchView);
    }

    @Override
    public void run() {
        searchView.showKeyboard();
    }
}
