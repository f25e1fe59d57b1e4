/*
 * Runs the guide screen. It shows the "images" URLs from the launching intent in a non-looping
 * banner and then leaves for home or login. The handler receives one message code, and each time
 * it arrives initPresenter navigates away and finishes the activity. Reaching the last page arms
 * that message with a 1000 ms delay, and leaving that page cancels it. A tap on skip or enter-home
 * leaves at once. A banner tap opens the link stored at the same index in "links". onPause stops
 * the timer and the banner turning. onResume restarts them, or leaves at once if a banner was
 * already tapped.
 */
package com.tordero.shop.module.guide;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tordero.analytics.Analytics;
import com.tordero.convenientbanner.ConvenientBanner;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.Navigator;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.common.view.BannerImageHolder;
import com.tordero.shop.guide.GuideResources;
import com.tordero.view.SHTagView;

import java.util.ArrayList;

public class GuideController extends BaseViewModel {
    /**
     * delayMillis is the wait on the last page before leaving on its own; loopIntervalMillis is
     * the pause between automatic page turns.
     */
    final int delayMillis = 1000, loopIntervalMillis = 2000;
    /**
     * The handler switch and onResume both use the literal 1, so this value has to stay 1 for
     * removeMessages to cancel what they schedule.
     */
    final int messageWhat = 1;
    /**
     * Set on the first banner tap. It blocks any later taps and makes onResume leave the guide at
     * once.
     */
    boolean clicked = false;
    private ConvenientBanner banner;
    private SHTagView skipView, inHomeView;
    private BannerImageHolder bannerHolder;
    /**
     * Records whether the last image is on screen, so onResume can bring back the enter-home
     * button and restart the timer.
     */
    boolean lastPageShown = false;
    /**
     * Built on the thread that constructs the controller. Message 1 is the delayed auto-leave.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    initPresenter();
                    break;
                default:
                    break;
            }
        }
    };

    public GuideController(BaseActivity activity) {
        super(activity);
    }

    /**
     * Binds the banner and both tag views. refreshView, onPause and onResume use these fields, so
     * they rely on this having run first.
     */
    @Override
    public void initData() {
        banner = (ConvenientBanner) findView(GuideResources.GuideViewIds.guide_banner);
        skipView = (SHTagView) findView(GuideResources.GuideViewIds.guide_skip);
        inHomeView = (SHTagView) findView(GuideResources.GuideViewIds.guide_in_home);
        skipView.setOnClickListener(this::onSkipClicked);
        inHomeView.setOnClickListener(this::onEnterHomeClicked);
    }

    final void onSkipClicked(View v) {
        Analytics.onEvent("guide_skip");
        initPresenter();
    }

    private void onEnterHomeClicked(View v) {
        initPresenter();
    }

    private void initPresenter() {
        // Pending auto-leave messages are removed first, so a timer armed earlier cannot navigate
        // a second time after a tap.
        handler.removeMessages(messageWhat);
        // A logged-in user who has a shop goes to home. Everyone else goes to login. The activity
        // is finished in both cases.
        if (UserPrefs.isLogin() && UserPrefs.hasShop()) {
            Navigator.startHome(activity);
            finishActivity();
        } else {
            Navigator.startLogin(activity);
            finishActivity();
        }
    }

