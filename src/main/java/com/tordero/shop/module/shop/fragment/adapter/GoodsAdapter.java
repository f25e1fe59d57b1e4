/*
 * Renders GoodsResult rows for the shop product list and reports remove, replace and share taps to
 * one OnGoodsActionListener. When UserPrefs.hasShop() is true, bindView attaches per-row click
 * listeners that capture that row's GoodsResult and call back into removeClick, replaceClick or
 * shareClick, which forward to the listener. The top area's background cycles through seven
 * drawables by position.
 */
package com.tordero.shop.module.shop.fragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tordero.shop.common.util.PriceFormatter;
import com.tordero.shop.common.adapter.BaseListAdapter;
import com.tordero.shop.common.adapter.ViewHolder;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.module.shop.fragment.entities.GoodsResult;
import com.tordero.shop.resources3.R2;

import java.util.List;

public class GoodsAdapter extends BaseListAdapter<GoodsResult> {
    private OnGoodsActionListener listener;

    public void setListener(OnGoodsActionListener listener) {
        this.listener = listener;
    }

    public GoodsAdapter(Context mCtx, List<GoodsResult> mResultList) {
        super(mCtx, mResultList);
    }

    @Override
    public int getLayoutId() {
        return R2.Layout.home_shop_list_item;
    }

    @Override
    public void bindView(ViewHolder holder, GoodsResult d, int position) {
        holder.setBackgroundRes(R2.Id.home_shop_top_container, getBackgroundRes(position));

        // Listeners are rebuilt on every bind so each button reports the item now bound to the
        // row; without a shop the operation area is hidden instead.
        if (UserPrefs.hasShop()) {
            holder.findView(R2.Id.home_shop_out).setOnClickListener(RemoveClickListener.create(this, d));
            holder.findView(R2.Id.home_shop_replace).setOnClickListener(ReplaceClickListener.create(this, d));
            holder.findView(R2.Id.home_shop_share).setOnClickListener(ShareClickListener.create(this, d));
        } else
            holder.findView(R2.Id.home_shop_item_operation).setVisibility(View.GONE);

        // A null or empty brand or title is set to an empty string so the field is always
        // overwritten; other values are trimmed.
        if (!TextUtils.isEmpty(d.brand))
            holder.setText(R2.Id.home_shop_brand, d.brand.trim());
        else
            holder.setText(R2.Id.home_shop_brand, "");

        if (!TextUtils.isEmpty(d.title))
            holder.setText(R2.Id.home_shop_name, d.title.trim());
        else
            holder.setText(R2.Id.home_shop_name, "");

        // The same image URL is loaded into both the bottom and the top image views.
        holder.setText(R2.Id.home_shop_price, "¥" + PriceFormatter.format(d.price));
        holder.setImage(R2.Id.home_shop_img_bottom, d.image, false);
        holder.setImage(R2.Id.home_shop_img_top, d.image, false);

        // Zero or negative inventory shows the sold-out marker.
        if (d.inventory <= 0)
            holder.setVisibility(R2.Id.home_shop_sold_out, View.VISIBLE);
        else
            holder.setVisibility(R2.Id.home_shop_sold_out, View.GONE);
        
        // 一个全角字符的空格 　
        if (!TextUtils.isEmpty(d.introduction))
            holder.setText(R2.Id.home_shop_desc, "　　" + d.introduction.replaceAll("[\\t\\n\\r]",""));
        else
            holder.setText(R2.Id.home_shop_desc, "");

    }

    /**
     * Targets of the per-row click listeners; the clicked view is ignored, and with no listener
     * set the tap does nothing.
     */
    final void removeClick(GoodsResult d, View v) {
        if (listener != null) listener.onRemove(d);
    }

    final void replaceClick(GoodsResult d, View v) {
        if (listener != null) listener.onReplace(d);
    }

    final void shareClick(GoodsResult d, View v) {
        if (listener != null) listener.onShare(d);
    }

    /**
     * 获取item上面渐变区域的背景resId
     */
    private int getBackgroundRes(int position) {
        int backgroundRes;
        // 1 - 7
        int code = position % 7 + 1;
        // Example: position 0 gives code 1 and bg1, position 6 gives bg7, and position 7 wraps
        // back to bg1; a negative position gives code 0 or less and takes the default, bg7.
        switch (code) {
            case 1:
                backgroundRes = R2.Mipmap.home_goods_list_item_bg1;
                break;
            case 2:
                backgroundRes = R2.Mipmap.home_goods_list_item_bg2;
                break;
            case 3:
                backgroundRes = R2.Mipmap.home_goods_list_item_bg3;
                break;
            case 4:
                backgroundRes = R2.Mipmap.home_goods_list_item_bg4;
                break;
            case 5:
                backgroundRes = R2.Mipmap.home_goods_list_item_bg5;
                break;
            case 6:
                backgroundRes = R2.Mipmap.home_goods_list_item_bg6;
                break;
            case 7:
                backgroundRes = R2.Mipmap.home_goods_list_item_bg7;
                break;
            default:
                backgroundRes = R2.Mipmap.home_goods_list_item_bg7;
                break;
        }
        return backgroundRes;
    }

    /**
     * Receives the row's GoodsResult when one of its remove, replace or share buttons is tapped.
     */
    public static interface OnGoodsActionListener {
        void onRemove(GoodsResult d);
        void onReplace(GoodsResult d);
        void onShare(GoodsResult d);
    }
}
