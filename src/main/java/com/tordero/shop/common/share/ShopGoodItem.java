/*
 * Builds one product tile for the shop share card. Each bind call inflates a new layout, fills it
 * from a PlaceInfo and styles its icon container. getView returns that tile, so it must be called
 * after bind.
 */
package com.tordero.shop.common.share;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.tordero.core.util.DensityUtil;
import com.tordero.shop.common.util.PriceFormatter;
import com.tordero.image.SHImageView;
import com.tordero.shop.common.goods.PlaceInfo;
import com.tordero.shop.common.view.RoundRectDrawable;
import com.tordero.shop.res.R;

public class ShopGoodItem {


    private SHImageView goodIcon;
    private TextView nameText;
    private TextView priceText, originalPriceText;
    /**
     * Null until bind runs; each bind replaces it with a newly inflated view.
     */
    private View itemView, iconContainer;


    public void bind(Context context, PlaceInfo data) {
        itemView = View.inflate(context, R.layout.share_shop_item, null);
        iconContainer = itemView.findViewById(R.id.share_shop_good_icon_container);
        goodIcon = (SHImageView) itemView.findViewById(R.id.share_shop_good_icon);
        nameText = (TextView) itemView.findViewById(R.id.share_shop_good_name);
        priceText = (TextView) itemView.findViewById(R.id.share_shop_good_price);
        originalPriceText = (TextView) itemView.findViewById(R.id.share_shop_good_original);

        // PlaceInfo fields are used as follows: name as the image URL, address as the title,
        // latitude as the price and longitude as the original price.
        goodIcon.setImageUrl(data.name);
        nameText.setText(data.address);
        // Both prices get a "¥" prefix after PriceFormatter.format.
        priceText.setText("¥" + PriceFormatter.format(data.latitude));
        originalPriceText.setText("¥" + PriceFormatter.format(data.longitude));
        // setFlags sets the paint's whole flag set to strike-through, so the original price is
        // drawn crossed out.
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);


        // Gives the icon container a rounded background with a shadow. Every size is converted
        // from dp to pixels for the screen: 6 dp corners, 15 dp shadow radius and a 10 dp shadow
        // offset right and down. There is 20 dp padding on the left, right and bottom and none on
        // top.
        RoundRectDrawable.Builder.of(iconContainer)
                .setColor(Color.parseColor("#44F93450"))
                .setCornerRadius(DensityUtil.dp2px(context, 6))
                .setShadowRadius(DensityUtil.dp2px(context, 15))
                .setPaddingLeft(DensityUtil.dp2px(context, 20))
                .setPaddingRight(DensityUtil.dp2px(context, 20))
                .setPaddingBottom(DensityUtil.dp2px(context, 20))
                .setShadowDx((float) DensityUtil.dp2px(context, 10))
                .setShadowDy(DensityUtil.dp2px(context, 10))
                .build();
    }

    public View getView() {
        return itemView;
    }
}
