/*
 * Binds a list of image URL strings into grid cells and passes taps on each cell's select view to
 * one listener set from outside. Each bind loads the string into the image view, tags the select
 * view with 1, and wires a click handler that sends the captured position and the clicked view
 * through onItemSelect to the listener given to setListener. The listener must be set before the
 * first click arrives.
 */
package com.tordero.shop.module.detail.document.adapter;

import android.content.Context;
import android.view.View;

import com.tordero.shop.common.adapter.BaseListAdapter;
import com.tordero.shop.common.adapter.ViewClickListener;
import com.tordero.shop.common.adapter.ViewHolder;
import com.tordero.shop.res.R;

import java.util.List;

public class DocumentGridAdapter extends BaseListAdapter<String> {

    /**
     * Receives every select tap. It has no default value and is only assigned through setListener.
     */
    private DocumentGridAdapter.OnItemSelectListener listener;

    public void setListener(DocumentGridAdapter.OnItemSelectListener listener) {
        this.listener = listener;
    }

    public DocumentGridAdapter(Context context, List<String> mList) {
        super(context, mList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.document_grid_item;
    }

    @Override
    public void bindView(ViewHolder holder, String item, final int position) {
        holder.setImageUrl(R.id.document_grid_item_image, item);
        // The tag is reset to 1 on every bind, so a reused cell's select view starts again from
        // that value.
        holder.findView(R.id.document_grid_item_select).setTag(1);
        holder.setOnClick(R.id.document_grid_item_select, new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // The position is captured when the cell is bound, so it is the index from that
                // bind.
                onItemSelect(position, view);
            }
        });
    }

    public interface OnItemSelectListener {
        void onItemSelect(int position, View view);
    }

    final void onItemSelect(int position, View view) {
        listener.onItemSelect(position, view);
    }
}
