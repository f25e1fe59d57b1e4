/*
 * Drives the buyer main screen: it builds the bottom tab buttons and the view pager's pages from a
 * tab configuration, keeps the two in step, and handles tab switches, config updates and the back
 * key. refreshView loads the tab list from remote config or the built-in default and hands it to
 * BuyerMainPagerAdapter. It then renders buttons from the adapter's filtered list, so a button's
 * index equals its page index. A ConfigStore listener repeats that path when the config changes,
 * and an event bus subscription jumps to the last tab on user switch events; onDestroy removes
 * both.
 */
package com.tordero.shop.module.buyer.main;

import android.content.Intent;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.tordero.analytics.Analytics;
import com.tordero.charityshop.R;
import com.tordero.core.event.EventBus;
import com.tordero.core.cache.DiskCache;
import com.tordero.core.util.JsonUtils;
import com.tordero.shop.app.maintenance.CacheCleaner;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.Navigator;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.config.ConfigListener;
import com.tordero.shop.common.config.ConfigStore;
import com.tordero.shop.common.link.UrlBuilder;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.module.home.view.HomeGuideDialog;
import com.tordero.shop.module.main.MainBarItem;
import com.tordero.shop.module.main.Tab;
import com.tordero.shop.module.main.TabImageSwitcher;
import com.tordero.shop.module.main.entities.MainBar;
import com.tordero.shop.module.main.event.RefreshEvent;
import com.tordero.shop.module.main.event.SwitchEvent;
import com.tordero.shop.module.share.ShareManager;
import com.tordero.shop.module.web.fragment.WebFragment;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 处理逻辑
 */
public class BuyerMainPresenter extends BaseViewModel {

    LinearLayout tabBarContainer;

    private ViewPager viewPager;
    int currentTab;

    HomeGuideDialog guideDialog;
    List<MainBar> mainBars;
    ConfigListener barsListener;
    String cachedBarsJson;

    BuyerMainPagerAdapter pagerAdapter;


    Subscription switchSubscription;


    /**
     * Without a login it opens the login page. A logged-in user with no stored phone is sent to
     * the phone page with from=1 unless displayBindPhone has been stored as false. In both cases
     * the activity is finished.
     */
    public BuyerMainPresenter(BaseActivity activity) {
        super(activity);
        //如果未登录强制跳转登录界面
        if(!UserPrefs.isLogin()) {
            Navigator.startPage(activity, SHActivityType.LOGIN);
            finishActivity();
        } else {//已登录用户强制绑定手机号
            if(DiskCache.getBoolean("user", "displayBindPhone", true) && TextUtils.isEmpty(UserPrefs.getPhone())) {
                Intent intent = IntentRouter.getPageIntent(SHActivityType.PHONE);
                intent.putExtra("from", 1);
                Navigator.startIntent(activity, intent);
                finishActivity();
            }
        }
    }

    @Override
    public void initData() {
        // refreshView and renderBars dereference both fields, so they must be found first.
        this.viewPager = (ViewPager) findView(R.id.buyer_main_viewpager);
        this.tabBarContainer = (LinearLayout) findView(R.id.buyer_main_bar_container);
    }

