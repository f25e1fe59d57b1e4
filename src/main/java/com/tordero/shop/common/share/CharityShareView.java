/*
 * Fills a charity share card from a CharityShareInfo. The constructor calls initViews, which looks
 * up the card's views in the root layout. bindData then loads the icon and main picture from URLs,
 * sets the share text, and draws a QR code for the shop link.
 */
package com.tordero.shop.common.share;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tordero.core.util.DensityUtil;
import com.tordero.image.SHImageView;
import com.tordero.shop.common.link.UrlBuilder;
import com.tordero.shop.common.share.entities.CharityShareInfo;
import com.tordero.shop.common.util.ImageUtil;
import com.tordero.shop.res.R;

public class CharityShareView extends BaseShareView<CharityShareInfo> {
    private TextView contentText;
    private SHImageView appImage, iconImage, shareImage, qrcodeImage;
    private TextView tipText;

    public CharityShareView(Context context, View rootView) {
        super(context, rootView);
    }

    /**
     * Call only after construction, because it uses the views that initViews found. Unlike the
     * other share views, the QR size here is given as 180 dp converted to pixels, not a fixed
     * number.
     */
    public void bindData(CharityShareInfo shareInfo) {
        iconImage.setImageUrl(shareInfo.iconUrl);
        contentText.setText(shareInfo.shareTxt);
        shareImage.setImageUrl(shareInfo.imgUrl);
        qrcodeImage.setImageBitmap(ImageUtil.createQrCode(context, UrlBuilder.getShopUrl(), DensityUtil.dp2px(context, 180)));
    }

    @Override
    public void initViews() {
        appImage = findView(R.id.share_charity_app);
        iconImage = findView(R.id.share_charity_icon);
        contentText = findView(R.id.share_charity_content);
        shareImage = findView(R.id.share_charity_image);
        tipText = findView(R.id.share_charity_tip);
        qrcodeImage = findView(R.id.share_charity_qrcode);
    }
}
