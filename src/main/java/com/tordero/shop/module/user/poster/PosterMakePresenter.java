/*
 * Drives the poster editing screen. The image path from the intent extra poster_image_url is shown
 * as the bottom layer, and a QR code for the shop URL sits on a movable top view. Saving renders
 * the container into a bitmap, writes it to the gallery, shows the save dialog and posts a delayed
 * finish. initData must run before refreshView, because refreshView uses the views that initData
 * looks up.
 */
package com.tordero.shop.module.user.poster;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.tordero.analytics.Analytics;
import com.tordero.base.util.Logger;
import com.tordero.image.SHImageView;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.link.UrlBuilder;
import com.tordero.shop.common.util.ImageUtil;
import com.tordero.shop.common.view.ShopIconView;
import com.tordero.shop.common.view.SingleTouchView;
import com.tordero.shop.res.AppResources;

public class PosterMakePresenter extends BaseViewModel {
    private SHImageView bottomImage;
    private SingleTouchView topImage;
    private ShopIconView backButton;
    private ShopIconView saveButton;
    private RelativeLayout container;

    private String posterImageUrl;

    private Bitmap qrBitmap = null;

    private PosterSaveDialog saveDialog;
    /**
     * Used only to delay the finish runnable. handleMessage is empty because runnables are posted
     * and no messages are sent.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
        }
    };


    public PosterMakePresenter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void initData() {
        container = (RelativeLayout) findView(AppResources.ViewIds.poster_make_container);
        bottomImage = (SHImageView) findView(AppResources.ViewIds.poster_make_bottom);
        topImage = (SingleTouchView) findView(AppResources.ViewIds.poster_make_top);
        backButton = (ShopIconView) findView(AppResources.ViewIds.poster_make_back);
        saveButton = (ShopIconView) findView(AppResources.ViewIds.poster_make_save);
    }

    @Override
    protected void refreshView() {
        posterImageUrl = activity.getIntent().getStringExtra("poster_image_url");
        bottomImage.setWrapContentEnable(true);
        bottomImage.setImageUrl("file://" + posterImageUrl);
        backButton.setOnClickListener(PosterMakeBackListener.create(this));
        saveButton.setOnClickListener(PosterMakeSaveListener.create(this));
        // If generation returns null, the top view gets no image and the failure is only logged.
        qrBitmap = ImageUtil.createQrCode(context, UrlBuilder.getShopUrl(), 100);
        if (qrBitmap != null) {
            topImage.setImageBitmap(qrBitmap);
        }else{
            Logger.error("制作海报时, 生成二维码失败");
        }

    }

    final void onBackClicked(View view){
        activity.finish();
    }

    void onSaveClicked(View view){
        if (null != topImage) {
            Analytics.onEvent("poster_made");
            // Must come before the capture, because the next line renders the whole container,
            // including this top view, into the bitmap.
            topImage.setRemoveControlDrawable(true);
            Bitmap bitmap = ImageUtil.captureViewBitmap(container);
            ImageUtil.saveBitmapToGallery(context, bitmap);
            saveDialog = new PosterSaveDialog();
            saveDialog.showDialog(activity);
            // Close the dialog and the page once the saved poster has been shown for a moment
            handler.postDelayed(PosterMakeFinishRunnable.create(this), 3000);
        }
    }

    final void initPresenter(){
        // The dialog may never have been shown, because showDialog skips it on a finishing
        // activity. dismissAllowingStateLoss avoids an exception when state has already been
        // saved.
        if (saveDialog != null && saveDialog.getDialog() != null && saveDialog.getDialog().isShowing()) {
            saveDialog.dismissAllowingStateLoss();
        }
        activity.finish();
    }

    @Override
    protected BaseRequestPresenter createPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A null token removes every pending callback, including the delayed finish runnable,
            // so it cannot run after destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

}
