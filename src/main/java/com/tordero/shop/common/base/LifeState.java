/*
 * Lifecycle stage that BaseActivity and BaseFragment record after each callback.
 */
package com.tordero.shop.common.base;

/**
 * 生命周期状态
 */
public enum LifeState {
    INIT, CREATED, STARTED, RESUMED, PAUSED, STOPPED, DESTORY
}
