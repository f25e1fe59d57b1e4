/*
 * Has a single constant, so any switch over it can only meet USER.
 */
package com.tordero.shop.module.main;

/**
 * 主界面的tab，SwitchEvent按它切换
 */
public enum Tab {
    USER
}
