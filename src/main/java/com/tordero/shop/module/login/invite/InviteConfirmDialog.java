/*
 * Confirmation dialog showing the inviting shop's avatar, name and phone, with modify and confirm
 * buttons. Data and listeners can be set before or after the views exist. setInviteInfo and
 * setClickListeners store their values in fields and also push them to the views if those are
 * already bound. initViews applies whatever was stored once the layout is inflated. A null or
 * empty phone shows a fixed placeholder text instead of a number.
 */
package com.tordero.shop.module.login.invite;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordero.charityshop.R;
import com.tordero.image.SHCircleImageView;
import com.tordero.shop.common.view.BaseDialogFragment;
import com.tordero.shop.common.view.ShopButton;

public class InviteConfirmDialog extends BaseDialogFragment {

    /**
     * Package-visible state kept so that values set before initViews are still applied when the
     * views are created.
     */
    String shopName;
    String phone;
    String avatarUrl;
    View.OnClickListener modifyClickListener;
    View.OnClickListener confirmClickListener;

    private RelativeLayout avatarContainer;
    private SHCircleImageView avatarView;
    private TextView shopNameView;
    private TextView phoneView;
    private ShopButton modifyButton;
    private ShopButton confirmButton;

    @Override
    public int getLayoutId() {
        return R.layout.invite_confirm_dialog;
    }

    @Override
    public void initViews(View view) {
        avatarContainer = findView(R.id.invite_header_avatar_container);
        avatarView = findView(R.id.invite_header_avatar);
        shopNameView = findView(R.id.invite_shop_name);
        phoneView = findView(R.id.invite_shop_phone);
        modifyButton = findView(R.id.invite_confirm_modify);
        confirmButton = findView(R.id.invite_confirm_confirm);
        shopNameView.setText(shopName);
        // A null or empty phone both yield the unbound-phone placeholder, the same rule
        // setInviteInfo uses.
        if (TextUtils.isEmpty(phone)) {
            phoneView.setText("未绑定手机号");
        } else {
            phoneView.setText(phone);
        }
        modifyButton.setOnClickListener(modifyClickListener);
        confirmButton.setOnClickListener(confirmClickListener);
        avatarView.setImageUrl(avatarUrl);
    }

    public void setInviteInfo(final String shopName, final String phone, String avatarUrl) {
        this.shopName = shopName;
        this.phone = phone;
        this.avatarUrl = avatarUrl;
        // The view fields stay null until initViews runs; until then only the stored fields
        // change, and initViews applies them later.
        if (shopNameView != null) {
            shopNameView.setText(shopName);
        }
        if (phoneView != null) {
            if (TextUtils.isEmpty(phone)) {
                phoneView.setText("未绑定手机号");
            } else {
                phoneView.setText(phone);
            }
        }
        if (avatarView != null) {
            avatarView.setImageUrl(avatarUrl);
        }
    }

    public void setClickListeners(final View.OnClickListener modifyClickListener, View.OnClickListener confirmClickListener) {
        this.modifyClickListener = modifyClickListener;
        this.confirmClickListener = confirmClickListener;
        // Same null guard: listeners set before the buttons exist are attached in initViews
        // instead.
        if (modifyButton != null) {
            modifyButton.setOnClickListener(modifyClickListener);
        }
        if (confirmButton != null) {
            confirmButton.setOnClickListener(confirmClickListener);
        }
    }
}
