/*
 * Binds search result items into list rows and reports user actions on them. bindView fills each
 * row from an ItemsBean: sale badge, origin country, image, prices, title and stock state. When
 * UserPrefs.hasShop() is true it also adds a shelf toggle with a shelf count and commission.
 * Clicks on the toggle, the share controls and the row itself go to a single ItemActionListener
 * set through setListener. With no listener set, toggling still flips the item's selection but
 * nothing is reported. The item's isSelected field is the state shared between the toggle UI and
 * the listener callbacks.
 */
package com.tordero.shop.module.search.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.tordero.analytics.Analytics;
import com.tordero.image.SHImageView;
import com.tordero.shop.common.adapter.BaseListAdapter;
import com.tordero.shop.common.adapter.ViewHolder;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.common.util.FormatUtils;
import com.tordero.shop.common.util.PriceFormatter;
import com.tordero.shop.common.view.ShopIconView;
import com.tordero.shop.module.search.entities.SearchResult;
import com.tordero.shop.search.R;

import java.util.List;

public class SearchResultAdapter extends BaseListAdapter<SearchResult.SearchPageVOBean.ItemsBean> {

    /**
     * Receives add, remove, share and detail events; it is null until setListener is called, and
     * every callback site checks for null.
     */
    ItemActionListener listener;
    /**
     * Selects which analytics event name is logged when an item is added.
     */
    boolean specialSell = false;

    @Override
    public int getLayoutId() {
        return R.layout.search_list_item;
    }

    public SearchResultAdapter(Context ctx, List<SearchResult.SearchPageVOBean.ItemsBean> data) {
        super(ctx, data);
    }

