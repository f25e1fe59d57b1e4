/*
 * Loads the user's messages page by page and deletes single messages, driving MessageView. execute
 * starts over at page 1, reload asks for the current value of page, and onSuccess either appends
 * the page to a shared list or tells the view there is no more. Each successful non-empty page
 * advances page by one. Deletes go through a separate request and edit the same list in place
 * before redrawing.
 */
package com.tordero.shop.module.user.message;

import android.os.Bundle;

import com.tordero.network.base.BaseRequest;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.request.NetworkErrorHandler;
import com.tordero.shop.common.request.SHResponse;
import com.tordero.shop.module.user.message.entities.MessageResult;
import com.tordero.shop.module.user.message.request.DeleteMessageRequest;
import com.tordero.shop.module.user.message.request.MessageListRequest;

import java.util.List;

public class MessagePresenter extends BaseRequestPresenter<MessageView, SHResponse<MessageResult>> {
    // Next page to request
    private int page = 1;

    public MessagePresenter(MessageView viewModel) {
        super(viewModel);
    }

    /**
     * The list handed to the view on every redraw; it is replaced by a first page and grown by
     * later pages, so the adapter and this field share one list.
     */
    private List<MessageResult.MessageBean> messages;
    @Override public BaseRequest createRequest() {
        return new MessageListRequest();
    }

    /**
     * A failed, null or empty response shows "no more" and leaves page unchanged. Example: the
     * first page returns 10 items, so messages holds 10 and page becomes 2; a load-more then asks
     * for page 2 and appends its items.
     */
    @Override public void onSuccess(SHResponse<MessageResult> result) {
        if (result.data == null || !result.isSuccess) {
            viewModel.showNoMore();
        } else if (result.data.message == null) {
            viewModel.showNoMore();
        } else if (result.data.message.size() <= 0) {
            viewModel.showNoMore();
        } else {
            List<MessageResult.MessageBean> newMessages = result.data.message;
            if (page == 1) {
                messages = newMessages;
                // Clears the view's flag so that showMessages turns load-more back on after a
                // fresh start.
                viewModel.noMoreData = false;
            } else {
                messages.addAll(newMessages);
            }
            viewModel.showMessages(messages);
            page++;
        }
    }

    @Override public boolean shouldRefreshOnAttach() {
        return true;
    }

    @Override public boolean shouldShowLoading() {
        return true;
    }

    /**
     * Puts the current page number into the list request's parameters.
     */
    @Override protected void onArguments(Bundle arguments) {
        request.addIntParam("page", page);
    }

    /**
     * On a successful delete, removes the first message with that id from the local list and
     * redraws, with no reload from the server; a failed response shows its msg as a toast.
     */
    public void deleteMessage(final int messageId) {
        DeleteMessageRequest deleteRequest = new DeleteMessageRequest();
        deleteRequest.setCallback(new NetworkErrorHandler<SHResponse>() {
            @Override public void onSuccess(SHResponse result) {
                if (result.isSuccess) {
                    for (int i = 0; i < messages.size(); i++) {
                        if (messages.get(i).id == messageId) {
                            messages.remove(i);
                            break;
                        }
                    }
                    viewModel.showMessages(messages);
                    return;
                }
                viewModel.showError(result.msg);
            }

            @Override public void onError(int errorCode) {
                super.onError(errorCode);
                viewModel.onRequestError(errorCode);
            }
        });
        deleteRequest.deleteMessage(messageId);
    }

    /**
     * Calls the base execute directly, skipping the reset to page 1, so the next unread page is
     * requested.
     */
    public void reload() {
        request.addIntParam("page", page);
        super.execute();
    }

    /**
     * A resume or a reconnect loads the list again from the first page, so no page is appended
     * twice.
     */
    @Override public void execute() {
        // If a request is already in flight, page and its parameter are left alone.
        if (!request.isRunning()) {
            page = 1;
            request.addIntParam("page", page);
        }
        super.execute();
    }
}
