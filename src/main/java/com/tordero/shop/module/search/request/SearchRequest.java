/*
 * Request for the search endpoint whose reply is mapped onto SearchResult.
 */
package com.tordero.shop.module.search.request;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.request.LegacyShopRequest;
import com.tordero.shop.module.search.entities.SearchResult;

public class SearchRequest extends LegacyShopRequest<SearchResult> {
    @NonNull
    @Override
    protected String getUrl() {
        return UrlConfig.getApiBaseUrl() + "/api/search";
    }

    /**
     * Returns null here and the concrete class from getDataClass, because SearchResult is not
     * generic. SearchSuggestionRequest takes the opposite route.
     */
    @Override
    protected TypeReference<SearchResult> getDataType() {
        return null;
    }

    @Override
    protected Class<SearchResult> getDataClass() {
        return SearchResult.class;
    }
}
