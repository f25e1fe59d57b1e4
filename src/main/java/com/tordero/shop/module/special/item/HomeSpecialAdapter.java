/*
 * Binds each SKU of a special-day list into a row: image, sold-out mark, status tag, limit count,
 * prices and title, plus, for users with a shop, the listing count, commission and a listing
 * toggle. Toggle, share and row clicks go to the one OnSkuActionListener given through
 * setListener; without one, clicks only change the row's local state. The toggle flips the SKU's
 * isSelect before notifying, so the listener sees the new state.
 */
package com.tordero.shop.module.special.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.tordero.core.util.DensityUtil;
import com.tordero.shop.common.util.PriceFormatter;
import com.tordero.image.SHImageView;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.common.util.FormatUtils;
import com.tordero.shop.common.view.ShopIconView;
import com.tordero.shop.common.view.nestlistview.NestListAdapter;
import com.tordero.shop.common.view.nestlistview.NestViewHolder;
import com.tordero.shop.module.special.item.entities.HomeSpecialEntity;
import com.tordero.shop.res2.AppResources;
import com.tordero.view.SHTagView;

import java.util.List;

public class HomeSpecialAdapter extends NestListAdapter<HomeSpecialEntity.SkusBean> {
    OnSkuActionListener listener;

    Context context;

    public HomeSpecialAdapter(Context context, List<HomeSpecialEntity.SkusBean> list) {
        super(AppResources.LayoutRes.home_special_list_item, list);
        this.context = context;
    }

    @Override
    public void convert(int index, HomeSpecialEntity.SkusBean item, NestViewHolder holder) {

        TextView soldOutIcon = (TextView) holder.getView(AppResources.IdRes.home_item_sale_icon);
        SHImageView imageView = (SHImageView) holder.getView(AppResources.IdRes.home_list_item_image);
        imageView.setImageUrl(item.imgUrl);

        //售罄
        if (item.inventory > 0) {
            // Only positive inventory hides the sold-out view; zero or negative shows it.
            holder.setVisible(AppResources.IdRes.home_item_loot_out, false);
        } else {
            holder.setVisible(AppResources.IdRes.home_item_loot_out, true);
        }

        SHTagView statusTag = (SHTagView) holder.getView(AppResources.IdRes.home_list_item_status);
        // Tag styling is reapplied on each bind, with a fixed width of 100 dp converted to pixels;
        // the cast needs the tag to sit in a LinearLayout.
        statusTag.setTagTextSize(12f);
        statusTag.setTagTextColor(Color.WHITE);
        statusTag.setTagRadius(100);
        statusTag.setTagStroke(0, Color.WHITE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusTag.getLayoutParams();
        params.width = DensityUtil.dp2px(context, 100F);
        statusTag.setLayoutParams(params);
        // tagType -1 shows the tag text alone on grey; any other value prefixes item.time with no
        // separator and uses the red-pink colour.
        if (-1 == item.tagType) {
            statusTag.setTagText(item.tag);
            statusTag.setTagColor(context.getResources().getColor(AppResources.ColorRes.grey3));
        } else {
            statusTag.setTagText(item.time + item.tag);
            statusTag.setTagColor(context.getResources().getColor(AppResources.ColorRes.redPinkTwo));
        }

        //限量
        TextView limitCount = (TextView) holder.getView(AppResources.IdRes.home_list_limit_count);
        TextView limitTip = (TextView) holder.getView(AppResources.IdRes.home_list_limit_count_tip);
        // Without a positive limit the tip is hidden and the count text cleared, but the count
        // view itself stays visible.
        if (item.limitInventory > 0) {
            limitTip.setVisibility(View.VISIBLE);
            limitCount.setText(String.valueOf(item.limitInventory));
        } else {
            limitTip.setVisibility(View.GONE);
            limitCount.setText("");
        }

        TextView priceView = (TextView) holder.getView(AppResources.IdRes.home_list_item_price);
        priceView.setText("¥" + PriceFormatter.format(item.price));

        TextView titleView = (TextView) holder.getView(AppResources.IdRes.home_list_item_title);
        // The title is the brand in square brackets followed directly by the SKU name.
        titleView.setText("[" + item.brandName + "]" + item.skuName);

        TextView originTip = (TextView) holder.getView(AppResources.IdRes.home_list_item_original_tip);
        originTip.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        TextView originPrice = (TextView) holder.getView(AppResources.IdRes.home_list_item_original_price);
        originPrice.setText("¥" + PriceFormatter.format(item.originalPrice));
        originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // The listeners below capture this reference, so their clicks act on the SKU bound here.
        final HomeSpecialEntity.SkusBean sku = item;

        //选品数
        if (!UserPrefs.hasShop()) {
            // Without a shop the selection block and triangle are hidden and a divider shown; with
            // a shop only the divider is hidden.
            holder.getView(AppResources.IdRes.home_list_item_select_container).setVisibility(View.GONE);
            holder.getView(AppResources.IdRes.home_list_item_triangle).setVisibility(View.GONE);
            holder.getView(AppResources.IdRes.home_list_item_line).setVisibility(View.VISIBLE);
        } else {
            holder.getView(AppResources.IdRes.home_list_item_line).setVisibility(View.GONE);
            //上架数量
            TextView addedCount = (TextView) holder.getView(AppResources.IdRes.home_list_item_added_count);
            // The count goes through formatCount, while commission uses PriceFormatter.formatPrice
            // rather than format.
            addedCount.setText(context.getString(AppResources.StringRes.special_added_count, formatCount(sku.shelvesCount)));
            TextView commissionView = (TextView) holder.getView(AppResources.IdRes.home_list_item_commission);
            commissionView.setText("¥" + PriceFormatter.formatPrice(sku.commission));
            final TextView tipView = (TextView) holder.getView(AppResources.IdRes.home_list_item_added_tip);
            final ToggleButton switchView = (ToggleButton) holder.getView(AppResources.IdRes.home_list_item_switch);
            // Toggle and tip text are set from isSelect at bind time so the row matches the SKU's
            // current state.
            switchView.setChecked(sku.isSelect);
            LinearLayout selectButton = (LinearLayout) holder.getView(AppResources.IdRes.home_list_select_container);
            // Shared by the container and the toggle: a tap flips isSelect, updates the tip,
            // notifies onSelected or onUnselected, then re-syncs the toggle, which matters when
            // the toggle has already changed its own checked state. The flip happens before any
            // request; HomeSpecialItemPresenter later corrects it from the result.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sku.isSelect = !sku.isSelect;
                    if (sku.isSelect) {
                        tipView.setText("已上架");
                        if (HomeSpecialAdapter.this.listener != null) {
                            HomeSpecialAdapter.this.listener.onSelected(sku);
                        }
                    } else {
                        tipView.setText("上架");
                        if (HomeSpecialAdapter.this.listener != null) {
                            HomeSpecialAdapter.this.listener.onUnselected(sku);
                        }
                    }
                    switchView.setChecked(sku.isSelect);
                }
            };
            selectButton.setOnClickListener(listener);
            switchView.setOnClickListener(listener);
            if (sku.isSelect) {
                tipView.setText("已上架");
            } else {
                tipView.setText("上架");
            }
        }

