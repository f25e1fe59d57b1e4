/*
 * List adapter that shows each string as a wrap-content image loaded from that URL and reports
 * taps, with the row position, to one OnImageClickListener. The base adapter gets the activity's
 * application context, while the activity itself is kept in a field. The listener field is read on
 * each tap, so setOnItemClickListener must be called before rows can be tapped.
 */
package com.tordero.shop.module.detail.graphic.intro.adapter;

import android.view.View;

import com.tordero.image.SHImageView;
import com.tordero.shop.common.adapter.BaseListAdapter;
import com.tordero.shop.common.adapter.ViewClickListener;
import com.tordero.shop.common.adapter.ViewHolder;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.detail.R;

import java.util.List;

public class IntroImageAdapter extends BaseListAdapter<String> {
    BaseActivity activity;
    private OnImageClickListener listener;

    public void setOnItemClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public IntroImageAdapter(BaseActivity activity, List<String> data) {
        super(activity.getApplicationContext(), data);
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.detail_intro_item;
    }

    @Override
    public void bindView(ViewHolder holder, String item, final int position) {
        SHImageView imageView = (SHImageView) holder.findView(R.id.detail_intro_image);
        imageView.setWrapContentEnable(true);
        imageView.setImageUrl(item);
        // position is captured at each bind, so a tap reports the row this view was last bound to.
        holder.setOnClick(R.id.detail_intro_image, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                listener.onItemClick(position, v);
            }
        });
    }

    public interface OnImageClickListener {
        void onItemClick(int position, View v);
    }
}
