/*
 * Loads the shop profile and its paged goods list, caches both on disk and hands them to ShopView.
 * The main ShopRequest carries shopId; on success it caches and shows the shop, resets page to 1
 * and calls loadGoods, so goods are reloaded from page 1 after every successful shop load.
 * loadGoods and loadMore share one lazily built GoodsListRequest whose callback keeps the
 * in-memory goods list, which removeGoods also edits. onFirstLoad shows the disk copies before any
 * network answer.
 */
package com.tordero.shop.module.shop.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.tordero.core.cache.DiskCache;
import com.tordero.core.util.JsonUtils;
import com.tordero.network.base.BaseRequest;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.request.NetworkErrorHandler;
import com.tordero.shop.common.request.SHResponse;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.module.select.request.UnselectProductRequest;
import com.tordero.shop.module.shop.fragment.entities.GoodsResult;
import com.tordero.shop.module.shop.fragment.entities.ShopResult;
import com.tordero.shop.module.shop.fragment.request.GoodsListRequest;
import com.tordero.shop.module.shop.fragment.request.ShopRequest;

import java.util.List;

/**
 * 店铺信息
 */

public class ShopPresenter extends BaseRequestPresenter<ShopView, SHResponse<ShopResult>> {

    /**
     * Next goods page to request: reset to 1 by refresh and by each successful shop load, and
     * raised only when a page returns at least one item.
     */
    private int page = 1;

    /**
     * Built on the first loadGoods call; until then loadMore does nothing, so scrolling before
     * goods are loaded sends no request.
     */
    private GoodsListRequest goodsRequest;
    UnselectProductRequest removeRequest;
    boolean shopLoaded = false;
    /**
     * Goods shown so far: page 1 assigns the response list itself and later pages are appended to
     * it; page passes 1 only after a page-1 response with items has set this list, so addAll does
     * not meet null.
     */
    List<GoodsResult> goods;
    public ShopPresenter(ShopView viewModel) {
        super(viewModel);
    }

    @Override
    public BaseRequest createRequest() {
        return new ShopRequest();
    }

    @Override
    protected void onArguments(Bundle arguments) {
        super.onArguments(arguments);
        request.addIntParam("shopId", UserPrefs.getShopId());

    }

    @Override
    public void onSuccess(SHResponse<ShopResult> shopEntitySHResponse) {
        if (shopEntitySHResponse.isSuccess && shopEntitySHResponse.data != null) {
            //获取成功
            shopLoaded = true;
            // Writing the shop JSON to disk before showing it lets onFirstLoad display it on the
            // next start before the network answers.
            DiskCache.putString("shop", "cache", JsonUtils.toJson(shopEntitySHResponse.data));
            viewModel.showShop(shopEntitySHResponse.data);
            // 页数变成1重新从网络获取货架信息
            page = 1;

            loadGoods();
        } else {
            // 获取失败
            viewModel.showMessage(shopEntitySHResponse.msg);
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

    public void refresh() {
        page = 1;
        execute();
    }

    /**
     * Reuses the request with the current page, which the callback has already advanced; for
     * example after page 1 returns items page is 2, so this asks for page 2.
     */
    public void loadMore() {//加载更多商品
        if (goodsRequest != null) {
            goodsRequest.addIntParam("shopId", UserPrefs.getShopId());
            goodsRequest.addIntParam("page", page);
            goodsRequest.execute();
        }
    }

    public void loadGoods() {
        if (goodsRequest == null) {
            goodsRequest = new GoodsListRequest();
            goodsRequest.setCallback(new NetworkErrorHandler<SHResponse<List<GoodsResult>>>() {
                @Override
                public void onSuccess(SHResponse<List<GoodsResult>> listSHResponse) {
                    if (listSHResponse.isSuccess) {
                        if (listSHResponse.data != null) { //保存商品到内存中并写入缓存
                            // Only page 1 replaces the list and rewrites the goods cache; later
                            // pages are appended in memory and never cached.
                            if (page == 1) {//第1页商品从新赋值
                                goods = listSHResponse.data;
                                DiskCache.putString("shop", "goods_list_cache", JsonUtils.toJson(listSHResponse.data));
                            } else {//添加分页商品
                                goods.addAll(listSHResponse.data);
                            }
                        }
                        viewModel.showGoods(goods);

                        // 如果新请求的商品为空，或者==0，则为最后一页，终止      否则，++
                        if (listSHResponse.data == null || listSHResponse.data.size() == 0) {
                            if (page > 1) {
                                viewModel.showNoMoreGoods();
                            }
                        } else {
                            page++;
                        }
                        viewModel.updateShareItems(goods);
                    } else { //如果商品拉取失败，显示商品错误信息
                        viewModel.updateShareItems(null);
                        viewModel.showMessage(listSHResponse.msg);
                    }
                }

                @Override
                public void onError(int reason) {
                    super.onError(reason);
                    viewModel.onGoodsLoadError(reason);
                }
            });
        }

        goodsRequest.addIntParam("shopId", UserPrefs.getShopId());
        goodsRequest.addIntParam("page", page);
        goodsRequest.execute();
    }

    public void removeGoods(final GoodsResult goodsResult) {
        if (removeRequest == null) {
            removeRequest = new UnselectProductRequest();
        }
        // The callback is replaced on every call so that it refers to the goodsResult of this
        // removal.
        removeRequest.setCallback(new NetworkErrorHandler<SHResponse>() {
            @Override
            public void onSuccess(SHResponse shResponse) {
                if (shResponse.isSuccess) {
                    if (goods != null) {
                        goods.remove(goodsResult);
                        viewModel.updateShareItems(goods);
                        viewModel.showGoods(goods);
                        viewModel.showMessage("已成功下架");
                    }
                } else {
                    viewModel.showMessage("下架失败，请重试");
                }
            }

            @Override
            public void onError(int reason) {
                super.onError(reason);
                viewModel.onRemoveError(reason);
            }
        });
        removeRequest.addIntParam("skuId", goodsResult.skuId);
        removeRequest.execute();
    }

    /**
     * 第一次初始化数据
     */
    @Override
    public void onFirstLoad() {

        String cache = DiskCache.getString("shop", "cache", null);
        if (!TextUtils.isEmpty(cache)) {
            ShopResult shopResult = JsonUtils.fromJson(cache, ShopResult.class);
            if (shopResult != null) {
                viewModel.showShop(shopResult);
            }

            String goodsString = DiskCache.getString("shop", "goods_list_cache", null);
            if (!TextUtils.isEmpty(goodsString)) {
                // Cached goods go to the view but are not stored in goods, so removeGoods finds
                // goods null until a network page arrives and then shows no message.
                List<GoodsResult> data = JsonUtils.parseList(goodsString, GoodsResult.class);
                if (data != null && data.size() > 0) {
                    viewModel.updateShareItems(data);
                    viewModel.showGoods(data);
                }
            }
        }
    }

    @Override
    public void bindRequests() {
        super.bindRequests();
        release(goodsRequest);
        release(removeRequest);
    }
}
