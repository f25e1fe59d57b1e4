/*
 * Runs the shop's main screen: a tab bar over a view pager, a timed introduction web overlay, and
 * a prompt to bind a Weixin account. The constructor first sends users who are not logged in, have
 * no shop, or still need to bind a phone to another page and finishes the activity. refreshView
 * reads the tab list from ConfigStore, falling back to built-in JSON, drops tabs outside their
 * time window, then builds the tabs and pager and subscribes to switch events and config updates.
 * refreshView and selectTab use the views that initData looks up, so initData must run first. The
 * handler's messages tie the overlay's visibility to the activity's life state, and onDestroy
 * removes those messages, the config listener and both subscriptions.
 */
package com.tordero.shop.module.main;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.tordero.analytics.Analytics;
import com.tordero.core.cache.DiskCache;
import com.tordero.core.event.EventBus;
import com.tordero.core.util.JsonUtils;
import com.tordero.base.util.Logger;
import com.tordero.shop.app.maintenance.CacheCleaner;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.Navigator;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.base.LifeState;
import com.tordero.shop.common.config.ConfigListener;
import com.tordero.shop.common.config.ConfigStore;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.common.view.LoadingDialog;
import com.tordero.shop.common.view.ShopDialog;
import com.tordero.shop.module.account.bind.BindCallback;
import com.tordero.shop.module.account.bind.BindPresenter;
import com.tordero.shop.module.account.bind.BindResult;
import com.tordero.shop.module.main.entities.MainBar;
import com.tordero.shop.module.main.event.RefreshEvent;
import com.tordero.shop.module.main.event.SwitchEvent;
import com.tordero.shop.module.share.ShareManager;
import com.tordero.shop.module.web.fragment.WebFragment;
import com.tordero.shop.resources2.ResourceIds.Color;
import com.tordero.shop.resources2.ResourceIds.Id;
import com.tordero.shop.wxapi.WeixinHelper;
import com.tordero.webview.SHWebView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Has no request presenter of its own. Tab selection is kept in step between the pager and
 * tabIndicator, and tab index always equals pager position.
 */
public class MainPage extends BaseViewModel {
    private ViewPager viewPager;
    LinearLayout tabBarContainer;
    LinearLayout webviewContainer;

    MainPagerAdapter pagerAdapter;

    Subscription switchSubscription;
    Subscription bindSubscription;

    /**
     * Position last reported by the pager listener, reset to 0 on each refreshView.
     */
    int currentPage;
    /**
     * Last tab list shown; loadBars returns this same reference when the config JSON has not
     * changed.
     */
    List<MainBar> bars;
    ConfigListener configListener;
    /**
     * JSON text behind the current bars; loadBars compares against it to skip parsing again.
     */
    String cachedBarJson;
    Dialog loadingDialog;
    BindPresenter bindPresenter;
    TabImageSwitcher tabIndicator = new TabImageSwitcher();

    //双击退出App
    long backPressInterval = 2 * 1000;
    /**
     * Time in ms of the back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast.
     */
    long lastBackPressTime = 0;

    final int msgShowIntroduce = 1;
    final int msgIntroduceShown = 2;
    final int msgIntroduceHidden = 3;

