/*
 * Plain data holder with two public string fields, display and version.
 */
package com.tordero.shop.module.login.entities;

/**
 * 开放登录
 */
public class LoginSwitch {
    public String display;
    /**
     * 版本号
     */
    public String version;
}
