/*
 * Drives a sharing screen. refreshView reads a share type from the activity arguments and then
 * either shows a chooser, hands content to ShareManager, or opens a ShareDialogFragment whose
 * listener calls back into shareToChannel or shareCharityToChannel. Five event-bus subscriptions
 * feed state back in: the chosen channel is kept in shareType so onActivityResult can forward QQ
 * results, a shared flag makes onResume close the activity, and a response event closes it at
 * once. onShareInfoEvent fills the product detail layout and onShareEvent exports it.
 * Subscriptions are opened in refreshView and released in onDestroy.
 */
package com.tordero.shop.module.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import com.tordero.analytics.Analytics;
import com.tordero.core.event.EventBus;
import com.tordero.core.util.JsonUtils;
import com.tordero.base.util.Logger;
import com.tordero.base.util.NetworkUtils;
import com.tordero.shop.common.AppContextHolder;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.Navigator;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.ShopConfigHolder;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.share.CharityShareView;
import com.tordero.shop.common.share.DetailShareView;
import com.tordero.shop.common.share.entities.CharityShareInfo;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.common.util.ImageUtil;
import com.tordero.shop.common.util.ToastUtil;
import com.tordero.shop.common.view.LoadingDialog;
import com.tordero.shop.res.R;
import com.tordero.shop.module.web.entities.ShareInfo;
import com.tordero.shop.module.share.event.ShareEvent;
import com.tordero.shop.module.share.event.ShareInfoEvent;
import com.tordero.shop.module.share.event.ShareResponseEvent;
import com.tordero.shop.module.share.event.ShareTypeEvent;
import com.tordero.shop.module.share.event.SharedEvent;
import com.tordero.shop.wxapi.WeixinHelper;

import java.io.File;

import rx.Subscription;

public class ShareController extends BaseViewModel {

    /**
     * Chooser dialog for type 1. It is created once, reused across refreshView calls and dismissed
     * in onStop.
     */
    ShareChooseFragment shareChooseFragment;

    View shareRootView;

    // 商品详情分享布局
    private ScrollView shareDetailLayout;

    /**
     * Handles returned by EventBus.subscribe. They are kept so refreshView can tell whether a live
     * registration already exists and so onDestroy can release each one.
     */
    Subscription shareTypeSubscription;
    Subscription shareResponseSubscription;
    Subscription sharedSubscription;
    Subscription shareInfoSubscription;
    Subscription shareEventSubscription;

    // 商品分享帮助类
    DetailShareView shareDetailHelper;

    // 公益分享帮助类
    CharityShareView charityShareHelper;

    /**
     * Last channel posted through ShareTypeEvent, where -1 means none is pending. The value 2 (the
     * QQ case in the channel switches) makes onActivityResult forward the result, after which it
     * goes back to -1.
     */
    int shareType = -1;
    /**
     * Copied from SharedEvent and cleared at each refreshView. While it is true, onResume finishes
     * the activity.
     */
    boolean shared;
    /**
     * Layout rendered into images for charity shares. Its first child is the content that gets
     * drawn.
     */
    private ScrollView shareCharityLayout;

    public ShareController(BaseActivity activity) {
        super(activity);
    }

    /**
     * Views are looked up once here. The detail helper is built eagerly because onShareInfoEvent
     * binds into it, while the charity helper waits until a type 5 request arrives.
     */
    @Override
    public void initData() {
        shareRootView = findView(R.id.share_root_view);

        // 商品详情分享布局
        shareDetailLayout = (ScrollView) findView(R.id.share_detail_layout);
        shareCharityLayout = (ScrollView) findView(R.id.share_charity_layout);
        shareDetailHelper = new DetailShareView(context, shareDetailLayout);
    }

