/*
 * Drives the user screen. initData binds the views. refreshView fills the header from UserPrefs
 * and ShopConfigHolder and wires the header clicks; UserPresenter's reply later overwrites parts
 * of that header through showUserInfo. The settings rows come from the "menu" config string:
 * onResume either loads it directly or registers a ConfigListener and triggers a fetch, loadMenu
 * turns the JSON into SettingItems, and renderSettings draws them. Clicks arrive through the small
 * listener classes, which call back into the onXxxClick methods. refreshView and renderSettings
 * use the fields initData fills, so initData has to have run first.
 */
package com.tordero.shop.module.user;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordero.analytics.Analytics;
import com.tordero.core.cache.DiskCache;
import com.tordero.core.util.DensityUtil;
import com.tordero.core.util.JsonUtils;
import com.tordero.image.SHCircleImageView;
import com.tordero.shop.app.maintenance.ChannelUtil;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.ShopConfigHolder;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.Navigator;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.config.ConfigListener;
import com.tordero.shop.common.config.ConfigStore;
import com.tordero.shop.common.link.UrlBuilder;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.common.user.entities.UserResult;
import com.tordero.shop.common.view.ShopIconView;
import com.tordero.shop.module.update.UpdateChecker;
import com.tordero.shop.module.user.entities.SettingItem;
import com.tordero.shop.resources.R;
import com.tordero.view.SettingItemView;
import com.tordero.view.SHTagView;

import java.util.ArrayList;
import java.util.List;

public class UserView extends BaseViewModel {
    private ShopIconView editButton;
    private SHCircleImageView avatarView;
    private TextView shopNameView, shopIdView;
    private SHTagView levelTag;
    private ShopIconView listsContainer, cartContainer;
    private LinearLayout settingsContainer;
    private TextView logoutView, versionView;
    /**
     * Last menu JSON that was rendered, stored trimmed; loadMenu ignores input equal to it.
     */
    String menuJson = "";
    List<SettingItem> settingItems;
    /**
     * Created on the first resume that finds no menu, then reused, so the same instance can be
     * removed in onStop.
     */
    ConfigListener menuListener;
    /**
     * Track key identifying the update-check row; renderSettings and onSettingClick compare item
     * tracks against it to single that row out.
     */
    String updateTrack = "check_update";

    public UserView(BaseFragment fragment) {
        super(fragment);
    }

    @Override
    public void initData() {
        editButton = (ShopIconView) findView(R.id.user_header_edit);
        avatarView = (SHCircleImageView) findView(R.id.user_header_avatar);
        shopNameView = (TextView) findView(R.id.user_header_shop_name);
        shopIdView = (TextView) findView(R.id.user_header_shop_id);
        levelTag = (SHTagView) findView(R.id.user_header_level);
        listsContainer = (ShopIconView) findView(R.id.user_lists_container);
        cartContainer = (ShopIconView) findView(R.id.user_cart_container);

        settingsContainer = (LinearLayout) findView(R.id.user_setting_items);
        logoutView = (TextView) findView(R.id.user_login_out);

        versionView = (TextView) findView(R.id.user_version);
    }

    @Override
    protected BaseRequestPresenter createPresenter() {
        return createUserPresenter();
    }

