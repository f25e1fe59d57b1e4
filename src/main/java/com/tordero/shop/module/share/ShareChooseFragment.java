/*
 * Dialog offering share choices for one product, whose sku id, title, price, brand and image come
 * from the fragment arguments. On setup it loads the product's share document from a disk cache
 * keyed by sku id and posts a ShareInfoEvent at once. It then requests a fresh document, caches
 * it, shows up to three of its images and posts the event again. finishOnStop decides whether
 * stopping the dialog also finishes the host activity: the poster and goods paths clear it, while
 * copy link, multi-image and close leave it set.
 */
package com.tordero.shop.module.share;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordero.analytics.Analytics;
import com.tordero.core.cache.DiskCache;
import com.tordero.core.event.EventBus;
import com.tordero.core.util.DensityUtil;
import com.tordero.core.util.JsonUtils;
import com.tordero.image.SHImageView;
import com.tordero.shop.common.link.UrlBuilder;
import com.tordero.shop.common.request.NetworkErrorHandler;
import com.tordero.shop.common.request.SHResponse;
import com.tordero.shop.common.share.entities.DetailShareInfo;
import com.tordero.shop.common.util.ClipboardUtils;
import com.tordero.shop.common.util.DeviceUtils;
import com.tordero.shop.common.util.ToastUtil;
import com.tordero.shop.common.view.BaseDialogFragment;
import com.tordero.shop.common.view.ShopIconView;
import com.tordero.shop.module.share.document.ShareDocumentRequest;
import com.tordero.shop.module.share.entities.DocumentEntity;
import com.tordero.shop.module.web.entities.ShareInfo;
import com.tordero.shop.module.share.event.ShareEvent;
import com.tordero.shop.module.share.event.ShareInfoEvent;
import com.tordero.shop.resource.R;
import com.tordero.view.SHIconFontTextView;

public class ShareChooseFragment extends BaseDialogFragment {
    private LinearLayout imageContainer;
    private TextView titleView;
    private SHIconFontTextView closeView;
    private ShopIconView posterView;
    private ShopIconView linkView;
    private ShopIconView copyLinkView;
    private ShopIconView imagesView;
    ShareDocumentRequest documentRequest;
    DocumentEntity document;
    String imageUrl;

    @Override
    public int getLayoutId() {
        return R.layout.share_choose_dialog;
    }