    /**
     * Checks preconditions, makes sure the subscriptions exist, then branches on the integer
     * "shareType" argument. If the arguments are missing or there is no network, the activity
     * finishes before any subscription is made.
     */
    @Override
    protected void refreshView() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            finishActivity();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.context)) {
            ToastUtil.showToastById(R.string.unable_share_without_network);
            finishActivity();
            return;
        }

        // Each subscription is created only when absent or already unsubscribed. A repeated
        // refreshView therefore never registers a second handler that would run for the same event.
        if (shareTypeSubscription == null || shareTypeSubscription.isUnsubscribed()) {
            shareTypeSubscription = EventBus.getInstance()
                    .subscribe(ShareTypeEvent.class, ShareTypeSubscriber.create(this), ShareTypeErrorAction.getInstance());
        }
        if (shareResponseSubscription == null || shareResponseSubscription.isUnsubscribed()) {
            shareResponseSubscription = EventBus.getInstance()
                    .subscribe(ShareResponseEvent.class, ShareResponseSubscriber.create(this), ShareResponseErrorAction
                            .getInstance());
        }
        if (sharedSubscription == null || sharedSubscription.isUnsubscribed()) {
            sharedSubscription = EventBus.getInstance()
                    .subscribe(SharedEvent.class, SharedSubscriber.create(this), ErrorLogger.getInstance());
        }
        if (shareInfoSubscription == null || shareInfoSubscription.isUnsubscribed()) {
            shareInfoSubscription = EventBus.getInstance().subscribe(ShareInfoEvent.class,
                    ShareInfoHandler.forPresenter(this), ErrorReporter.getInstance());
        }
        if (shareEventSubscription == null || shareEventSubscription.isUnsubscribed()) {
            shareEventSubscription = EventBus.getInstance().subscribe(ShareEvent.class,
                    ShareEventHandler.forPresenter(this), ShareEventErrorAction.getInstance());
        }

        // Reset for each new request so that a true value left by an earlier share does not close
        // the activity at the next onResume.
        shared = false;

        // getInt returns 0 when the key is absent, so a missing type falls through to the final
        // else and finishes the activity.
        int type = bundle.getInt("shareType");

        if (1 == type) {
            // This analytics event is recorded only for users without a shop.
            if (!UserPrefs.hasShop()) {
                Analytics.onEvent("buyer_share");
            }

            if (shareChooseFragment == null) {
                shareChooseFragment = new ShareChooseFragment();
            }
            // Arguments are refreshed on every call, but the dialog is shown only when it is not
            // already attached, so a repeated refreshView does not open a second chooser.
            shareChooseFragment.setArguments(getArguments());
            if (!shareChooseFragment.isAdded()) {
                shareChooseFragment.showDialog(activity);
            }
        } else if (2 == type) {
            String title = bundle.getString("title");
            String desc = bundle.getString("desc");
            String link = bundle.getString("link");
            String imgUrl = bundle.getString("imgUrl");

            // Type 2 shares a link built from title, desc, link and imgUrl directly, with no
            // channel dialog.
            ShareManager.getInstance().shareResult(activity, new ShareInfo(title, desc, link, imgUrl), ShareContentType.LINK);
        } else if (3 == type) {
            String localImgUrl = bundle.getString("localImgUrl");

            // Type 3 decodes the image file at localImgUrl and shares the bitmap as shop content.
            ShareManager.getInstance().shareBitmap(ImageUtil.decodeFile(localImgUrl), activity, ShareContentType.SHOP);
        } else if (4 == type) {
            String title = bundle.getString("title");
            String desc = bundle.getString("desc");
            String link = bundle.getString("link");
            String imgUrl = bundle.getString("imgUrl");
            String localImgUrl = bundle.getString("localImgUrl");

            // Type 4 lets the user pick a channel. The listener captures the five strings and
            // passes them to shareToChannel along with the chosen channel.
            ShareDialogFragment fragment = new ShareDialogFragment();
            fragment.setListener(LinkShareDialogListener.create(this, title, desc, link, imgUrl, localImgUrl));
            fragment.showDialog(activity);

        } else if (5 == type) {
            // Type 5 expects a JSON string. The "" default sends a missing key into the empty
            // branch. Both early returns below only log and leave the activity open.
            String charity = bundle.getString("charity", "");
            if (TextUtils.isEmpty(charity)) {
                Logger.warn("公益版分享收益 信息为空");
                return;
            }
            CharityShareInfo info = JsonUtils.fromJson(charity, CharityShareInfo.class);
            if (info == null) {
                Logger.log(new String[]{"公益版分享收益 信息格式不正确", charity});
                return;
            }

            // The helper is created on the first charity share and simply rebound with new data on
            // later calls.
            if (charityShareHelper == null) {
                charityShareHelper = new CharityShareView(context, shareCharityLayout.getChildAt(0));
            }
            charityShareHelper.bindData(info);

            ShareDialogFragment fragment = new ShareDialogFragment();
            fragment.setListener(CharityShareDialogListener.create(this));
            fragment.showDialog(activity);
        } else {
            finishActivity();
        }
    }

    /**
     * Stores the channel posted by shareToChannel or shareCharityToChannel.
     */
    private void onShareTypeEvent(ShareTypeEvent event) {
        shareType = event.shareType;
    }

    /**
     * Takes no action on the error. It is reached through ShareTypeErrorAction.
     */
    static void onShareTypeError(Throwable t) {
    }

    /**
     * Any ShareResponseEvent closes the activity, whatever it contains.
     */
    private void onShareResponseEvent(ShareResponseEvent event) {
        finishActivity();
    }

    static void onShareResponseError(Throwable t) {
    }

    private void onSharedEvent(SharedEvent event) {
        shared = event.shared;
    }

    static void onSharedError(Throwable t) {
    }

    /**
     * Binds product info into the detail layout, which onShareEvent later renders or shares.
     */
    private void onShareInfoEvent(ShareInfoEvent event) {
        shareDetailHelper.bindData(event.detailShareInfo);
    }

    static void onShareInfoError(Throwable t) {
    }

    private void onShareEvent(ShareEvent event) {
        if (ShareContentType.MULTI == event.shareContentType) {
            String path = "file://" + ImageUtil.saveViewAsImage(context, shareDetailLayout.getChildAt(0));

            Intent intent = IntentRouter.getPageIntent(SHActivityType.DOCUMENT);
            intent.putExtra("skuId", event.skuId);
            intent.putExtra("postUrl", path);
            Navigator.startIntent(activity, intent);
        } else {
            ShareManager.getInstance().shareViewWithType(shareDetailLayout.getChildAt(0), activity, event.shareContentType);
        }
    }

    static void onShareEventError(Throwable t) {
    }

    /**
     * The channel is posted before any availability check, so shareType records it even when the
     * share is then refused. Channel 0 sends a link card to a Weixin chat, 1 posts the image
     * decoded from localImgUrl to the timeline, and 2 sends that local image to QQ. Any other
     * value only posts the event.
     */
    final void shareToChannel(String title, String desc, String link, String imgUrl, String localImgUrl, int channel) {

        EventBus.getInstance().post(new ShareTypeEvent(channel));
        switch (channel) {
            case 0:
                // A non-empty reason means Weixin cannot be used right now. The reason is shown to
                // the user and this channel stops without sharing.
                String reason = WeixinHelper.getUnavailableReason(AppContextHolder.context);
                if (!TextUtils.isEmpty(reason)) {
                    ToastUtil.showToast(reason);
                    break;
                }

                Analytics.onEvent("share_to_weixin");
                Analytics.onEvent("share_shop_weixin");

                LoadingDialog.create(activity, "正在分享到微信...").show();
                WeixinShareHelper.share(activity, new ShareInfo(title, desc, link, imgUrl), ShopConfigHolder.getConfig().getIcon(), WeixinHelper.WXType.WEIXIN);
                break;
            case 1:
                reason = WeixinHelper.getUnavailableReason(AppContextHolder.context);
                if (!TextUtils.isEmpty(reason)) {
                    ToastUtil.showToast(reason);
                    break;
                }

                Analytics.onEvent("share_to_moments");
                Analytics.onEvent("share_shop_moments");

                LoadingDialog.create(activity, "正在分享到朋友圈...").show();
                WeixinShareHelper.shareBitmap(context, ImageUtil.decodeFile(localImgUrl), WeixinHelper.WXType.TIMELINE);
                break;
            case 2:
                if (!QqShareHelper.isQqInstalled(AppContextHolder.context)) {
                    ToastUtil.showToast("您还没有安装QQ客户端，请先安装");
                    break;
                }

                Analytics.onEvent("share_to_qq");
                Analytics.onEvent("share_shop_qq");

                LoadingDialog.create(activity, "正在分享到QQ...").show();
                // The local image is copied to a fixed file in the app's external "share"
                // directory and that copy is handed to QQ. Each QQ share overwrites the same
                // qqshare.png.
                String bitmapString = context.getExternalFilesDir("share").getAbsolutePath() + File.separator + "qqshare.png";
                ImageUtil.copyFile(localImgUrl, bitmapString);
                QqShareHelper.shareImageToQq(activity, bitmapString);
                break;
        }
    }

    /**
     * Uses the same channel numbers and checks as shareToChannel. The content, though, is the
     * charity layout's first child rendered as an image rather than passed strings, so refreshView
     * must already have bound it for type 5.
     */
    final void shareCharityToChannel(int channel) {

        EventBus.getInstance().post(new ShareTypeEvent(channel));
        switch (channel) {
            case 0:
                String reason = WeixinHelper.getUnavailableReason(AppContextHolder.context);
                if (!TextUtils.isEmpty(reason)) {
                    ToastUtil.showToast(reason);
                    break;
                }

                Analytics.onEvent("share_to_weixin");
                Analytics.onEvent("share_shop_weixin");

                LoadingDialog.create(activity, "正在分享到微信...").show();
                WeixinShareHelper.shareView(context, shareCharityLayout.getChildAt(0), WeixinHelper.WXType.WEIXIN);
                break;
            case 1:
                reason = WeixinHelper.getUnavailableReason(AppContextHolder.context);
                if (!TextUtils.isEmpty(reason)) {
                    ToastUtil.showToast(reason);
                    break;
                }

                Analytics.onEvent("share_to_moments");
                Analytics.onEvent("share_shop_moments");

                LoadingDialog.create(activity, "正在分享到朋友圈...").show();
                WeixinShareHelper.shareView(context, shareCharityLayout.getChildAt(0), WeixinHelper.WXType.TIMELINE);
                break;
            case 2:
                if (!QqShareHelper.isQqInstalled(AppContextHolder.context)) {
                    ToastUtil.showToast("您还没有安装QQ客户端，请先安装");
                    break;
                }

                Analytics.onEvent("share_to_qq");
                Analytics.onEvent("share_shop_qq");

                LoadingDialog.create(activity, "正在分享到QQ...").show();
                // The view is rendered to a file first and then copied to the same qqshare.png
                // path that shareToChannel uses.
                String bitmapString = ImageUtil.saveViewAsImage(context, shareCharityLayout.getChildAt(0));
                String toFile = context.getExternalFilesDir("share").getAbsolutePath() + File.separator + "qqshare.png";
                ImageUtil.copyFile(bitmapString, toFile);
                QqShareHelper.shareImageToQq(activity, toFile);
                break;
        }
    }

    /**
     * Forwards only while shareType is 2. The field is reset first so that later, unrelated
     * results are not passed to the QQ helper.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // QQ share results come back through the activity result
        if (2 == shareType) {
            shareType = -1;
            QqShareHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * No request presenter is created for this controller.
     */
    @Override
    protected BaseRequestPresenter createPresenter() {
        return null;
    }

    /**
     * Releases all five bus subscriptions, so none of the handlers reach this controller after it
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribe(shareTypeSubscription);
        unsubscribe(shareResponseSubscription);
        unsubscribe(sharedSubscription);
        unsubscribe(shareInfoSubscription);
        unsubscribe(shareEventSubscription);
    }

    /**
     * A share that SharedEvent reported as done closes the screen when the user comes back to it.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (shared) {
            finishActivity();
        }
    }

    /**
     * dismissAllowingStateLoss avoids the exception a plain dismiss raises once activity state is
     * saved. Any throwable is logged instead of being propagated.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            if (shareChooseFragment != null) {
                shareChooseFragment.dismissAllowingStateLoss();
            }
        } catch (Throwable e) {
            Logger.error(e);
        }
    }

    /**
     * These package-level static bridges let the subscriber classes in this package reach the
     * private handlers.
     */
    static void dispatchShareEvent(ShareController controller, ShareEvent event) {
        controller.onShareEvent(event);
    }

    static void dispatchShareInfoEvent(ShareController controller, ShareInfoEvent event) {
        controller.onShareInfoEvent(event);
    }

    static void dispatchShareResponseEvent(ShareController controller, ShareResponseEvent event) {
        controller.onShareResponseEvent(event);
    }

    static void dispatchShareTypeEvent(ShareController controller, ShareTypeEvent event) {
        controller.onShareTypeEvent(event);
    }

    static void dispatchSharedEvent(ShareController controller, SharedEvent event) {
        controller.onSharedEvent(event);
    }
}
