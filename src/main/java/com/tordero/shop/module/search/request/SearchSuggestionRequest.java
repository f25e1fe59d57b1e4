/*
 * Fetches search suggestions from the suggestion endpoint as a list of SearchSuggestion.
 */
package com.tordero.shop.module.search.request;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.request.LegacyShopRequest;
import com.tordero.shop.module.search.entities.SearchSuggestion;

import java.util.List;

public class SearchSuggestionRequest extends LegacyShopRequest<List<SearchSuggestion>> {
    @NonNull
    @Override
    protected String getUrl() {
        return UrlConfig.getApiBaseUrl() + "/api/sug";
    }

    @Override
    protected TypeReference<List<SearchSuggestion>> getDataType() {
        // The anonymous TypeReference subclass keeps the List element type that erasure would
        // drop, so fastjson can build SearchSuggestion items. getDataClass returns null because no
        // Class object can express List<SearchSuggestion>.
        return new TypeReference<List<SearchSuggestion>>() {
        };
    }

    @Override
    protected Class<List<SearchSuggestion>> getDataClass() {
        return null;
    }
}
