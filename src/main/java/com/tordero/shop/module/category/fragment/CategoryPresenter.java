/*
 * Loads the category tabs and, for users with a shop, that shop's banners, then pushes both to
 * CategoryView. createRequest supplies CategoryRequest to the base class, and its response arrives
 * in onSuccess; execute starts the banner request alongside it. Each successful response is
 * written to DiskCache as JSON, and onFirstLoad reads those copies back so the screen fills before
 * the network answers.
 */
package com.tordero.shop.module.category.fragment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tordero.core.cache.DiskCache;
import com.tordero.core.util.JsonUtils;
import com.tordero.network.base.BaseRequest;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.request.NetworkErrorHandler;
import com.tordero.shop.common.request.SHResponse;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.module.category.entities.BannerResult;
import com.tordero.shop.module.category.entities.CategoryEntity;
import com.tordero.shop.module.category.entities.CategoryItem;
import com.tordero.shop.module.category.request.BannerRequest;
import com.tordero.shop.module.category.request.CategoryRequest;

import java.util.ArrayList;
import java.util.List;

public class CategoryPresenter extends BaseRequestPresenter<CategoryView, SHResponse<CategoryEntity>> {

    public CategoryPresenter(CategoryView model) {
        super(model);
    }

    @Override
    public boolean shouldShowLoading() {
        return true;
    }

    @Override
    public BaseRequest createRequest() {
        return new CategoryRequest();
    }

    @Override
    public boolean shouldRefreshOnAttach() {
        return true;
    }

    @Override
    public void onSuccess(SHResponse<CategoryEntity> data) {
        // Only successful responses are cached, so a failed call leaves the previously cached
        // categories in place for the next first load.
        if (data.isSuccess) {
            DiskCache.putString("category", "cache", JsonUtils.toJson(data.data));
            bindCategories(data.data);
        }
    }

    @Override
    public void execute() {
        super.execute();
        if (UserPrefs.hasShop()) {
            // The banner request is built once and reused; its shopId parameter comes from
            // UserPrefs at that first build and is not updated on later executes.
            if (bannerRequest == null) {
                bannerRequest = new BannerRequest();
                bannerRequest.setCallback(new NetworkErrorHandler<SHResponse<BannerResult>>() {
                    @Override
                    public void onSuccess(SHResponse<BannerResult> data) {
                        // Requires both the success flag and a non-null body; the result is cached
                        // under the shop key that onFirstLoad reads.
                        if (data.isSuccess && data.data != null) {
                            DiskCache.putString("shop", "cache", JsonUtils.toJson(data.data));
                            viewModel.showBanners(data.data.banners);
                        }
                    }
                });
                bannerRequest.addIntParam("shopId", UserPrefs.getShopId());
            }
            bannerRequest.execute();
        }
    }

    BannerRequest bannerRequest;

    @Override
    public void bindRequests() {
        super.bindRequests();
        release(bannerRequest);
    }

    @Override
    protected void onFirstLoad() {
        super.onFirstLoad();
        // Show cached banners and categories before the network responds.
        String bannerCache = DiskCache.getString("shop", "cache", null);
        // The category cache is read only inside this block, so categories are restored from disk
        // only when a banner cache also exists.
        if (!TextUtils.isEmpty(bannerCache)) {
            BannerResult bannerResult = JsonUtils.fromJson(bannerCache, BannerResult.class);
            if (bannerResult != null) {
                viewModel.showBanners(bannerResult.banners);
            }

            String categoryCache = DiskCache.getString("category", "cache", null);
            if (!TextUtils.isEmpty(categoryCache)) {
                bindCategories(JsonUtils.fromJson(categoryCache, CategoryEntity.class));
            }
        }
    }

    private void bindCategories(CategoryEntity data) {
        // A null entity leaves the view unchanged.
        if (data != null) {
            List<JSONObject> classifies = data.classifies;
            List<String> titles = new ArrayList<>(classifies.size());
            List<List<CategoryItem>> itemLists = new ArrayList<>(classifies.size());
            // Each key of each object becomes one tab, with its string value parsed as a
            // CategoryItem list; titles and itemLists grow together, so index i in one matches
            // index i in the other. Example: [{A:..},{B:..,C:..}] gives three tabs, A, B and C, in
            // the objects' key iteration order.
            for (JSONObject classify : classifies) {
                for (String key : classify.keySet()) {
                    titles.add(key);
                    itemLists.add(JsonUtils.parseList(classify.getString(key), CategoryItem.class));
                }
            }
            viewModel.showCategories(titles, itemLists);
        }
    }
}
