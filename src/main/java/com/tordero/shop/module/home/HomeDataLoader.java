/*
 * Loads the home data through a CommissionRequest and passes the result to a HomePresenter. Before
 * the network result arrives, onFirstLoad shows the last copy cached on disk under the
 * "home"/"cache" key. A successful response with an opened shop overwrites that cache and the
 * stored shop name. A missing shop goes to onShopNotOpen, and a failed response goes to
 * showErrorMessage.
 */
package com.tordero.shop.module.home;

import android.text.TextUtils;

import com.tordero.core.cache.DiskCache;
import com.tordero.core.util.JsonUtils;
import com.tordero.network.base.BaseRequest;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.request.SHResponse;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.module.home.commission.CommissionRequest;
import com.tordero.shop.module.home.entities.HomeResult;

/**
 * desc:首页 Presenter
 */

public class HomeDataLoader extends BaseRequestPresenter<HomePresenter, SHResponse<HomeResult>> {

    public HomeDataLoader(HomePresenter viewModel) {
        super(viewModel);
    }

    @Override
    public BaseRequest createRequest() {
        return new CommissionRequest();
    }

    @Override
    public void onSuccess(SHResponse<HomeResult> response) {
        if (response.isSuccess && response.data != null) {
            // A null shop or a non-positive id, such as 0, counts as no shop opened, so nothing is
            // cached.
            if (response.data.shop == null || response.data.shop.id <= 0) {
                // 用户未开店
                viewModel.onShopNotOpen();
            } else {
                DiskCache.putString("home", "cache", JsonUtils.toJson(response.data));
                UserPrefs.setShopName(response.data.shop.name);
                // 更新 view
                viewModel.showHomeData(response.data);
            }
        } else {
            // 其他错误
            viewModel.showErrorMessage(response.msg);
        }
    }

    @Override
    public boolean shouldShowLoading() {
        return true;
    }

    @Override
    public boolean shouldRefreshOnAttach() {
        return false;
    }

    public void reload() {
        execute();
    }

    @Override
    public void onFirstLoad() {
        // An empty or unparseable cache is skipped without notice, and the page waits for the
        // request instead.
        String cacheJson = DiskCache.getString("home", "cache", null);
        if (!TextUtils.isEmpty(cacheJson)) {
            HomeResult cacheEntity = JsonUtils.fromJson(cacheJson, HomeResult.class);
            if (cacheEntity != null) {
                viewModel.showHomeData(cacheEntity);
            }
        }
    }
}