    @Override
    public void refreshView() {

        mainBars = loadMainBars();
        // The first render uses the unfiltered list; once the adapter exists it is redone with the
        // adapter's filtered list, so bars whose page failed to load get no button.
        renderBars(mainBars);
        if(pagerAdapter == null){
            pagerAdapter = new BuyerMainPagerAdapter(activity.getSupportFragmentManager(), mainBars);
            mainBars = pagerAdapter.getBars();
            // Keeps every page alive: with five tabs the limit is 4, so switching tabs does not
            // recreate fragments.
            viewPager.setOffscreenPageLimit(mainBars.size() - 1);
            viewPager.setAdapter(pagerAdapter);
            renderBars(mainBars);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                // The tab's track event is sent only when the list has an entry for this position.
                if(mainBars != null && mainBars.size() > position) {
                    Analytics.onEvent(mainBars.get(position).track);
                }
                tabSwitcher.selectItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        currentTab = 0;
        selectTab(currentTab);

        switchSubscription = EventBus.getInstance().subscribe(SwitchEvent.class, new Action1<SwitchEvent>() {
            @Override
            public void call(SwitchEvent event) {
                onSwitchEvent(event);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ignoreError(throwable);
            }
        });


        if(barsListener == null)
            barsListener = new ConfigListener() {
                @Override
                public void onConfigUpdated() {
                    if(!activity.isFinishing()) {
                        List<MainBar> bars = loadMainBars();
                        // Reference comparison works because loadMainBars returns mainBars itself
                        // while the config JSON is unchanged; a new instance means new JSON.
                        if(bars != mainBars) {
                            mainBars = bars;
                            pagerAdapter.setBars(mainBars);
                            pagerAdapter.notifyDataSetChanged();
                            // Re-read from the adapter so mainBars holds only bars that produced a
                            // page, matching the rendered buttons.
                            mainBars = pagerAdapter.getBars();
                            renderBars(mainBars);
                        }
                    }
                }
            };
        ConfigStore.addListener(barsListener);
    }


    private void onSwitchEvent(SwitchEvent event) {
        if(event.tab == Tab.USER) {
            // The user tab is taken to be the last one, as in the default configuration.
            this.selectTab(pagerAdapter.getCount() - 1);
        }
    }


    private static void ignoreError(Throwable throwable) {
    }


    @Override
    protected BaseRequestPresenter createPresenter() {
        return null;
    }


    private TabImageSwitcher tabSwitcher = new TabImageSwitcher();

    public void selectTab(int tab) {
        // Indices outside 0 to count-1 are ignored, which covers bad values from an intent.
        if(tab >= 0 && tab < pagerAdapter.getCount()) {
            viewPager.setCurrentItem(tab, false);
            // Icons are also switched here, since the pager reports no page selection when the tab
            // is already current.
            tabSwitcher.selectItem(tab);
        }
    }


    public void initPresenter() {
        // Only posts RefreshEvent(true) on the event bus; nothing is reloaded here.
        EventBus.getInstance().post(new RefreshEvent(true));
    }


    //返回按键
    long backPressInterval = 2000;
    long lastBackPressTime = 0;

    @Override
    public boolean consumeBackPressed() {
        // Off the first tab, a WebFragment whose presenter's initPresenter returns true has
        // handled back itself; any other page sends the user to tab 0.
        if (viewPager.getCurrentItem() > 0) {
            Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
             if (!(fragment instanceof WebFragment && ((WebFragment) fragment).getPresenter().initPresenter())) {
                selectTab(0);
            }
        } else {
            // On the first tab, two presses within backPressInterval exit. If the last press was
            // at 10000 ms, a press at 11500 exits, while one at 12500 only shows the toast again
            // and restarts the window. The initial 0 means the first press always shows the toast.
            long presstime = System.currentTimeMillis();
            if (presstime - lastBackPressTime >= backPressInterval) {
                showToast("再按一次退出");
                lastBackPressTime = presstime;
            } else {
                Analytics.onEvent("exit_app");
                CacheCleaner.clearCache();
                // Exiting clears caches, brings up the home screen and then kills the process, so
                // no activity of the app survives.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Navigator.startIntent(activity, intent);
                Process.killProcess(Process.myPid());
            }
        }
        // Always reports back as handled, so the activity's default back behaviour never runs.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        ShareManager.getInstance().dismissProgressDialog();
    }

    //清理
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener and subscription both reach this presenter, so they are released when the
        // screen is destroyed.
        ConfigStore.removeListener(barsListener);
        this.unsubscribe(switchSubscription);
        if(guideDialog != null && guideDialog.getDialog() != null && guideDialog.getDialog().isShowing()) {
            // Allowing state loss lets the dismissal happen after the activity state has been
            // saved.
            guideDialog.dismissAllowingStateLoss();
            guideDialog = null;
        }

    }