    @Override
    public void initViews(View view) {
        Window window = getDialog().getWindow();
        if(window!=null) {
            // Replaces the default dialog background with a fully transparent colour (alpha 0).
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }

        imageContainer = (LinearLayout) findView(R.id.share_image_container);
        titleView = (TextView) findView(R.id.share_title);
        closeView = (SHIconFontTextView) findView(R.id.share_close);
        posterView = (ShopIconView) findView(R.id.share_poster);
        linkView = (ShopIconView) findView(R.id.share_link);
        copyLinkView = (ShopIconView) findView(R.id.share_copy_link);
        imagesView = (ShopIconView) findView(R.id.share_images);

        // Views must be bound first, since showShareData writes to titleView and sets listeners on
        // every button.
        showShareData();

        setBottomAligned(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if(window!=null){
            // The width is 95% of the screen, so 1080 px gives 1026 px. The height keeps the value
            // already in the window attributes.
            window.setLayout((int) (DeviceUtils.getScreenWidth(appContext)*0.95),getDialog().getWindow().getAttributes().height);
        }
    }

    /**
     * Stays true unless a choice hands off to another share step. onStop reads it to decide
     * whether to finish the host.
     */
    boolean finishOnStop = true;
    private void showShareData() {
        Bundle arguments = getArguments();
        // With no arguments there is nothing to share, so the dialog closes at once.
        if(arguments==null){
           dismissAllowingStateLoss();
        }else {
            String title = arguments.getString("title");
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            // A missing skuId reads as 0, and the cache key and request then use 0.
            final int skuId = arguments.getInt("skuId");
            final String price = arguments.getString("price");
            final String brand = arguments.getString("brand");
            imageUrl = arguments.getString("image");
            // Cached document JSON for this sku, written by the request callback below. An empty
            // result means nothing is cached yet.
            String json = DiskCache.getString("document", String.valueOf(skuId), "");
            if(!TextUtils.isEmpty(json)){
                document = JsonUtils.fromJson(json, DocumentEntity.class);
            }
            // An empty DocumentEntity is used when nothing is cached or parsing gives null, so
            // later reads of document fields never meet a null document.
            if(document==null) {
                document = new DocumentEntity();
            }
            // The first post uses the cached or empty introduction, so listeners get share info
            // before the network reply arrives.
            EventBus.getInstance().post(new ShareInfoEvent(new DetailShareInfo(skuId, brand, title, imageUrl, document.intrduce, "￥" + price)));
            // The request and its callback are made once per fragment. Later calls reuse them and
            // only add the sku param and execute again.
            if (documentRequest == null) {
                documentRequest = new ShareDocumentRequest();
                documentRequest.setCallback(new NetworkErrorHandler<SHResponse<DocumentEntity>>() {
                    @Override
                    public void onSuccess(SHResponse<DocumentEntity> response) {
                        // Only a successful, non-null reply replaces the document; on failure the
                        // cached one stays.
                        if (response.isSuccess && response.data != null) {
                            document = response.data;
                            DiskCache.putString("document", String.valueOf(skuId), JsonUtils.toJson(document));
                            if (response.data.images != null) {
                                int size = response.data.images.size();
                                // At most three images are shown: five returned gives three views.
                                // Each view is 100 dp square with a 5 px right margin, since
                                // setMargins takes pixels.
                                if (size > 3) {
                                    size = 3;
                                }
                                int dp2px = DensityUtil.dp2px(appContext, 100);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp2px, dp2px);
                                // Clearing first keeps repeated replies from stacking extra image
                                // views.
                                imageContainer.removeAllViews();
                                layoutParams.setMargins(0, 0, 5, 0);
                                for (int i = 0; i < size; i++) {
                                    SHImageView shImageView = new SHImageView(appContext);
                                    shImageView.setLayoutParams(layoutParams);
                                    shImageView.setImageUrl(document.images.get(i));
                                    imageContainer.addView(shImageView);
                                }
                            }
                            // The title from the arguments wins; the document title is used only
                            // while the view is still empty.
                            if (TextUtils.isEmpty(titleView.getText().toString())) {
                                titleView.setText(document.title);
                            }
                            // The second post repeats the first one with the fresh introduction
                            // text.
                            EventBus.getInstance().post(new ShareInfoEvent(new DetailShareInfo(skuId, brand, title, imageUrl, document.intrduce, "￥" + price)));
                        }
                    }
                });
            }
            documentRequest.addIntParam("skuId", skuId);
            documentRequest.execute();
            posterView.setOnClickListener(ShareChooseClickListener.create(this));
            linkView.setOnClickListener(ShareChooseItemClickListener.create(this,title,skuId));
            copyLinkView.setOnClickListener(ShareChooseIndexClickListener.create(this,skuId));
            imagesView.setOnClickListener(ShareChooseSelectClickListener.create(this,skuId));
            closeView.setOnClickListener(ShareChooseCloseClickListener.create(this));
        }
    }

    /***
     * 点击海报
     */
    final void onPosterClick(View view) {
        EventBus.getInstance().post(new ShareEvent(ShareContentType.POSTER));
        // Cleared before dismissing, so the onStop that follows leaves the host activity running.
        finishOnStop = false;
        dismissAllowingStateLoss();
    }

    /***
     * 分享商品链接
     */

    final void shareGoods(String title,int skuId,View view) {
        // Builds share info from the title, the document introduction, the sku page URL and the
        // argument image, then passes it to ShareManager as GOODS content.
        ShareManager.getInstance().shareResult(activity, new ShareInfo(title,document.intrduce, UrlBuilder.getSkuUrl(skuId), imageUrl), ShareContentType.GOODS);
        finishOnStop = false;
        dismissAllowingStateLoss();
    }

    final void onCopyLinkClick(int skuId, View view) {
        Analytics.onEvent("share_copy_link");
        // Copies the sku page URL. finishOnStop stays true here, so the host activity finishes
        // when the dialog stops.
        ClipboardUtils.copyToClipboard(appContext, UrlBuilder.getSkuUrl(skuId));
        ToastUtil.showToast("链接复制成功");
        dismissAllowingStateLoss();
    }

    final void onMultiClick(int skuId, View view) {
        Analytics.onEvent("share_click_multi");
        // The MULTI event carries the sku id. finishOnStop is left true, so the host also finishes
        // on stop.
        EventBus.getInstance().post(new ShareEvent(ShareContentType.MULTI, skuId));
        dismissAllowingStateLoss();
    }

    final void onCancelClick(View view) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (finishOnStop) {
            finishHost();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (documentRequest != null) {
            // The callback is detached before cancelling, so a late reply cannot touch this
            // destroyed fragment's views. Setting the field to null makes showShareData build a
            // fresh request if it runs again.
            documentRequest.setCallback((NetworkErrorHandler) null);
            documentRequest.cancel();
            documentRequest = null;
        }
    }

    private void finishHost() {
        // Does nothing when there is no host or the host is already finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