        //分享
        LinearLayout shareButton = (LinearLayout) holder.getView(AppResources.IdRes.home_list_item_share);
        ShopIconView shareIconView = (ShopIconView) holder.getView(AppResources.IdRes.home_list_item_share_icon);
        // Sharing is offered regardless of shop; button and icon share one listener that does
        // nothing when no listener is set.
        View.OnClickListener shareListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShare(sku);
                }
            }
        };
        shareButton.setOnClickListener(shareListener);
        shareIconView.setOnClickListener(shareListener);

        //进详情
        holder.getItemView().setOnClickListener(view -> onDetailClick(sku, view));
    }

    /**
     * Row taps open details through this method; with no listener set the tap does nothing.
     */
    private void onDetailClick(HomeSpecialEntity.SkusBean sku, View view) {
        if (listener != null) {
            listener.onDetail(sku);
        }
    }

    public void setListener(HomeSpecialAdapter.OnSkuActionListener listener) {
        this.listener = listener;
    }

    /**
     * Counts below 10000, negatives included, print as plain integers; larger ones are divided by
     * 10000 and shown with one decimal plus 万, e.g. 12345 becomes formatOneDecimal(1.2345)
     * followed by 万.
     */
    private String formatCount(int count) {
        String content;
        if (count < 10000) {
            content = String.valueOf(count);
        } else {
            content = FormatUtils.formatOneDecimal(count / 10000f) + "万";
        }
        return content;
    }

    /**
     * Per-row callbacks; onSelected and onUnselected receive the SKU after its isSelect has
     * already been flipped.
     */
    public interface OnSkuActionListener {
        void onUnselected(HomeSpecialEntity.SkusBean sku);

        void onSelected(HomeSpecialEntity.SkusBean sku);

        void onShare(HomeSpecialEntity.SkusBean sku);

        void onDetail(HomeSpecialEntity.SkusBean sku);
    }
}
