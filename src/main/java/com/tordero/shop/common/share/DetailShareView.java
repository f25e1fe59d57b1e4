/*
 * Fills a product share card. At construction, initViews finds the views, shows the shop avatar
 * and name from UserPrefs, and picks a random card background. bindData then draws a QR code for
 * the product's SKU link and fills brand, name, price and image. It shows the description with its
 * pointer triangle only when an introduction is present, and reloads the avatar and shop name.
 */
package com.tordero.shop.common.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordero.base.util.Logger;
import com.tordero.image.SHCircleImageView;
import com.tordero.image.SHImageView;
import com.tordero.shop.common.link.UrlBuilder;
import com.tordero.shop.common.share.entities.DetailShareInfo;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.common.util.ImageUtil;
import com.tordero.shop.res.R;

import java.util.Random;

public class DetailShareView extends BaseShareView<DetailShareInfo> {

    private View container;
    private TextView brandText;
    private TextView nameText;
    private TextView priceText;
    private SHImageView bottomImage;
    private SHImageView topImage;
    private TextView descText;
    private View descTriangle;
    private ImageView qrcodeImage;
    private SHCircleImageView avatarImage;
    private TextView shopNameText;


    /**
     * Set to true by bindData; not read within this class.
     */
    boolean bound = false;

    public DetailShareView(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void initViews() {
        container = findView(R.id.share_good_container);
        brandText = findView(R.id.share_good_brand);
        nameText = findView(R.id.share_good_name);
        priceText = findView(R.id.share_good_price);
        bottomImage = findView(R.id.share_good_img_bottom);
        topImage = findView(R.id.share_good_img_top);
        descText = findView(R.id.share_good_desc);
        descTriangle = findView(R.id.share_good_desc_triangle);
        qrcodeImage = findView(R.id.share_good_qrcode_img);
        avatarImage = findView(R.id.share_good_avatar);
        shopNameText = findView(R.id.share_good_shop_name);

        // An empty or null portrait falls back to the bundled default avatar.
        String avatarUrl = UserPrefs.getShopPortrait();
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarImage.setImageRes(R.drawable.user_default_avatar);
        } else {
            avatarImage.setImageUrl(avatarUrl);
        }
        shopNameText.setText(UserPrefs.getShopName());

        // Chosen once per instance, so rebinding keeps the same background.
        container.setBackgroundResource(pickBackground());
    }

    public void bindData(DetailShareInfo data) {
        bound = true;


        // 121 is passed straight through as a fixed value. If generation returns null, the error
        // is logged and the QR view keeps whatever it showed before.
        Bitmap qr = ImageUtil.createQrCode(context, UrlBuilder.getSkuUrl(data.id), 121);
        if (qr != null) {
            qrcodeImage.setImageBitmap(qr);
        } else {
            Logger.error("分享详情时生成二维码失败");
        }

        priceText.setText(data.price);
        brandText.setText(data.brandName);
        nameText.setText(data.zhName);
        // The same image is loaded into both the top and bottom image views.
        bottomImage.loadImage(data.image, false);
        topImage.loadImage(data.image, false);

        // TextUtils.isEmpty treats null and "" alike, so both hide the description and its
        // triangle.
        if (TextUtils.isEmpty(data.introduction)) {
            descTriangle.setVisibility(View.GONE);
            descText.setVisibility(View.GONE);
        } else {
            descTriangle.setVisibility(View.VISIBLE);
            descText.setVisibility(View.VISIBLE);

            // Two full-width spaces indent the first line before the text is parsed as HTML.
            descText.setText(Html.fromHtml("　　" + data.introduction));
        }

        // Read again here so the card shows the shop's avatar and name as they are when bindData
        // runs.
        String avatarUrl = UserPrefs.getShopPortrait();
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarImage.setImageRes(R.drawable.user_default_avatar);
        } else {
            avatarImage.setImageUrl(avatarUrl);
        }
        shopNameText.setText(UserPrefs.getShopName());
    }

    /**
     * nextInt(7) + 1 yields 1 to 7. Values 3, 4 and 5 get their own drawables; 7 and the default
     * case (1, 2, 6) both give bg7. So bg7 has a 4 in 7 chance, for example i = 2 gives bg7, and
     * the others 1 in 7 each.
     */
    private int pickBackground() {
        Random random = new Random();
        int i = random.nextInt(7) + 1;
        switch (i) {
            case 3:
                return R.drawable.home_goods_list_item_bg3;
            case 4:
                return R.drawable.home_goods_list_item_bg4;
            case 5:
                return R.drawable.home_goods_list_item_bg5;
            case 7:
                return R.drawable.home_goods_list_item_bg7;
            default:
                return R.drawable.home_goods_list_item_bg7;
        }
    }
}
