/*
 * Thin wrapper over fastjson's JSON class that turns parse exceptions into null after passing them
 * to Logger.error, so they also reach its exception listener.
 */
package com.tordero.core.util;

import com.alibaba.fastjson.JSON;
import com.tordero.base.util.Logger;

import java.util.List;

/**
 * JSON 工具. Text that does not parse gives null (the error is logged); empty text gives null.
 */
public class JsonUtils {

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        try {
            // A null result can come from bad text or from empty text, and callers cannot tell the
            // two apart.
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
    }
}
