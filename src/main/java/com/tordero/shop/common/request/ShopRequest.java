/*
 * Base class for shop POST requests whose reply is an SHResponse envelope. Each instance installs
 * a LoginExpiryChecker. execute stamps the start time; processResult reports request_duration per
 * URL path, converts a raw fastjson payload into T, and reports parse_duration. Subclasses provide
 * getDataClass, or getDataType for generic targets when getDataClass returns null.
 */
package com.tordero.shop.common.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tordero.analytics.Analytics;
import com.tordero.base.util.Logger;
import com.tordero.network.base.PostRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 所有跟商店有关的网络请求
 */

public abstract class ShopRequest<T> extends PostRequest<SHResponse<T>> {
    /**
     * Stamped by execute; processResult subtracts it from the current time to get
     * request_duration.
     */
    long requestStartTime = 0;

    long parseStartTime =0;

    protected abstract Class<T> getDataClass();

    protected abstract TypeReference<T> getDataType();

    @Override
    protected TypeReference<SHResponse<T>> getTypeReference() {
        return new TypeReference<SHResponse<T>>() {
        };
    }

    @Override
    protected int getMethod() {
        // POST
        return 1;
    }

    public ShopRequest()
    {
        setChecker(new LoginExpiryChecker());
    }

    @Override
    protected SHResponse processResult(SHResponse hResponse) {
        Map<String, String> props = new HashMap<>();
        String url = getRequestUrl();
        try {
            // Strips everything from the first '?' so that durations are grouped per endpoint; for
            // example, .../save?id=3 becomes .../save.
            if (!TextUtils.isEmpty(url) && url.contains("?")) {
                url = url.substring(0, url.indexOf('?'));
            }
        } catch (Exception e) {
             Logger.error(e);
        }
        props.put("url", url);
        // 记录网络请求的用时
        Analytics.onEventWithValue("request_duration", props, (int) (System.currentTimeMillis() - requestStartTime));
        parseStartTime = System.currentTimeMillis();
        // Anything other than a non-null fastjson JSON payload is returned as it is.
        if (hResponse.data != null && hResponse.data instanceof JSON) {
             Class<T> dataCls = getDataClass();
            try {
                // A concrete class wins; the TypeReference is used only when getDataClass returns
                // null, and if neither is supplied the data stays raw JSON.
                if (dataCls != null) {
                    hResponse.data = JSON.toJavaObject((JSON) hResponse.data, dataCls);
                } else {
                    TypeReference<T> typeReference = getDataType();
                    if (typeReference != null) {
                        // Serializing and reparsing lets the TypeReference keep generic element
                        // types such as List<Item>.
                        hResponse.data = JSON.parseObject(((JSON) hResponse.data).toJSONString(),
                                typeReference);
                    }
                }
                // 记录Response的解析用时
                Analytics.onEventWithValue("parse_duration", props, (int) (System.currentTimeMillis() - parseStartTime));
            } catch (Exception e) {
                Logger.error(e);
                // Conversion errors leave data null and skip the parse_duration event, so callers
                // must check data.
                hResponse.data = null;
             }
            }

        return hResponse;
    }

    @Override
    public void execute() {
        requestStartTime = System.currentTimeMillis();
        super.execute();
    }
}
