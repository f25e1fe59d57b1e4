/*
 * Decides whether a response shows that the login has expired; if so, it logs an analytics event
 * and sets the stored login state to false. A null response or null headers counts as not expired.
 * Otherwise, either a Location header that points at one of the two login hosts, or a body that is
 * an HTML page containing the login title text, marks the login as expired. The result goes back
 * to the request's checker hook.
 */
package com.tordero.shop.common.request;

import com.android.volley.NetworkResponse;
import com.tordero.analytics.Analytics;
import com.tordero.network.base.ResponseChecker;
import com.tordero.shop.common.user.UserPrefs;

/**
 * Detects an expired login from the response and marks the user as logged out
 */

public class LoginExpiryChecker implements ResponseChecker {

    @Override
    public boolean check(NetworkResponse response) {
        boolean isExpired = false;
        if (response == null) {
            isExpired = false;
        } else {
            if (response.headers == null) {
                isExpired = false;
            } else {
                String location = response.headers.get("Location");
                // 跳转到登录页或返回登录页面，说明登录已过期
                if (location != null && (location.contains("login.shop.mall-test.example") || location.contains("login.shop.mall.example"))) {
                    isExpired = true;
                } else {
                    // Decodes the body with the platform default charset. The match is
                    // case-sensitive, so only the lowercase doctype counts.
                    String content = new String(response.data);
                    if (content != null && content.contains("<!doctype html>") && content.contains("用户登录")) {
                        isExpired = true;
                    } else {
                        isExpired = false;
                    }
                }
            }
        }
        if (isExpired) {
            Analytics.onEvent("login_cookie_overdue");
            UserPrefs.setLogin(false);
        }
        return isExpired;
    }
}
