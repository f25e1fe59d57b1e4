/*
 * Feeds message rows to a ListView. The list is set from outside with setMessages, and getView
 * reuses row views through a ViewHolder stored as the view's tag. Each bound row's delete control
 * reports the message id to the OnItemDeleteListener set by setListener.
 */
package com.tordero.shop.module.user.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordero.shop.module.user.message.entities.MessageResult;
import com.tordero.shop.res.AppResources;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
    OnItemDeleteListener deleteListener;
    Context context;
    private List<MessageResult.MessageBean> messages;

    public MessageAdapter(Context context, List messages) {
        this.context = context;
        this.messages = messages;
    }

    public void setListener(OnItemDeleteListener listener) {
        deleteListener = listener;
    }

    public void setMessages(List<MessageResult.MessageBean> messages) {
        this.messages = messages;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list can be shown before any data arrives.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so the message's own id is used for deletes instead.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // New rows are inflated once and keep their holder in the tag; recycled rows reuse it.
        if (view == null) {
            view = View.inflate(context, AppResources.LayoutIds.user_message_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        bindView(holder, i);
        return view;
    }

    public void bindView(ViewHolder viewHolder, int position) {
        // The click listener is rebuilt on every bind, so a recycled row deletes the message it
        // now shows, not the one it showed before.
        final MessageResult.MessageBean bean = messages.get(position);
        viewHolder.dateView.setText(bean.sendTime);
        viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onDeleteClick(bean, view);
            }
        });
        viewHolder.contentView.setText(bean.content);
    }

    /**
     * With no listener set, a delete tap does nothing.
     */
    private void onDeleteClick(MessageResult.MessageBean bean, View view) {
        if (deleteListener != null) {
            deleteListener.onDelete(bean.id);
        }
    }

    public interface OnItemDeleteListener {
        void onDelete(int id);
    }

    /**
     * Caches the date, delete and content views of one row to avoid repeated lookups.
     */
    class ViewHolder {
        TextView dateView;
        View deleteView;
        TextView contentView;

        public ViewHolder(View view) {
            dateView = (TextView) view.findViewById(AppResources.ViewIds.message_date);
            deleteView = view.findViewById(AppResources.ViewIds.messa_delete);
            contentView = (TextView) view.findViewById(AppResources.ViewIds.message_content);
        }
    }
}
