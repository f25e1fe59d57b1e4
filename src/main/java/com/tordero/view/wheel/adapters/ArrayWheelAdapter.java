/*
 * Holds an array and reports its length and item text to the one wheel that registered an observer
 * on it; a null array counts as zero items. setItems only swaps the array, so callers must call
 * notifyDataChanged afterwards for the wheel to redraw.
 */
package com.tordero.view.wheel.adapters;

import android.content.Context;

/**
 * Wheel rows taken from an array; each row shows its item's toString().
 */
public class ArrayWheelAdapter<T> {

    private T[] items;
    // 所在滚轮的刷新
    private Runnable observer;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public void setItems(T[] items) {
        this.items = items;
    }

    public void notifyDataChanged() {
        if (observer != null) {
            observer.run();
        }
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public CharSequence getItemText(int index) {
        return String.valueOf(items[index]);
    }

    public void setObserver(Runnable observer) {
        this.observer = observer;
    }
}
