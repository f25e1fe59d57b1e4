/*
 * Fetches a product's comments one page at a time and passes them to CommentView. onArguments
 * reads spuId and skuId, sets them and the page number on the request, and builds the cache key.
 * onFirstLoad shows any comments cached on disk for that key. onSuccess replaces or extends the
 * list and caches the first page. refresh and loadMore set the page parameter and run the request
 * again.
 */
package com.tordero.shop.module.comment;

import android.os.Bundle;
import android.text.TextUtils;

import com.tordero.core.cache.DiskCache;
import com.tordero.core.util.JsonUtils;
import com.tordero.network.base.BaseRequest;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.request.SHResponse;
import com.tordero.shop.module.comment.entities.CommentEntity;
import com.tordero.shop.module.comment.request.CommentListRequest;

import java.util.ArrayList;
import java.util.List;

public class CommentPresenter extends BaseRequestPresenter<CommentView, SHResponse<CommentEntity>> {

    /**
     * The page to request next, starting at 1. It advances only after a response that has at least
     * one comment, so an empty page is requested again on the next load-more.
     */
    int page = 1;
    List<CommentEntity.CommentListBean> comments;

    // cache key of the current product, "spuId+skuId"
    String productKey;

    public CommentPresenter(CommentView commentView) {
        super(commentView);
    }

    @Override
    public BaseRequest createRequest() {
        return new CommentListRequest();
    }

    @Override
    public void onSuccess(SHResponse<CommentEntity> response) {
        if (response.isSuccess && response.data != null) {
            // Page 1 replaces the list and is the only page written to the disk cache, so a cached
            // load shows only the first page.
            if (1 == page) {
                comments = response.data.commentList;
                if (comments != null) {
                    DiskCache.putString("comment", productKey, JsonUtils.toJson(comments));
                }
            } else {
                if (comments == null) {
                    comments = new ArrayList<>();
                }
                if (response.data.commentList != null) {
                    comments.addAll(response.data.commentList);
                }
            }
            // An empty page shows the end state without updating the list. At the last page, for
            // example currentPage 3 of totalPage 3, the comments are shown and then showEmpty adds
            // the end footer and turns off load-more.
            if (response.data.commentList == null || response.data.commentList.size() <= 0) {
                viewModel.showEmpty();
            } else {
                viewModel.showComments(comments);
                if (response.data.currentPage == response.data.totalPage) {
                    viewModel.showEmpty();
                }
            }
            if (response.data.commentList != null && response.data.commentList.size() > 0)
                page++;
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

    @Override
    protected void onArguments(Bundle bundle) {
        super.onArguments(bundle);
        if (bundle != null) {
            String spuId = bundle.getString("spuId");
            String skuId = bundle.getString("skuId");
            request.addStringParam("spuId", spuId);
            request.addStringParam("skuId", skuId);
            request.addIntParam("page",page);
            // The parameters are set even when an id is missing; in that case the screen is closed
            // and productKey stays null.
            if (TextUtils.isEmpty(spuId) || TextUtils.isEmpty(skuId)){
                viewModel.finishActivity();
            }else {
                productKey = spuId +"+"+skuId;
            }
        }
    }

    @Override
    protected void onFirstLoad() {
        super.onFirstLoad();
        String localComment = DiskCache.getString("comment", productKey, "");
        if (!TextUtils.isEmpty(localComment)) {
            List<CommentEntity.CommentListBean> comments = JsonUtils.parseList(localComment, CommentEntity.CommentListBean.class);
            if (comments != null) {
                viewModel.showComments(comments);
            }
        }
    }

    public void loadMore() {
        request.addIntParam("page",page);
        execute();
    }

    public void refresh() {
        page = 1;
        request.addIntParam("page",page);
        execute();
    }
}
