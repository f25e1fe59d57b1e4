/*
 * Presenter that fetches commission data with CommissionHomeRequest and passes it to
 * EarningContentView. A successful response with data is shown and saved as JSON in DiskCache
 * under "home"/"earning_cache"; any other response goes to showError. On first load, cached JSON
 * that parses is shown; otherwise an EarningResult with an empty detail is drawn.
 */
package com.tordero.shop.module.earning.fragment;

import android.text.TextUtils;

import com.tordero.core.cache.DiskCache;
import com.tordero.core.util.JsonUtils;
import com.tordero.network.base.BaseRequest;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.request.SHResponse;
import com.tordero.shop.module.earning.fragment.commission.CommissionHomeRequest;
import com.tordero.shop.module.earning.fragment.entities.EarningResult;

public class EarningPresenter extends BaseRequestPresenter<EarningContentView, SHResponse<EarningResult>> {

    public EarningPresenter(EarningContentView viewModel) {
        super(viewModel);
    }

    @Override
    public BaseRequest createRequest() {
        return new CommissionHomeRequest();
    }

    @Override
    public void onSuccess(SHResponse<EarningResult> response) {
        // Either a null data or a false isSuccess counts as failure, and response.msg is what gets
        // shown.
        if (response.data == null || !response.isSuccess) {
            viewModel.showError(response.msg);
        } else {
            viewModel.showEarning(response.data);
            DiskCache.putString("home", "earning_cache", JsonUtils.toJson(response.data));
        }
    }

    @Override
    public boolean shouldShowLoading() {
        return true;
    }

    @Override
    protected void onFirstLoad() {
        super.onFirstLoad();
        // Stays true unless the cached JSON parses, and then only decides whether the placeholder
        // below is drawn.
        boolean shouldLoadNet = true;
        String cache = DiskCache.getString("home", "earning_cache", "");
        if (!TextUtils.isEmpty(cache)) {
            EarningResult data = JsonUtils.fromJson(cache, EarningResult.class);
            if (data != null) {
                shouldLoadNet = false;
                viewModel.showEarning(data);
            }
        }
        if (shouldLoadNet) {
            EarningResult data = new EarningResult();
            // The detail must not be null, because showEarning returns early on a null detail and
            // would leave the views unset.
            data.shopCommissionDetail = new EarningResult.ShopCommissionDetailBean();
            viewModel.showEarning(data);
        }
    }
}
