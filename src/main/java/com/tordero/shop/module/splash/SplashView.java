/*
 * Routes the user away from the splash screen. Each onResume posts startGuideOrLogin 500 ms later.
 * A logged-out user goes straight to login; a logged-in user gets a 10 s fallback message on the
 * shared handler plus a guide request through SplashLoader. showGuide cancels the fallback and
 * opens the guide page when banners carry images, otherwise it calls navigateHome, as the fallback
 * message also does.
 */
package com.tordero.shop.module.splash;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tordero.charityshop.R;
import com.tordero.image.SHImageView;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.Navigator;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.config.ConfigStore;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.module.guide.entities.GuideEntity;

import java.util.ArrayList;
import java.util.List;

public class SplashView extends BaseViewModel
{
    //----------------------------------------------------------------------
    // Fields
    //----------------------------------------------------------------------
    int nextWhat;
    SplashHandler handler;
    private SHImageView imageView;

    //----------------------------------------------------------------------
    // BaseViewModel Methods
    //----------------------------------------------------------------------
    @Override
    protected BaseRequestPresenter createPresenter()
    {
        return initPresenter();
    }

    public SplashView(BaseActivity activity)
    {
        super(activity);
        // nextWhat is the message code shared by the fallback send, its removal in showGuide and
        // the check in SplashHandler, so all three must use the same value.
        this.nextWhat = 1;
        this.handler = new SplashHandler();
        // Starts a remote config fetch as soon as the view model is built; the routing below does
        // not wait on it.
        ConfigStore.fetchRemote(true);
    }

    @Override
    public void initData()
    {
        imageView = (SHImageView) findView(R.id.img_splash);
    }

    @Override
    public void refreshView()
    {
    }

    protected SplashLoader initPresenter()
    {
        return new SplashLoader(this);
    }

    //----------------------------------------------------------------------
    // Other Methods
    //----------------------------------------------------------------------
    public void startGuideOrLogin()
    {
        if (UserPrefs.isLogin()) {
            //先设置一个10s一获取引导页并展示的保底，时间够再请求引导页
            handler.sendEmptyMessageDelayed(nextWhat, 10000);

            ((SplashLoader) presenter).loadGuide();
        }
        else {
            Navigator.startIntent(activity, IntentRouter.getPageIntent(SHActivityType.LOGIN));
            finishActivity();
        }
    }

    public void navigateHome() {
        // 先检查本地数据
        if (UserPrefs.isLogin()) {
            // Order matters: a user with a shop goes to the main page even if also a buyer, and
            // only users without a shop are checked for the buyer role; the rest land on the
            // choose page.
            if (UserPrefs.hasShop()) {
                Navigator.startPage(activity, SHActivityType.MAIN);
            } else if (UserPrefs.isBuyer()) {
                Navigator.startPage(activity, SHActivityType.BUYER);
            } else {
                Navigator.startPage(activity, SHActivityType.CHOOSE);
            }
            finishActivity();
        } else {
            Navigator.startIntent(activity, IntentRouter.getPageIntent(SHActivityType.LOGIN));
            finishActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted through the same handler, so onDestroy's removeCallbacksAndMessages also drops
        // this runnable if it has not run yet.
        handler.postDelayed(() -> onTimeout(), 500);
    }

    final void onTimeout() {
        startGuideOrLogin();
    }

    public void showGuide(GuideEntity result) {
        // Removes the pending 10 s fallback so navigation happens once, from here, and not again
        // when the timer fires.
        handler.removeMessages(nextWhat);

        if (result == null || result.banners == null) {
            navigateHome();
            return;
        }

        // Both lists grow together and only for banners with a non-empty image URL, so links[i]
        // always belongs to images[i]; banners with images "a", "" and "b" yield two entries in
        // each list.
        List<String> imgs = new ArrayList<>();
        List<String> links = new ArrayList<>();
        for (GuideEntity.BannersBean data : result.banners) {
            if (!TextUtils.isEmpty(data.imageUrl)) {
                imgs.add(data.imageUrl);
                links.add(data.linkUrl);
            }
        }

        if (imgs.size() == 0) {
            navigateHome();
        } else {
            Intent intent = IntentRouter.getPageIntent(SHActivityType.GUIDE);
            intent.putStringArrayListExtra("images", (ArrayList) imgs);
            intent.putStringArrayListExtra("links", (ArrayList) links);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    class SplashHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == nextWhat) {
                navigateHome();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
