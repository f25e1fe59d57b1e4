/*
 * Binds the message screen's views and reflects MessagePresenter's results in them. initData finds
 * the views and sets up the adapter and footer, refreshView wires the listeners, and the presenter
 * calls back through showMessages, showNoMore, showError and the error methods. Deleting from a
 * row and loading more from the list both go to the presenter.
 */
package com.tordero.shop.module.user.message;

import android.view.View;
import android.widget.ListView;

import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.view.ActivityTitleBar;
import com.tordero.shop.common.view.LoadingView;
import com.tordero.shop.module.user.message.adapter.MessageAdapter;
import com.tordero.shop.module.user.message.entities.MessageResult;
import com.tordero.shop.res.AppResources;
import com.tordero.view.SHListViewFooterView;
import com.tordero.view.SHPullToRefreshView;

import java.util.List;

/**
 * Message list screen. Pull-down refresh is always off. Load-more turns on when messages arrive,
 * and stays off once showNoMore has run, until a first page arrives again.
 */
public class MessageView extends BaseViewModel{
    private ActivityTitleBar titleBar;

    private SHPullToRefreshView refreshView;
    private ListView listView;
    private LoadingView loadingView;
    /**
     * Set by showNoMore and cleared by MessagePresenter when a first page arrives; package-private
     * so the presenter can reset it.
     */
    boolean noMoreData = false;
    private MessageAdapter adapter;
    private SHListViewFooterView footerView;

    public MessageView(BaseActivity activity) {
        super(activity);
    }

    @Override public void initData() {
        titleBar = findView(AppResources.ViewIds.user_message_title_view);

        refreshView = findView(AppResources.ViewIds.user_message_ptrv);
        listView = findView(AppResources.ViewIds.user_message_list);
        loadingView = findView(AppResources.ViewIds.user_message_loading);
        // The footer is attached to the list and kept hidden; showNoMore makes it visible.
        footerView = new SHListViewFooterView(context);
        listView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        // The adapter starts with no list, so getCount is 0 until the first showMessages.
        if (adapter == null) {
            adapter = new MessageAdapter(context, null);
            adapter.setListener(new MessageAdapter.OnItemDeleteListener() {
                @Override public void onDelete(int id) {
                    onDeleteMessage(id);
                }
            });
            listView.setAdapter(adapter);
        }
    }

    /**
     * The cast holds because initPresenter builds a MessagePresenter.
     */
    final void onDeleteMessage(int id) {
        ((MessagePresenter) presenter).deleteMessage(id);
    }

    private void onBackPressed(View view) {
        activity.finish();
    }

    @Override protected void refreshView() {
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onBackPressed(view);
            }
        });
        refreshView.setEnableRefresh(false);
        refreshView.setEnableLoadMore(false);
        // Load-more goes to reload, which requests the current value of page instead of starting
        // over.
        refreshView.setOnFooterRefreshListener(new SHPullToRefreshView.OnFooterRefreshListener() {
            @Override public void onLoadMore(SHPullToRefreshView view) {
                onFooterRefresh(view);
            }
        });
        // Shows the spinner up front because the presenter refreshes on attach.
        if (presenter.shouldShowLoading()) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void onFooterRefresh(SHPullToRefreshView view) {
        ((MessagePresenter) presenter).reload();
    }

    @Override protected BaseRequestPresenter createPresenter() {
        return initPresenter();
    }

    protected MessagePresenter initPresenter() {
        return new MessagePresenter(this);
    }

    /**
     * Rebinds the adapter to the presenter's list; load-more is re-enabled and the footer hidden
     * only while noMoreData is false.
     */
    public void showMessages(List<MessageResult.MessageBean> messageBeens) {
        hideLoading();
        adapter.setMessages(messageBeens);
        adapter.notifyDataSetChanged();
        loadingView.setVisibility(View.GONE);
        if (!noMoreData) {
            footerView.setVisibility(View.GONE);
            refreshView.setEnableLoadMore(true);
        }
    }

    /**
     * Runs for failed, null or empty pages. A new first page resets noMoreData (MessagePresenter).
     */
    public void showNoMore() {
        hideLoading();
        noMoreData = true;
        refreshView.setEnableLoadMore(false);
        footerView.setVisibility(View.VISIBLE);
    }

    /**
     * Only stops the loading indicators; the load-more setting and the footer are left as they
     * were.
     */
    @Override public void onError(int errorCode) {
        hideLoading();
    }

    /**
     * Besides hiding the spinner, ends any load-more in progress so the list can ask again.
     */
    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
        refreshView.completeFooterRefresh();
    }

    /**
     * Hides only the spinner and does not end a load-more in progress.
     */
    public void onRequestError(int errorCode) {
        loadingView.setVisibility(View.GONE);
    }

    public void showError(String msg) {
        hideLoading();
        showToast(msg);
    }
}
