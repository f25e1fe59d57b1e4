/*
 * Fills each comment row with the commenter name, comment text and creation time from a
 * CommentListBean, using the base list adapter's view holder and the comment row layout.
 */
package com.tordero.shop.module.comment.adapter;

import android.content.Context;

import com.tordero.shop.common.adapter.BaseListAdapter;
import com.tordero.shop.common.adapter.ViewHolder;
import com.tordero.shop.module.comment.entities.CommentEntity;
import com.tordero.shop.res.AppResources;

import java.util.List;

public class CommentListAdapter extends BaseListAdapter<CommentEntity.CommentListBean> {
    public CommentListAdapter(Context context, List<CommentEntity.CommentListBean> commentList) {
        super(context, commentList);
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutIds.comment_list_item;
    }

    @Override
    public void bindView(ViewHolder holder, CommentEntity.CommentListBean data, int position) {
        // A null entry in the list binds nothing and is skipped without error.
        if (data == null) {
            return;
        }
        holder.setText(AppResources.ViewIds.comment_name, data.creatorName);
        holder.setText(AppResources.ViewIds.comment_content, data.content);
        holder.setText(AppResources.ViewIds.comment_date, data.createTime);
    }
}