    @Override
    public void bindView(ViewHolder holder, final SearchResult.SearchPageVOBean.ItemsBean item, int position) {

        LinearLayout shareBtn = (LinearLayout) holder.findView(R.id.search_list_item_share);
        // The badge is hidden first and only shown below for overseas or special-sale items, so
        // every bind sets its state explicitly.
        final TextView saleIcon = (TextView) holder.findView(R.id.search_item_sale_icon);
        saleIcon.setVisibility(View.GONE);
        // Becomes true when a flag icon or a country name is present; it decides whether the whole
        // country block is shown.
        boolean hasHaitaoInfo = false;
        if (item.isHaitao) {
            saleIcon.setText("海");
            saleIcon.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.flagIcon)) {

                holder.setImageUrl(R.id.search_item_country_flag, item.flagIcon);
                holder.findView(R.id.search_item_country_flag).setVisibility(View.VISIBLE);
                hasHaitaoInfo = true;
            } else {

                holder.findView(R.id.search_item_country_flag).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.country)) {

                holder.setText(R.id.search_item_country_name, item.country);
                holder.findView(R.id.search_item_country_name).setVisibility(View.VISIBLE);
                hasHaitaoInfo = true;
            } else {

                holder.findView(R.id.search_item_country_name).setVisibility(View.GONE);
            }
            // For example, an overseas item with a flag icon but an empty country shows the block
            // with only the flag.
            if (hasHaitaoInfo) {
                holder.findView(R.id.search_item_country).setVisibility(View.VISIBLE);
            } else {
                holder.findView(R.id.search_item_country).setVisibility(View.GONE);
            }
        } else {
            holder.findView(R.id.search_item_country).setVisibility(View.GONE);
        }

        // Checked after the overseas branch, so an item that is both gets this badge text, which
        // replaces the overseas one.
        if (item.isSpecialSell) {

            saleIcon.setText("特");
            saleIcon.setVisibility(View.VISIBLE);
        }

        SHImageView imageView = (SHImageView) holder.findView(R.id.search_list_item_image);
        imageView.setCompressPng2Jpg(true);
        imageView.setImageUrl(item.image);
        TextView priceView = (TextView) holder.findView(R.id.search_list_item_price);
        // The price and the original price are both formatted by PriceFormatter.formatPrice and
        // prefixed with the yuan sign.
        priceView.setText("¥" + PriceFormatter.formatPrice(item.price));

        ((TextView) holder.findView(R.id.search_list_item_title)).setText("[" + item.brandZhName + "]" + item.itemName);
        TextView originalPriceView = (TextView) holder.findView(R.id.search_list_item_original_price);
        originalPriceView.setText("¥" + PriceFormatter.formatPrice(item.originalPrice));
        // setFlags replaces all paint flags with strike-through alone.
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        final TextView addedTip = (TextView) holder.findView(R.id.search_list_item_added_tip);
        final ToggleButton switchButton = (ToggleButton) holder.findView(R.id.search_list_item_switch);
        // The toggle is set from item.isSelected on every bind, so the item, not the view, holds
        // the selection.
        switchButton.setChecked(item.isSelected);

        View ownerContainer = holder.findView(R.id.search_list_item_owner_container);
        View triangle = holder.findView(R.id.search_list_item_triangle);
        // Shelf controls are wired only for users with a shop; otherwise the owner container and
        // triangle are hidden and the divider line is shown.
        if (UserPrefs.hasShop()) {

            LinearLayout selectContainer = (LinearLayout) holder.findView(R.id.search_list_item_select_container);
            // One handler serves both the container and the toggle, so a tap on either flips the
            // selection exactly once.
            View.OnClickListener listener1 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored state is flipped first; the label, the analytics log and the
                    // listener then follow it, and the toggle is re-synced last.
                    item.isSelected = !item.isSelected;
                    if (item.isSelected) {
                        addedTip.setText("已上架");
                        if (listener != null) {

                            // For adds, the event name follows the adapter's specialSell field;
                            // for removals below, it follows the item's own isSpecialSell.
                            if (specialSell) {
                                Analytics.onEvent("special_sale_add_goods");
                            } else {
                                Analytics.onEvent("search_add_goods");
                            }
                            listener.onAdded(item);
                        }
                    } else {
                        addedTip.setText("上架");
                        if (listener != null) {
                            if (item.isSpecialSell) {
                                Analytics.onEvent("special_sale_remove_goods");
                            } else {
                                Analytics.onEvent("search_remove_goods");
                            }
                            listener.onRemoved(item);
                        }
                    }
                    // A ToggleButton toggles itself when clicked, so setting it from
                    // item.isSelected keeps the view and the stored state in step.
                    switchButton.setChecked(item.isSelected);
                }
            };
            selectContainer.setOnClickListener(listener1);
            switchButton.setOnClickListener(listener1);
            ((TextView) holder.findView(R.id.search_list_item_added_count))
                    .setText(mContext.getString(R.string.special_added_count, formatCount(item.shelvesCount)));
            ((TextView) holder.findView(R.id.search_list_item_commission))
                    .setText(PriceFormatter.format(item.commission));

            // The tip text is set from the stored state here as well, matching what the click
            // handler writes.
            if (item.isSelected) {

                addedTip.setText("已上架");
            } else {

                addedTip.setText("上架");
            }
            holder.findView(R.id.search_list_item_line).setVisibility(View.GONE);
        } else {
            ownerContainer.setVisibility(View.GONE);
            triangle.setVisibility(View.GONE);
            holder.findView(R.id.search_list_item_line).setVisibility(View.VISIBLE);
        }
        final ShopIconView shareIconView = (ShopIconView) holder.findView(R.id.search_list_item_share_icon);

        // The share button and the share icon share this handler, which reports the item through
        // onShare.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShare(item);
                }
            }
        };
        shareBtn.setOnClickListener(onClickListener);
        shareIconView.setOnClickListener(onClickListener);

        // Zero inventory shows the sold-out marker and greys the price; any other value, including
        // a negative one, hides the marker and uses the highlight colour.
        if (item.inventory == 0) {
            holder.setVisibility(R.id.search_item_loot_out, View.VISIBLE);
            priceView.setTextColor(mContext.getResources().getColor(R.color.grey5));
        } else {

            holder.setVisibility(R.id.search_item_loot_out, View.GONE);
            priceView.setTextColor(mContext.getResources().getColor(R.color.redPink));
        }

        // A new listener is created on each bind and captures this item, so a row tap reports
        // whichever item was bound last through onDetail.
        holder.getItemView().setOnClickListener(AdapterItemClickListener.create(this, item));
    }

    /**
     * Package-private entry point used by AdapterItemClickListener; it forwards the item to
     * onDetail when a listener is set.
     */
    final void onItemClick(final SearchResult.SearchPageVOBean.ItemsBean item, View v) {
        if (listener != null) {

            listener.onDetail(item);
        }
    }

    /**
     * Counts below 10000 print as plain integers, for example 9999 gives "9999". From 10000 up,
     * the count is divided by 10000 and given a unit suffix; for example 12345 becomes 1.2345
     * before FormatUtils.formatOneDecimal.
     */
    private String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        } else {
            // Float division keeps the fraction; integer division would turn 15000 into 1 instead
            // of 1.5.
            float a = count / 10000f;
            return FormatUtils.formatOneDecimal(a) + "万";
        }
    }

    /**
     * Replaces any earlier listener; passing null silences all callbacks.
     */
    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for row actions; onAdded and onRemoved fire after item.isSelected has already been
     * flipped.
     */
    public interface ItemActionListener {
        void onRemoved(SearchResult.SearchPageVOBean.ItemsBean item);

        void onAdded(SearchResult.SearchPageVOBean.ItemsBean item);

        void onShare(SearchResult.SearchPageVOBean.ItemsBean item);

        void onDetail(SearchResult.SearchPageVOBean.ItemsBean item);
    }
}
