/*
 * Supplies pages to a carousel banner. createView builds either a plain image page or an inflated
 * right-indicator layout, and updateUI loads the item's URL into image pages. updateUI also
 * attaches click and long-click handlers to every page; these pass the view, position and data
 * string to whichever listener is registered when the event fires, so listeners can be set after
 * pages exist.
 */
package com.tordero.shop.common.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tordero.core.util.DensityUtil;
import com.tordero.convenientbanner.holder.Holder;
import com.tordero.image.SHImageView;
import com.tordero.shop.res2.AppResources;

public class BannerImageHolder implements Holder<String> {

    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    /**
     * Pixel height given to created image views; the default -1 equals
     * ViewGroup.LayoutParams.MATCH_PARENT, so the no-argument constructor makes images fill the
     * parent's height.
     */
    private int height;
    /**
     * Zero means unset: createView then leaves the image background untouched, so a fully
     * transparent color 0 cannot be applied.
     */
    private int backgroundColor;

    public BannerImageHolder(){
        height = -1;
    }


    public BannerImageHolder(Context context, int h){
        // h is taken in dp and converted to pixels once, here.
        height = DensityUtil.dp2px(context,h);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    @Override
    public View createView(Context context, boolean isRightIndicator) {
        View view;
        if (isRightIndicator) {
            // The indicator page is not an SHImageView, so updateUI skips the image load for it
            // but still attaches both handlers.
            view = View.inflate(context, AppResources.LayoutRes.detail_right_indicator, null);
        } else {
            SHImageView imageView;
            imageView = new SHImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            imageView.setScaleType(scaleType);
            if (backgroundColor != 0) {
                imageView.setBackgroundColor(backgroundColor);
            }
            view = imageView;
        }

        return view;
    }


    @Override
    public void updateUI(Context context, final View view, final int position, final String data) {

        if (view instanceof SHImageView) {
            SHImageView imageView = (SHImageView) view;
            imageView.setImageUrl(data);
        }
        view.setOnClickListener(v -> onItemClick(view, position, data, v) );
        view.setOnLongClickListener(v -> onItemLongClick(view, position, data, v));
    }

    final void onItemClick(View view, final int position, String data, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, position, data);
        }
    }

    private boolean onItemLongClick(View view, final int position, String data, View v) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(view, position, data);
        }
        // Returning false leaves the long press unconsumed even after the listener has run.
        return false;
    }

    //点击事件
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(final OnItemClickListener l) {
        itemClickListener = l;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, String data);
    }

    //长按事件
    private OnItemLongClickListener itemLongClickListener;

    public void setOnItemLongClickListener(final OnItemLongClickListener l) {
        itemLongClickListener = l;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position, String data);
    }

    /**
     * The value is used directly as a color, not resolved as a resource, and only affects views
     * created after this call.
     */
    public void setBackgroundColor(int colorRes) {
        this.backgroundColor = colorRes;

    }
}
