/*
 * Shows every item of a NestListAdapter as a child of this LinearLayout, so all items are laid out
 * at once with no recycling of off-screen rows. setAdapter stores the adapter and calls refresh.
 * refresh trims surplus children, reuses cached NestViewHolder objects by position and inflates
 * new ones for extra items. It then lets the adapter bind each holder and attaches any holder view
 * that has no parent yet. Holder i wraps child i.
 */
package com.tordero.shop.common.view.nestlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 可嵌套使用的全展开列表，按适配器的数据逐项添加子View
 *
 */
public class NestFullListView extends LinearLayout {
    private NestListAdapter adapter;
    private LayoutInflater inflater;
    /**
     * Holders cached by position and reused across refresh calls, so existing views are rebound
     * instead of inflated again.
     */
    private List<NestViewHolder> holders;

    public NestFullListView(Context context) {
        this(context, null);
    }

    public NestFullListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestFullListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        holders = new ArrayList<>();
    }

    public void setAdapter(NestListAdapter adapter) {
        this.adapter = adapter;
        refresh();
    }

    public void refresh() {
        if (adapter == null) {
            removeAllViews();
            return;
        }
        if (adapter.getItems() == null || adapter.getItems().isEmpty()) {
            // Only the views are removed; cached holders stay, and the parent check in the loop
            // below attaches their views again on the next non-empty refresh.
            removeAllViews();
        } else {
            if (adapter.getItems().size() <= this.getChildCount()) {
                if (adapter.getItems().size() < this.getChildCount()) {
                    // Example: 5 children and 3 items removes the children at indices 3 and 4,
                    // then the holder cache is cut to 3 to match.
                    this.removeViews(adapter.getItems().size(), this.getChildCount() - adapter.getItems().size());

                    //清理缓存
                    while (holders.size() > adapter.getItems().size()) {
                        holders.remove(holders.size() - 1);
                    }
                }
            }
            for (int i = 0; i < adapter.getItems().size(); i++) {
                NestViewHolder viewHolder;
                if (holders.size() - 1 >= i) {
                    viewHolder = holders.get(i);
                } else {
                    viewHolder = new NestViewHolder(getContext(), inflater.inflate(adapter.getItemLayoutId(), this, false));
                    holders.add(viewHolder);
                }
                adapter.bindView(i, viewHolder);
                // Reused holders are normally still attached, so mostly new views are added here;
                // inflating with attachToRoot false is what leaves those parentless.
                if (viewHolder.getItemView().getParent() == null) {
                    addView(viewHolder.getItemView());
                }
            }
        }
    }
}