    @Override
    public void refreshView() {
        // Outside dev mode the channel name goes on a second line under the "V"-prefixed version
        // name.
        String versionText = "V" + ShopConfigHolder.getConfig().getVersionName();
        if (!ShopConfigHolder.getConfig().isDevMode()) {
            versionText = versionText + "\n" + ChannelUtil.getChannel(context);
        }
        versionView.setText(versionText);

        // Resets the tag to its default grey-on-white style on each refresh; showUserInfo may
        // later recolour it by position.
        levelTag.setTagTextSize(14f);
        levelTag.setTagRadius(100);
        levelTag.setTagTextColor(context.getResources().getColor(R.color.grey6));
        levelTag.setTagColor(context.getResources().getColor(R.color.white));
        // Shop owners get a visible tag whose text depends on charity mode; other users get no
        // tag.
        if (UserPrefs.hasShop()) {
            levelTag.setVisibility(View.VISIBLE);
            if (ShopConfigHolder.getConfig().isCharityMode()) {
                levelTag.setTagText("公益店");
            } else {
                levelTag.setTagText("达人店主");
            }
        } else {
            levelTag.setVisibility(View.GONE);
        }


        // Charity mode shows the personal portrait, otherwise the shop portrait that UserPresenter
        // stores. Either falls back to the default drawable when empty.
        if (ShopConfigHolder.getConfig().isCharityMode()) {
            if (TextUtils.isEmpty(UserPrefs.getPortrait())) {
                avatarView.setImageRes(R.drawable.user_default_avatar);
            } else {
                avatarView.setImageUrl(UserPrefs.getPortrait());
            }
        } else {
            if (TextUtils.isEmpty(UserPrefs.getShopPortrait())) {
                avatarView.setImageRes(R.drawable.user_default_avatar);
            } else {
                avatarView.setImageUrl(UserPrefs.getShopPortrait());
            }
        }

        if (!UserPrefs.hasShop()) {// 个人
            levelTag.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
            shopIdView.setVisibility(View.GONE);
            shopNameView.setText(UserPrefs.getNick());
        } else {//店主
            shopNameView.setText(UserPrefs.getShopName());
            shopIdView.setText("ID: " + UserPrefs.getShopId());
        }

        // Listeners are re-created on every refresh and replace the previous ones.
        bindClicks();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-reads the "menu" config; loadMenu's equality check stops an unchanged
        // menu from being redrawn.
        String menu = ConfigStore.getString("menu");
        if (TextUtils.isEmpty(menu)) {//没拿到主页menu数据，去请求
            if (menuListener == null) {
                menuListener = new ConfigListener() {
                    @Override
                    public void onConfigUpdated() {
                        loadMenu(ConfigStore.getString("menu"));
                    }
                };
            }
            // The listener is registered before fetchRemote so that an update produced by this
            // fetch reaches it.
            ConfigStore.addListener(menuListener);
            ConfigStore.fetchRemote(true);
        } else {
            loadMenu(menu);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (menuListener != null) {
            // Pairs with the registration in onResume, so config updates stop reaching this view
            // while it is stopped.
            ConfigStore.removeListener(menuListener);
        }
    }

    private void loadMenu(String menu) {
        // Empty input, or input equal to the last rendered JSON, is ignored, so repeated config
        // notifications don't rebuild the rows.
        if (TextUtils.isEmpty(menu) || menu.equals(menuJson)) {
            return;
        }

        if (!TextUtils.isEmpty(menu) && !menu.equals(menuJson)) {
            menuJson = menu.trim();
        }
        // A null parse result is treated like an empty list, which lets the built-in fallback
        // below take over.
        settingItems = JsonUtils.parseList(menuJson, SettingItem.class);
        if (settingItems == null) {
            settingItems = new ArrayList<>();
        }
        // With no remote items, three built-in rows are used; the address row's link gets the
        // current user ID appended as the userId query parameter.
        if (settingItems.size() == 0) {
            settingItems.add(new SettingItem("收货地址", UrlConfig.getWebBaseUrl() + "/setting.html?userId=" + String.valueOf(UserPrefs.getUserId()), "address_manage"));
            settingItems.add(new SettingItem("联系客服", "shopapp://page.example/chat", "customer_service"));
            settingItems.add(new SettingItem("消息通知", "shopapp://page.example/message", "message_page"));
        }

        // The test-entry row is appended after the menu items only when dev mode is off.
        if (!ShopConfigHolder.getConfig().isDevMode()) {
            settingItems.add(new SettingItem("测试入口", IntentRouter.getPageUrl(SHActivityType.TEST), "test_entry"));
        }
        // The update-check row is added last with an empty link; onSettingClick handles it by its
        // track instead of navigating.
        settingItems.add(new SettingItem("检查更新", "", updateTrack));

        renderSettings(settingItems);
    }

    public void showUserInfo(UserResult userResult) {
        // Overwrites the header set by refreshView with server data; the avatar uses the returned
        // image URL whatever the charity mode.
        avatarView.setImageUrl(userResult.image);
        shopNameView.setText(userResult.shopName);
        // An empty position name hides the tag. A non-empty one only sets the text and doesn't
        // change visibility, so a tag already hidden stays hidden.
        if (TextUtils.isEmpty(userResult.positionName)) {
            levelTag.setVisibility(View.GONE);
        } else {
            levelTag.setTagText(userResult.positionName);
        }

        int whiteColor = context.getResources().getColor(R.color.white);
        // Position 0 keeps grey text on white; 1, 2 and 3 use white text on black, yellow and
        // red-pink respectively; any other value leaves the current colours.
        switch (userResult.position) {
            case 0:
                levelTag.setTagTextColor(context.getResources().getColor(R.color.grey6));
                levelTag.setTagColor(whiteColor);
                break;
            case 1:
                levelTag.setTagTextColor(whiteColor);
                levelTag.setTagColor(context.getResources().getColor(R.color.black));
                break;
            case 2:
                levelTag.setTagTextColor(whiteColor);
                levelTag.setTagColor(context.getResources().getColor(R.color.yellow));
                break;
            case 3:
                levelTag.setTagTextColor(whiteColor);
                levelTag.setTagColor(context.getResources().getColor(R.color.redPink));
                break;
        }
    }

    /**
     * Each listener holds this view and forwards to the matching onXxxClick method below.
     */
    private void bindClicks() {
        editButton.setOnClickListener(ShopInfoClickListener.create(this));
        listsContainer.setOnClickListener(OrderClickListener.create(this));
        cartContainer.setOnClickListener(CartClickListener.create(this));
    }

    final void onShopInfoClick(View view) {
        Analytics.onEvent("update_shop_info");
        activity.startActivity(IntentRouter.getPageIntent(SHActivityType.UPDATE));
    }

    final void onOrderClick(View view) {
        Analytics.onEvent("click_order");
        Navigator.startUrl(activity, UrlBuilder.getTradeUrl());
    }

    final void onCartClick(View view) {
        Analytics.onEvent("click_cart");
        Navigator.startUrl(activity, UrlBuilder.getShopCartUrl());
    }

    private void renderSettings(List<SettingItem> settings) {
        // Builds one full-width, 50dp-high SettingItemView per item. Old rows are cleared first,
        // so re-rendering never duplicates them.
        int whiteColor = context.getResources().getColor(R.color.white);
        int grayBg = context.getResources().getColor(R.color.grey1);
        int textColor = context.getResources().getColor(R.color.grey6);
        int settingHeight = DensityUtil.dp2px(context, 50f);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, settingHeight);
        settingsContainer.removeAllViews();
        // A null list draws no rows but still colours and wires the logout view.
        if (settings == null) {
            settings = new ArrayList<>();
        }
        SettingItemView view = null;
        SettingItem settingItem = null;
        int len = settings.size();
        for (int i = 0; i < len; i++) {
            settingItem = settings.get(i);
            // Replaces the ($userId) placeholder in the item itself, so later clicks use the
            // substituted link. For example, with user ID 42, "…?id=($userId)" becomes "…?id=42".
            if (!TextUtils.isEmpty(settingItem.link)) {
                settingItem.link = settingItem.link.replace("($userId)", String.valueOf(UserPrefs.getUserId()));
            }
            view = new SettingItemView(context);
            view.setTitle(settingItem.name);
            view.setOnClickListener(SettingClickListener.create(this, settingItem));
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setTitleColor(textColor);
            view.setTitleSize(14);

            // Items whose red flag is set get the marker icon.
            if (settingItem.red) {
                view.showIcon("&#xe653;", 20, Color.RED);
            }

            // mark the update entry when a pending update url is cached
            if (settingItem.track.equals(updateTrack) && !TextUtils.isEmpty(DiskCache.getString("APP", "updateUrl", ""))) {
                view.showIcon("&#xe653;", 20, Color.RED);
            }
            view.setPadding(DensityUtil.dp2px(context, 40f), 0, DensityUtil.dp2px(context, 30f), 0);
            // Rows alternate grey and white, starting with grey at index 0.
            if (i % 2 == 0) {
                view.setBackgroundColor(grayBg);
            } else {
                view.setBackgroundColor(whiteColor);
            }
            settingsContainer.addView(view, params);
        }
        // The logout view continues the alternation as if it were row len. For example, 3 rows
        // (grey, white, grey) make it white, 4 rows or none make it grey.
        if (len % 2 == 0) {
            logoutView.setBackgroundColor(grayBg);
        } else {
            logoutView.setBackgroundColor(whiteColor);
        }
        logoutView.setOnClickListener(LogoutClickListener.create(this));
    }

    /**
     * Every tap logs the item's track. The update row runs UpdateChecker.performCheck, since its
     * link is empty; every other row opens its link through Navigator.
     */
    final void onSettingClick(SettingItem settingItem, View view) {
        Analytics.onEvent(settingItem.track);
        if (settingItem.track.equals(updateTrack)) {
            UpdateChecker.performCheck(activity, true, true);
        } else {
            Navigator.startUrl(activity, settingItem.link);
        }
    }

    void onLogoutClick(View view) {
        // The displayBindPhone flag is written before UserPrefs.logout clears the session; after
        // that, login is started and the current activity finished.
        DiskCache.putBoolean("user", "displayBindPhone", true);
        UserPrefs.logout();
        Navigator.startLogin(activity);
        finishActivity();
    }

    /**
     * Override point behind createPresenter; returns a presenter bound to this view.
     */
    protected UserPresenter createUserPresenter() {
        return new UserPresenter(this);
    }
}