    /**
     * Set when the overlay is ready while the activity is not resumed, so onResume can show the
     * container instead.
     */
    boolean introducePending = false;
    /**
     * A no-argument Handler binds to the looper of the thread that builds this object, so the
     * overlay callbacks change views on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgShowIntroduce:
                    showIntroduce();
                    break;
                case msgIntroduceShown:
                    // Shows the overlay only while resumed; otherwise the flag defers it to
                    // onResume.
                    if (activity.getLifeState() == LifeState.RESUMED) {
                        introducePending = false;
                        if (webviewContainer != null) {
                            webviewContainer.setVisibility(View.VISIBLE);
                        }
                    } else {
                        introducePending = true;
                    }
                    break;
                case msgIntroduceHidden:
                    if (webviewContainer != null) {
                        webviewContainer.setVisibility(View.GONE);
                        // Stores the hide time in seconds; showIntroduce compares this with the
                        // interval from the URL.
                        DiskCache.putLong("APP", "introduceUrlShowTime", System.currentTimeMillis() / 1000L);
                    }
                    break;
            }
        }
    };

    @Override
    protected BaseRequestPresenter createPresenter() {
        return null;
    }

    public MainPage(BaseActivity activity) {
        super(activity);

        // Logged-out users or users without a shop go to login and this screen closes.
        if (!UserPrefs.isLogin() || !UserPrefs.hasShop()) {
            Navigator.startPage(activity, SHActivityType.LOGIN);
            finishActivity();
        } else if (DiskCache.getBoolean("user", "displayBindPhone", true)) {
            if (TextUtils.isEmpty(UserPrefs.getPhone())) {
                DiskCache.putBoolean("user", "displayBindPhone", false);
                Intent intent = IntentRouter.getPageIntent(SHActivityType.PHONE);
                intent.putExtra("from", 1);
                Navigator.startIntent(activity, intent);
                finishActivity();
            }
        }
    }

    @Override
    public void initData() {
        viewPager = (ViewPager) findView(Id.main_viewpager);
        tabBarContainer = (LinearLayout) findView(Id.main_bar_container);
        webviewContainer = (LinearLayout) findView(Id.main_webview_container);
    }

    public void initPresenter() {
        EventBus.getInstance().post(new RefreshEvent(true));
    }

    @Override
    public void refreshView() {
        // Draws tabs from the loaded list first; on the first run the adapter may change the list,
        // so its getBars result is drawn again to keep tab indices equal to pages.
        bars = loadBars();
        renderBars(bars);

        if (pagerAdapter == null) {
            pagerAdapter = new MainPagerAdapter(activity.getSupportFragmentManager(), bars);
            bars = pagerAdapter.getBars();
            // Keeps every page alive; with 4 bars the limit is 3.
            viewPager.setOffscreenPageLimit(bars.size() - 1);
            viewPager.setAdapter(pagerAdapter);
            renderBars(bars);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // The size check skips tracking when the position is past the list.
                if (bars != null && bars.size() > position) {
                    Analytics.onEvent(bars.get(position).track);
                }
                tabIndicator.selectItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        currentPage = 0;
        // Also updates tabIndicator directly, since the pager does not report selecting a page
        // that is already current.
        selectTab(0);

        // Errors from the event stream are passed to ignoreError and dropped.
        switchSubscription = EventBus.getInstance().subscribe(SwitchEvent.class,
                new Action1<SwitchEvent>() {
                    @Override
                    public void call(SwitchEvent event) {
                        onSwitchEvent(event);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ignoreError(throwable);
                    }
                }
        );
        // Created once and reused, so the same instance is removed in onDestroy.
        if (configListener == null) {
            configListener = new ConfigListener() {
                @Override
                public void onConfigUpdated() {
                    if (!activity.isFinishing()) {
                        List<MainBar> newBars = loadBars();
                        // loadBars returns the same list reference when the JSON has not changed,
                        // so this check skips rebuilding the adapter and tabs in that case.
                        if (newBars != bars) {
                            bars = newBars;
                            pagerAdapter.setBars(bars);
                            pagerAdapter.notifyDataSetChanged();
                            bars = pagerAdapter.getBars();
                            renderBars(bars);
                        }
                    }
                }
            };
        }
        ConfigStore.addListener(configListener);
        // Tries the overlay 10,000 ms later; onDestroy removes the message if the screen goes
        // first.
        handler.sendEmptyMessageDelayed(msgShowIntroduce, 1000 * 10);
    }

    private void onSwitchEvent(SwitchEvent event) {
        // The user tab is taken to be the last page: with 4 pages this selects index 3.
        if (event.tab == Tab.USER) {
            selectTab(pagerAdapter.getCount() - 1);
        }
    }

    public void selectTab(int index) {
        // Out-of-range indexes are ignored, so with no pages nothing happens.
        if (index >= 0 && index < pagerAdapter.getCount()) {
            viewPager.setCurrentItem(index, false);
            tabIndicator.selectItem(index);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes any share progress dialog still open when the user returns.
        ShareManager.getInstance().dismissProgressDialog();
        showWeixinBindDialog();
        // Shows an overlay that became ready while the activity was not resumed.
        if (introducePending) {
            introducePending = false;
            if (webviewContainer != null) {
                webviewContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops pending overlay messages so none runs against a destroyed screen.
            handler.removeCallbacksAndMessages(null);
        }
        ConfigStore.removeListener(configListener);
        unsubscribe(switchSubscription);
        unsubscribe(bindSubscription);
    }

    /**
     * Builds the tab list from the "homeBar" config entry, reusing the previous list when the JSON
     * is unchanged and using the built-in JSON when the entry is empty or fails to parse.
     */
    private List<MainBar> loadBars() {
        String json = ConfigStore.getString("homeBar");
        String defaultJson = "[\n" +
                "  {\n" +
                "    \"normal\": \"http://cdn.mall.example/images/03/030c2792c06245d9bb14852c265cded8.png\",\n" +
                "    \"focus\": \"http://cdn.mall.example/images/44/4451d43beeab49ad91fddf4b7a1dd871.png\",\n" +
                "    \"page\": \"com.tordero.shop.module.home.HomeFragment\",\n" +
                "    \"params\": \"\",\n" +
                "    \"track\": \"tab_home\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"normal\": \"http://cdn.mall.example/images/85/856c32b4bed74d39b974e14d2843eb79.png\",\n" +
                "    \"focus\": \"http://cdn.mall.example/images/77/774666e4eeab473498cba6e11c8ba773.png\",\n" +
                "    \"page\": \"com.tordero.shop.module.category.fragment.CategoryFragment\",\n" +
                "    \"params\": \"\",\n" +
                "    \"track\": \"tab_category\"\n" +
                "  },\n" +

                "  {\n" +
                "    \"normal\": \"http://cdn.mall.example/images/ed/ede4ab20e6874f8bb775371d50e362e5.png\",\n" +
                "    \"focus\": \"http://cdn.mall.example/images/aa/aa85575a8e844eeebd9f7ed5380ac65d.png\",\n" +
                "    \"page\": \"http://m.mall.example/shop/school\",\n" +
                "    \"params\": \"\",\n" +
                "    \"track\": \"tab_school\"\n" +
                "  }," +

                "{\n" +
                "    \"normal\": \"http://cdn.mall.example/images/cd/cddc65fa3749457485780aa54a687507.png\",\n" +
                "    \"focus\": \"http://cdn.mall.example/images/0b/0b857347350c4e289bd8bf4eaa69e510.png\",\n" +
                "    \"page\": \"com.tordero.shop.module.user.UserFragment\",\n" +
                "    \"params\": \"\",\n" +
                "    \"track\": \"tab_user\"\n" +
                "  },\n" +
                "]";
        // A missing or empty config entry uses the built-in tabs.
        if (TextUtils.isEmpty(json)) {
            json = defaultJson;
        }
        List<MainBar> result;
        // Same text as last time: no new parse, and the earlier list is returned as is.
        if (json.equals(cachedBarJson)) {
            if (bars == null && JsonUtils.parseList(cachedBarJson, MainBar.class) == null) {
                cachedBarJson = defaultJson;
                JsonUtils.parseList(defaultJson, MainBar.class);
            }
            result = bars;
        } else {
            // New text is parsed; if parsing returns null, the built-in JSON is parsed and cached
            // in its place.
            cachedBarJson = json;
            result = JsonUtils.parseList(cachedBarJson, MainBar.class);
            if (result == null) {
                cachedBarJson = defaultJson;
                result = JsonUtils.parseList(defaultJson, MainBar.class);
            }
        }
        // Drops a bar whose start time is after now or whose end time is before now, using the
        // pattern below. A missing or malformed time makes parse throw; the bar is then kept, and
        // when the start time throws the end time is not checked.
        if (result != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date now = new Date();
            List<MainBar> newBars = new ArrayList<>();
            for (MainBar bar : result) {
                try {
                    Date startTime = sdf.parse(bar.startTime);
                    if (startTime != null && startTime.after(now)) {
                        continue;
                    }
                    Date endTime = sdf.parse(bar.endTime);
                    if (endTime != null && endTime.before(now)) {
                        continue;
                    }
                } catch (Exception e) {
                    Logger.log(e);
                }
                newBars.add(bar);
            }
            result = newBars;
        }
        return result;
    }

