/*
 * Draws the comment screen: a pull-to-refresh list, a loading view and a title bar whose back
 * button finishes the activity. Pulling down calls the presenter's refresh, and pulling up calls
 * loadMore. The presenter answers with showComments or showEmpty, and a failed request goes
 * through onError, which shows a toast. Each of these outcomes first hides the loading view and
 * ends both refresh animations. The footer view marks the end of the list: showEmpty adds it, and
 * showComments removes it whenever it swaps the adapter's items.
 */
package com.tordero.shop.module.comment;

import android.view.View;
import android.widget.ListView;

import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.view.ActivityTitleBar;
import com.tordero.shop.common.view.LoadingView;
import com.tordero.shop.module.comment.adapter.CommentListAdapter;
import com.tordero.shop.module.comment.entities.CommentEntity;
import com.tordero.shop.res.AppResources;
import com.tordero.view.SHListViewFooterView;
import com.tordero.view.SHPullToRefreshView;

import java.util.List;

public class CommentView extends BaseViewModel {
    private ActivityTitleBar titleBar;
    private SHPullToRefreshView refreshView;
    private ListView listView;
    private LoadingView loadingView;
    SHListViewFooterView footerView;
    CommentListAdapter adapter;

    @Override
    protected BaseRequestPresenter createPresenter() {
        return initPresenter();
    }

    public CommentView(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void initData() {
        titleBar = (ActivityTitleBar) findView(AppResources.ViewIds.comment_title_view);
        refreshView = (SHPullToRefreshView) findView(AppResources.ViewIds.comment_pull_to_refresh_view);
        listView = (ListView) findView(AppResources.ViewIds.comment_recycler_view);
        loadingView = (LoadingView) findView(AppResources.ViewIds.comment_loading_view);

        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentView.this.onBackClick(v);
            }
        });
        footerView = new SHListViewFooterView(context);
    }

    private void onBackClick(View v) {
        activity.finish();
    }

    @Override
    public void refreshView() {
        // Load-more starts off and pull-to-refresh starts on. showComments turns load-more on,
        // and showEmpty turns it off.
        refreshView.setEnableLoadMore(false);
        refreshView.setEnableRefresh(true);
        refreshView.setOnHeaderRefreshListener(new SHPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onRefresh(SHPullToRefreshView view) {
                CommentView.this.onRefresh(view);
            }
        });
        refreshView.setOnFooterRefreshListener(new SHPullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onLoadMore(SHPullToRefreshView view) {
                CommentView.this.onLoadMore(view);
            }
        });
        // The loading view is shown only when the presenter asks for it, and CommentPresenter
        // always returns true here.
        if (((CommentPresenter)presenter).shouldShowLoading()) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A header refresh restarts from page 1, while a footer load-more requests whatever page the
     * presenter has reached.
     */
    private void onRefresh(SHPullToRefreshView view) {
        ((CommentPresenter)presenter).refresh();
    }

    private void onLoadMore(SHPullToRefreshView view) {
        ((CommentPresenter)presenter).loadMore();
    }

    protected CommentPresenter initPresenter() {
        return new CommentPresenter(this);
    }

    public void showComments(List<CommentEntity.CommentListBean> comments) {
        finishLoading();
        // The first call creates the adapter with this list. Later calls swap the items in place
        // and remove the end footer, because load-more is turned back on below.
        if (adapter == null) {
            adapter = new CommentListAdapter(activity, comments);
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(comments);
            adapter.notifyDataSetChanged();
            if (listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(footerView);
            }
        }
        refreshView.setEnableLoadMore(true);

    }

    public void showEmpty() {
        finishLoading();
        refreshView.setEnableLoadMore(false);
        // With no adapter yet, an adapter with a null list is attached and the check below adds
        // the footer. The count checks in both branches keep the list at a single footer.
        if (adapter == null) {
            adapter = new CommentListAdapter(activity, null);
            listView.setAdapter(adapter);
        } else {
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(footerView);
            }
            adapter.notifyDataSetChanged();
        }
        if (listView.getFooterViewsCount() == 0) {
            listView.addFooterView(footerView);
        }
    }

    public void showError() {
        finishLoading();
        showToast("请求失败");
    }

    private void finishLoading() {
        loadingView.setVisibility(View.GONE);
        refreshView.completeFooterRefresh();
        refreshView.completeHeaderRefresh();
    }

    @Override
    public void onError(int method) {
        // The method argument goes only to the base handler, and every error shows the same toast.
        super.onError(method);
        showError();
    }
}
