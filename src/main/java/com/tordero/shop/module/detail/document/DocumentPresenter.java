/*
 * Loads the document entity for one sku: onArguments reads skuId and adds it as the request's
 * skuId parameter, onFirstLoad shows any cached copy for that id through the view, and onSuccess
 * stores each successful response in DiskCache under the same id before showing it. The skuId
 * field is the shared key for the request parameter, the cache entry and the copy link built in
 * DocumentView.
 */
package com.tordero.shop.module.detail.document;

import android.os.Bundle;

import com.tordero.core.cache.DiskCache;
import com.tordero.core.util.JsonUtils;
import com.tordero.network.base.BaseRequest;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.request.SHResponse;
import com.tordero.shop.module.detail.document.request.DocumentRequest;
import com.tordero.shop.module.detail.document.entities.DocumentEntity;

public class DocumentPresenter extends BaseRequestPresenter<DocumentView, SHResponse<DocumentEntity>> {

    private int skuId;

    public DocumentPresenter(DocumentView viewModel) {
        super(viewModel);
    }

    @Override
    public BaseRequest createRequest() {
        return new DocumentRequest();
    }

    @Override
    public void onSuccess(SHResponse<DocumentEntity> response) {
        // Only responses flagged isSuccess are cached or shown; otherwise this method changes
        // nothing on screen.
        if (response.isSuccess) {
            // Cached per sku id so loadFromCache can show it on the next start.
            DiskCache.putString("document", String.valueOf(skuId), JsonUtils.toJson(response.data));
            // Serialising before showDocument keeps the postUrl that showDocument inserts into
            // entity.images out of the cached JSON.
            viewModel.showDocument(response.data);
        }
    }

    @Override
    public void onRequestError(int errorCode) {
        super.onRequestError(errorCode);
    }

    @Override
    public boolean shouldRefreshOnAttach() {
        return super.shouldRefreshOnAttach();
    }

    @Override
    public boolean shouldShowLoading() {
        // Returns true unconditionally, so a loading indicator is requested for every load.
        return true;
    }

    @Override
    protected void onArguments(Bundle bundle) {
        super.onArguments(bundle);
        if (bundle != null) {
            // a page link hands skuId over as text, the share page as an int
            Object id = bundle.get("skuId");
            // A missing key is not a String, so getInt gives 0; text such as "123" parses to 123,
            // while non-numeric text throws NumberFormatException.
            skuId = id instanceof String ? Integer.parseInt((String) id) : bundle.getInt("skuId");
            request.addIntParam("skuId", skuId);
        }
    }

    @Override
    protected void onFirstLoad() {
        super.onFirstLoad();
        // The key matches the one onSuccess writes, so the last stored response for this sku is
        // shown; with no arguments the key is "0".
        viewModel.loadFromCache(String.valueOf(skuId));
    }

    public int getSkuId() {
        return skuId;
    }
}