    @Override
    public void refreshView() {
        Intent intent = activity.getIntent();
        if (null == intent) {
            initPresenter();
        } else {
            final ArrayList<String> urls = intent.getStringArrayListExtra("images");
            // With no intent, or an empty or missing image list, the guide is skipped and the user
            // is sent on straight away.
            if (null == urls || urls.size() == 0) {
                initPresenter();
            } else {
                // Read by banner position in onBannerItemClicked, so entry i is the link for image
                // i.
                final ArrayList<String> links = intent.getStringArrayListExtra("links");
                banner.setCanLoop(false);
                skipView.setTagTextSize(14.0F);
                skipView.setTagText("跳过");
                skipView.setTagRadius(0);
                skipView.setTagTextColor(context.getResources().getColor(GuideResources.GuideColorIds.white));
                skipView.setTagColor(Color.parseColor("#33000000"));
                inHomeView.setTagTextSize(14.0F);
                inHomeView.setTagText("进入首页");
                inHomeView.setTagRadius(100);
                inHomeView.setTagTextColor(context.getResources().getColor(GuideResources.GuideColorIds.white));
                inHomeView.setTagColor(Color.parseColor("#33000000"));
                bannerHolder = new BannerImageHolder();
                bannerHolder.setScaleType(ImageView.ScaleType.FIT_XY);
                // The page factory returns the same bannerHolder every time, so the scale type and
                // click listener set on it apply to every page.
                banner.setPages(this::getBannerHolder, null);
                skipView.setVisibility(View.VISIBLE);
                banner.setItems(urls);
                banner.setPageIndicator(new int[]{GuideResources.GuideDrawableIds.home_banner_point_normal, GuideResources.GuideDrawableIds.home_banner_point_select});
                bannerHolder.setOnItemClickListener((_view, position, url) -> onBannerItemClicked(links, _view, position, url));
                banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        // With 3 URLs, selecting page 2 stops turning, shows enter-home and arms
                        // the 1000 ms auto-leave. Swiping back to page 0 or 1 cancels the timer
                        // and hides the button.
                        if (i == urls.size() - 1) {
                            banner.stopTurning();
                            lastPageShown = true;
                            inHomeView.setVisibility(View.VISIBLE);
                            handler.sendEmptyMessageDelayed(messageWhat, delayMillis);
                        } else {
                            handler.removeMessages(messageWhat);
                            lastPageShown = false;
                            inHomeView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
                banner.startTurning(loopIntervalMillis);
                // A single image is already the last page, so the flag, the button and the timer
                // are set here instead of waiting for a page change.
                if (urls.size() == 1) {
                    lastPageShown = true;
                    inHomeView.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(messageWhat, delayMillis);
                }
            }
        }
    }

    final Object getBannerHolder() {
        return bannerHolder;
    }

    /**
     * banner点击事件
     */
    final void onBannerItemClicked(ArrayList<String> links, View _view, int position, String url) {
        // Only the first tap acts. Later taps return here.
        if (clicked) {
            return;
        }
        clicked = true;
        Analytics.onEvent("guide_click");
        banner.stopTurning();
        // Clears every pending message, so the auto-leave timer cannot fire while the link is
        // being opened.
        this.handler.removeCallbacksAndMessages(null);
        final String link = links.get(position);
        // With an empty link nothing is opened and the activity stays. clicked remains true, so
        // the next onResume leaves through initPresenter.
        if (TextUtils.isEmpty(link)) {
            return;
        }
        String realLink = link.trim();
        // An app link ending in the CATEGORY type name goes to home. Any other link opens MAIN
        // with the link passed as the "redirect" extra.
        if (IntentRouter.isAppLink(realLink) && realLink.endsWith(SHActivityType.CATEGORY.toString())) {
            Navigator.startHome(activity);
        } else {
            Intent intent = IntentRouter.getPageIntent(SHActivityType.MAIN);
            intent.putExtra("redirect", realLink);
            Navigator.startIntent(activity, intent);
        }
        finishActivity();
    }

    @Override
    protected BaseRequestPresenter createPresenter() {
        // The guide makes no requests, so no request presenter is supplied.
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the auto-leave timer and stops turning, so nothing navigates while the screen is
        // paused.
        handler.removeCallbacksAndMessages(null);
        banner.stopTurning();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A banner tap has already sent the user elsewhere or found an empty link, so resuming
        // leaves the guide instead of restarting the banner.
        if (clicked) {
            initPresenter();
            return;
        } else {
            banner.startTurning(loopIntervalMillis);
        }

        // Brings back the state from before the pause. The last page re-arms the 1000 ms
        // auto-leave and shows the button. Any other page keeps them cancelled and hidden.
        if (lastPageShown) {
            inHomeView.setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(1, delayMillis);
        } else {
            handler.removeMessages(1);
            inHomeView.setVisibility(View.GONE);
        }
    }
}