    /**
     * Rebuilds every tab view and registers its images with tabIndicator under the same index as
     * its pager page; a null list leaves the current tabs in place.
     */
    private void renderBars(List<MainBar> bars) {
        if (bars != null) {
            tabBarContainer.removeAllViews();
            int index = 0;
            for (MainBar bar : bars) {
                final MainBarItem barItem = new MainBarItem(context, bar, index);
                tabIndicator.addImage(index, barItem.getIcon(), bar.focus, bar.normal);
                barItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTabClicked(barItem, v);
                    }
                });
                tabBarContainer.addView(barItem.getView());
                index++;
            }
        }
    }

    /**
     * Uses the index stored in the tab item, which matches its pager position.
     */
    final void onTabClicked(MainBarItem item, View view) {
        selectTab(item.getIndex());
    }

    @Override
    public boolean consumeBackPressed() {
        // Back press order: close a visible overlay; else on a tab past the first, let a
        // WebFragment's presenter handle it or go back to tab 0; else apply the double-press exit.
        if (webviewContainer != null && webviewContainer.getVisibility() == View.VISIBLE) {
            webviewContainer.setVisibility(View.GONE);
        } else if (viewPager.getCurrentItem() > 0) {
            Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
            if (fragment instanceof WebFragment && ((WebFragment) fragment).getPresenter().initPresenter()) {
                //网页已经回退
            } else {
                selectTab(0);
            }
        } else {
            long now = System.currentTimeMillis();
            // Presses at least 2000 ms apart only show the toast, e.g. presses 2500 ms apart show
            // it twice, while a press 1500 ms after the toast exits.
            if (now - lastBackPressTime >= backPressInterval) {
                showToast("再按一次退出");
                lastBackPressTime = now;
            } else {
                Analytics.onEvent("exit_app");
                // Exit clears the cache, sends the user to the home screen and kills this process.
                CacheCleaner.clearCache();
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Navigator.startIntent(activity, startMain);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
        // Always true, so the back press never falls through to default handling.
        return true;
    }

    private void showWeixinBindDialog() {
        // Shown on each resume until WEIXIN_BIND_NOTE is stored true or the user is already bound;
        // the skip button sets nothing, so the prompt comes back next time. It cannot be
        // cancelled, so only its buttons close it.
        if (!DiskCache.getBoolean("APP", "WEIXIN_BIND_NOTE", false) && !UserPrefs.isBindWeixin()) {
            final ShopDialog dialog = new ShopDialog();
            dialog.setCancelable(false);
            dialog.setTitle("微信绑定");
            dialog.setGravity(Gravity.CENTER);
            dialog.setMessage("注意：达人店账户升级，绑定微信后，下次可直接使用微信登录");
            dialog.setLeftText("绑定");
            dialog.setLeftColors(Color.white, Color.white, Color.redPink, Color.carmine);
            dialog.setRightText("跳过");
            dialog.setRightColors(Color.white, Color.white, Color.grey5, Color.grey5);
            dialog.setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBindConfirm(dialog, v);
                        }
                    })
                    .setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissDialog(dialog, v);
                        }
                    })
                    .showSafely(activity);
        }
    }

    /**
     * Subscribes to BindResult before starting the Weixin bind, so the result event is caught; the
     * loading dialog is created once and reused.
     */
    final void onBindConfirm(ShopDialog dialog, View v) {
        dialog.dismissAllowingStateLoss();
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(activity, "正在绑定微信...");
        }
        loadingDialog.show();
        bindSubscription = EventBus.getInstance().subscribe(BindResult.class,
                new Action1<BindResult>() {
                    @Override
                    public void call(BindResult event) {
                        handleBindEvent(event);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ignoreError(throwable);
                    }
                }
        );
        WeixinHelper.bindWeixin(context);
    }

    /**
     * On success the event message goes to bindThirdAccount with the user id; each server outcome
     * closes the loading dialog and stores WEIXIN_BIND_NOTE, so the prompt stops after any server
     * reply.
     */
    void handleBindEvent(BindResult event) {
        if (event.success) {
            if (bindPresenter == null) {
                bindPresenter = new BindPresenter();
            }
            bindPresenter.bindThirdAccount(UserPrefs.getUserId(), event.msg, new BindCallback() {
                @Override
                public void onSuccess(String msg) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    showToast(msg);
                    DiskCache.putBoolean("APP", "WEIXIN_BIND_NOTE", true);
                }

                @Override
                public void onFailure(String msg) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    showToast(msg);
                    DiskCache.putBoolean("APP", "WEIXIN_BIND_NOTE", true);
                }

                @Override
                public void onError() {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    showToast("网络错误");
                    DiskCache.putBoolean("APP", "WEIXIN_BIND_NOTE", true);
                }
            });
        } else if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Handler for the skip button; it only closes the dialog.
     */
    static void dismissDialog(ShopDialog dialog, View v) {
        dialog.dismissAllowingStateLoss();
    }

    /**
     * Empty by design of the callers: stream errors are dropped.
     */
    static void ignoreError(Throwable throwable) {
    }

    /**
     * Shows the configured introduction page over the main screen, limited by the "interval" query
     * parameter in its URL.
     */
    private void showIntroduce() {
        String introduceUrl = ConfigStore.getString("introduceUrl");
        if (!TextUtils.isEmpty(introduceUrl)) {
            String lastUrl = DiskCache.getString("APP", "introduceUrl", "");
            // A new URL resets the show time, so it is shown again regardless of the interval.
            if (!introduceUrl.equals(lastUrl)) {
                DiskCache.putString("APP", "introduceUrl", introduceUrl);
                DiskCache.putLong("APP", "introduceUrlShowTime", 0L);
            }
            long lastShow = DiskCache.getLong("APP", "introduceUrlShowTime", 0L);
            Uri uri = Uri.parse(introduceUrl);
            int interval = 0;
            try {
                String param = uri.getQueryParameter("interval");
                if (!TextUtils.isEmpty(param)) {
                    // A value that is not a number is logged and leaves interval at 0.
                    interval = Integer.parseInt(param);
                }
            } catch (Exception e) {
                Logger.log(e);
            }
            //interval单位为小时，为0时只展示一次
            if (interval == 0 && lastShow > 0) {
                return;
            } else if (interval > 0) {
                long now = System.currentTimeMillis() / 1000L;
                if (now - lastShow < interval * 3600) {
                    return;
                }
            }
            // The fragment goes into the overlay container with no title bar and a transparent
            // page; the container's visibility is set only through the handler messages.
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            WebFragment fragment = new WebFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("titleBar", false);
            bundle.putBoolean("newPage", true);
            bundle.putBoolean("pullToRefresh", false);
            bundle.putString("link", introduceUrl);
            fragment.setArguments(bundle);
            // onWebClosed shows the container, while onPageRetry and onPageUrlChanged hide it and
            // record the show time.
            WebFragment.WebFragmentListener listener = new WebFragment.WebFragmentListener() {
                @Override
                public void onPageRetry() {
                    Analytics.onEvent("introduce_close");
                    if (handler != null) {
                        handler.sendEmptyMessage(msgIntroduceHidden);
                    }
                }

                @Override
                public void onWebClosed() {
                    Analytics.onEvent("introduce_show");
                    if (handler != null) {
                        handler.sendEmptyMessage(msgIntroduceShown);
                    }
                }

                @Override
                public void onPageUrlChanged(SHWebView view, String url) {
                    Analytics.onEvent("introduce_enter");
                    if (handler != null) {
                        handler.sendEmptyMessage(msgIntroduceHidden);
                    }
                }
            };
            fragment.getPresenter().setListener(listener);
            fragment.getPresenter().setTransparent(true);
            fragment.getPresenter().setActivity(activity);
            transaction.add(Id.main_webview_container, fragment);
            // commitAllowingStateLoss avoids failing once state is saved; any other exception is
            // logged so the main screen keeps running.
            try {
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                Logger.log(e);
            }
        }
    }
}
