/*
 * Decides whether the account-login entry is shown, based on the app's distribution channel and a
 * JSON list held in ConfigStore under "loginSwitch". The entry is shown by default and is hidden
 * only by the special channel check or by a matching list entry.
 */
package com.tordero.shop.module.login;

import android.text.TextUtils;

import com.tordero.core.util.JsonUtils;
import com.tordero.shop.app.maintenance.ChannelUtil;
import com.tordero.shop.common.AppContextHolder;
import com.tordero.shop.common.config.ConfigStore;
import com.tordero.shop.module.login.entities.LoginSwitch;

import java.util.Iterator;
import java.util.List;

public class LoginSwitchChecker {
    /**
     * Whether the account login entry is shown for the current channel.
     */
    public static boolean isLoginSwitchOn() {
        String channel = ChannelUtil.getChannel(AppContextHolder.context);
        // This one channel always hides the entry, before any config is read.
        if ("tongyong".equals(channel)) {
            return false;
        }
        String loginSwitch=ConfigStore.getString("loginSwitch");
        // Missing or empty config means the entry is shown.
        if(TextUtils.isEmpty(loginSwitch)){
            return true;
        }
        // If parsing yields null, the loop is skipped and the entry stays shown.
        List<LoginSwitch> list = JsonUtils.parseList(loginSwitch, LoginSwitch.class);
        if(list!=null){
            for(LoginSwitch item:list){
                // contains is a substring test, so channel "ab" matches display "xab,cd" and hides
                // the entry. The version must equal this exact literal.
                if("1.2.0".equals(item.version)
                        &&!TextUtils.isEmpty(item.display)
                        &&item.display.contains(channel)){
                    return false;
                }
            }
        }
        return true;
    }
}
