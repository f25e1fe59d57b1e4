/*
 * Fills an invite-friends share card. initViews looks up its views, and bindQrcode draws a QR code
 * for whatever text the caller passes in.
 */
package com.tordero.shop.common.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordero.base.util.Logger;
import com.tordero.shop.common.util.ImageUtil;
import com.tordero.shop.res.R;

public class InviteShareView extends BaseShareView<String> {

    private RelativeLayout root;
    private ImageView topImage;
    private TextView descText;
    private ImageView qrcodeImage, pictureImage;
    private TextView incomeText;

    public InviteShareView(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void initViews() {
        root = findView(R.id.share_invite_root);
        topImage = findView(R.id.share_invite_top);
        descText = findView(R.id.share_invite_desc);
        qrcodeImage = findView(R.id.share_invite_qrcode);
        pictureImage = findView(R.id.share_invite_picc);
        incomeText = findView(R.id.share_invite_income_text);
    }

    /**
     * Encodes qrcodeText at a fixed 99. If generation returns null, it logs an error and leaves
     * the QR view unchanged.
     */
    public void bindQrcode(String qrcodeText) {
        Bitmap bitmap = ImageUtil.createQrCode(context, qrcodeText, 99);
        if (bitmap != null) {
            qrcodeImage.setImageBitmap(bitmap);
        } else {
            Logger.error("邀请好友时 生成二维码失败");
        }
    }
}