    /**
     * Built-in tab list used when remote config has no buyerHomeBar value or a config fails to
     * parse. The cart tab's page comes from UrlBuilder and becomes a web fragment if it starts
     * with http, and the user tab sits last as onSwitchEvent expects.
     */
    String defaultBarsJson = "[\n" +
            "  {\n" +
            "    \"normal\": \"http://cdn.store.example/images/4d/4d0d768235484d6a81699b45dab13cc8.png\",\n" +
            "    \"focus\": \"http://cdn.store.example/images/5e/5e44d6a6d2a04494937cddbb0f599fb4.png\",\n" +
            "    \"page\": \"com.tordero.shop.module.shop.fragment.ShopFragment\",\n" +
            "    \"params\": \"{\\\"titleBar\\\":\\\"true\\\"}\",\n" +
            "    \"track\": \"tab_shop\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"normal\": \"http://cdn.store.example/images/8b/8bf471b15aaa47c08d455f5b7f74dc11.png\",\n" +
            "    \"focus\": \"http://cdn.store.example/images/01/0159a7f4f3ae4f48b297a0d26bedd344.png\",\n" +
            "    \"page\": \"com.tordero.shop.module.category.fragment.CategoryFragment\",\n" +
            "    \"params\": \"\",\n" +
            "    \"track\": \"tab_category\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"normal\": \"http://cdn.store.example/images/f1/f1ab4f83980f41359620a6fad0e2a164.png\",\n" +
            "    \"focus\": \"http://cdn.store.example/images/89/89b27f756a7941c19650deec3d9550b2.png\",\n" +
            "    \"page\": \"com.tordero.shop.module.special.SpecialFragment\",\n" +
            "    \"params\": \"{\\\"showHeader\\\":\\\"true\\\"}\",\n" +
            "    \"track\": \"tab_special\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"normal\": \"http://cdn.store.example/images/a8/a808d6dba7b741eab556dcd7c810d735.png\",\n" +
            "    \"focus\": \"http://cdn.store.example/images/03/03c2b398768f4bfd9b6e67f1cb64ea5b.png\",\n" +
            "    \"page\": \"" + UrlBuilder.getShopCartUrl() + "\",\n" +
            "    \"params\": \"\",\n" +
            "    \"track\": \"tab_cart\"\n" +
            "  },{\n" +
            "    \"normal\": \"http://cdn.store.example/images/ea/ea53b9e4ae324714bbc054626feedfc8.png\",\n" +
            "    \"focus\": \"http://cdn.store.example/images/d7/d7995de5237d4f73ad5cc68ddb276f4f.png\",\n" +
            "    \"page\": \"com.tordero.shop.module.user.UserFragment\",\n" +
            "    \"params\": \"\",\n" +
            "    \"track\": \"tab_user\"\n" +
            "  }\n" +
            "]";

    /**
     * 读取主导航配置
     */
    private List<MainBar> loadMainBars() {
        // cachedBarsJson remembers the JSON behind the current list. Unchanged JSON returns
        // mainBars itself, and is parsed only while no list exists yet; new JSON is parsed into a
        // fresh list.
        String json = ConfigStore.getString("buyerHomeBar");
        if(TextUtils.isEmpty(json)) {
            json = defaultBarsJson;
        }

        List<MainBar> bars;
        if(json.equals(cachedBarsJson)) {
            if(mainBars == null) {
                bars = JsonUtils.parseList(cachedBarsJson, MainBar.class);
                // If the JSON does not parse, the default list is parsed instead and remembered as
                // the cached JSON.
                if(bars == null) {// 容错，有可能上次缓存了错误配置信息
                    cachedBarsJson = defaultBarsJson;
                    bars = JsonUtils.parseList(cachedBarsJson, MainBar.class);
                }
            } else {
                bars = mainBars;
            }
        } else {
            cachedBarsJson = json;
            bars = JsonUtils.parseList(cachedBarsJson, MainBar.class);
            if(bars == null) {// 容错，有可能上次缓存了错误配置信息
                cachedBarsJson = defaultBarsJson;
                bars = JsonUtils.parseList(cachedBarsJson, MainBar.class);
            }
        }
        return bars;
    }

    /**
     * 加载主导航控件
     */
    private void renderBars(List<MainBar> bars) {
        if(bars == null) {
            return;
        }
        // Buttons are rebuilt from scratch each time, numbered from 0 in list order, so each
        // button's index is its page position.
        tabBarContainer.removeAllViews();
        int tab = 0;
        for (final MainBar bar : bars) {
            final MainBarItem item = new MainBarItem(context, bar, tab);
            // Registers the button's icon with its focused and normal images so selectItem can
            // swap them.
            tabSwitcher.addImage(tab, item.getIcon(), bar.focus, bar.normal);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onTabClick(item, view);
                }
            });
            tabBarContainer.addView(item.getView());
            tab++;
        }
    }


    /**
     * 导航栏点击后切换到对应tab
     */
    final void onTabClick(MainBarItem item, View v) {
        selectTab(item.getIndex());
    }

}
