/*
 * Fills a shop share card with the shop's avatar, its name, a row of product tiles and a QR code
 * for the shop link. bindData does nothing unless it gets at least minGoodCount items. Otherwise
 * it records the list size, builds one ShopGoodItem per item up to that minimum, and redraws.
 * hasEnoughGoods reports whether such a bind has happened.
 */
package com.tordero.shop.common.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordero.base.util.Logger;
import com.tordero.image.SHCircleImageView;
import com.tordero.shop.common.link.UrlBuilder;
import com.tordero.shop.common.goods.PlaceInfo;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.common.util.ImageUtil;
import com.tordero.shop.res.R;

import java.util.List;

public class ShopShareView extends BaseShareView<List<PlaceInfo>> {
    private SHCircleImageView avatarImage;
    private TextView nameText;
    private LinearLayout goodContainer;
    private ImageView qrcodeImage;

    /**
     * Remains 0 until a bind succeeds; hasEnoughGoods compares it with minGoodCount.
     */
    int goodCount = 0;
    /**
     * The minimum list size for binding, and also the most tiles shown.
     */
    final int minGoodCount = 3;

    public ShopShareView(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void initViews() {
        avatarImage = findView(R.id.share_shop_avatar);
        nameText = findView(R.id.share_shop_name);
        goodContainer = findView(R.id.share_shop_good_container);
        qrcodeImage = findView(R.id.share_shop_qrcode_img);
    }

    public void bindData(List<PlaceInfo> dataList) {
        // A null or short list returns before anything is touched, so goodCount and the views keep
        // their earlier state.
        if (dataList == null || dataList.size() < minGoodCount) {
            return;
        }


        // Stores the full list size, not the number of tiles shown, so a list of 5 stores 5.
        goodCount = dataList.size();

        String avatarUrl = UserPrefs.getShopPortrait();
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarImage.setImageRes(R.drawable.user_default_avatar);
        } else {
            avatarImage.setImageUrl(avatarUrl);
        }
        nameText.setText(UserPrefs.getShopName());

        if (dataList != null && dataList.size() > 0) {
            // A width of 0 with weight 1 splits the row equally among the tiles. One params object
            // is shared by all of them.
            LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            // Clears earlier tiles so rebinding does not stack rows.
            goodContainer.removeAllViews();
            int goodsIndex = 0;
            for (PlaceInfo goodInfo : dataList) {
                ShopGoodItem goodItem = new ShopGoodItem();
                goodItem.bind(context, goodInfo);
                View v = goodItem.getView();
                v.setLayoutParams(itemLp);
                goodContainer.addView(v);
                // Stops after three tiles; with 5 items, tiles 1 to 3 are added and the loop
                // breaks.
                if (++goodsIndex == minGoodCount) {
                    break;
                }
            }
        }

        // 生成二维码
        Bitmap qr = ImageUtil.createQrCode(context, UrlBuilder.getShopUrl(), 121);
        // A null bitmap only logs an error and leaves the QR view as it was.
        if (qr != null) {
            qrcodeImage.setImageBitmap(qr);
        } else {
            Logger.error("分享店铺时 生成二维码失败");
        }

        // Asks the root view to redraw after its children changed.
        rootView.invalidate();
    }

    /**
     * True only after a bind with at least 3 items; for example, a list of 2 leaves goodCount at 0
     * and this returns false.
     */
    public boolean hasEnoughGoods() {
        return goodCount >= minGoodCount;
    }

}
