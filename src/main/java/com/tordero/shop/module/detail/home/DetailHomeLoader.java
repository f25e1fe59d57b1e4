/*
 * Loads an item's detail data. onArguments stores the id argument as skuId and sets the skuId and
 * shopId request params; onFirstLoad then asks the view to show cached data for that skuId. A
 * successful response is cached to disk and shown, otherwise its message is reported as a failure.
 * changeSku swaps the skuId param and runs the request again.
 */
package com.tordero.shop.module.detail.home;

import android.os.Bundle;

import com.tordero.core.cache.DiskCache;
import com.tordero.core.util.JsonUtils;
import com.tordero.network.base.BaseRequest;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.request.SHResponse;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.module.detail.home.request.DetailHomeRequest;
import com.tordero.shop.module.detail.home.entities.DetailHomeEntity;

public class DetailHomeLoader extends
        BaseRequestPresenter<DetailHomeView, SHResponse<DetailHomeEntity>> {

    public DetailHomeLoader(DetailHomeView viewModel) {
        super(viewModel);
    }

    @Override
    public BaseRequest createRequest() {
        return new DetailHomeRequest();
    }

    @Override
    public void onSuccess(SHResponse<DetailHomeEntity> response) {
        // Both isSuccess and non-null data are needed; a successful response without data still
        // goes to onLoadFailed.
        if (response.isSuccess && response.data != null) {
            // Keyed in the "detail" cache by response.data.item.id as a string, e.g. id 42 gives
            // "42"; item must be non-null or this throws NullPointerException.
            DiskCache.putString("detail", String.valueOf(response.data.item.id), JsonUtils.toJson(response.data));
            viewModel.showDetail(false, response.data);
        } else {
            viewModel.onLoadFailed(response.msg);
        }
    }


    @Override
    public boolean shouldRefreshOnAttach() {
        return false;
    }

    @Override
    public boolean shouldShowLoading() {
        return true;
    }

    String skuId;

    @Override
    protected void onArguments(Bundle args) {
        super.onArguments(args);
        if (args != null) {
            // With null args skuId stays null and no params are set, so onFirstLoad passes null to
            // loadFromCache.
            skuId = args.getString("id");
            request.addStringParam("skuId", skuId);
            request.addIntParam("shopId", UserPrefs.getShopId());
        }
    }

    @Override
    protected void onFirstLoad() {
        super.onFirstLoad();

        viewModel.loadFromCache(skuId);
    }

    public void changeSku(String skuId) {
        // Changes only the request param; the skuId field keeps the value read from the arguments.
        request.addStringParam("skuId", skuId);
        execute();
    }
}
