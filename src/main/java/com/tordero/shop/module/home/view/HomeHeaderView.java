/*
 * Builds the home screen header and its row of menu shortcuts. Construction inflates the layout,
 * fills the menu list according to charity mode, looks up the child views, adds one equal-width
 * cell per menu and hides the sections the mode does not use. bindData later fills in the figures
 * from a HomeResult and stores the Activity that the menu dialogs show on. A menu tap logs its
 * event and opens its link in a web view. Entries that point at the introduction page instead show
 * a shared dialog, whose buttons depend on whether the user's shop is paid.
 */
package com.tordero.shop.module.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordero.analytics.Analytics;
import com.tordero.core.util.DensityUtil;
import com.tordero.base.util.Logger;
import com.tordero.shop.common.util.PriceFormatter;
import com.tordero.charityshop.R;
import com.tordero.image.SHImageView;
import com.tordero.shop.common.Navigator;
import com.tordero.shop.common.ShopConfigHolder;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.config.ConfigStore;
import com.tordero.shop.common.link.UrlBuilder;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.common.util.DeviceUtils;
import com.tordero.shop.common.view.ShopDialog;
import com.tordero.shop.common.view.ShopIconView;
import com.tordero.shop.module.home.entities.HomeMenu;
import com.tordero.shop.module.home.entities.HomeResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页头部View
 */
public class HomeHeaderView extends LinearLayout {

    private SHImageView headerImage;
    private TextView role;
    private TextView roleTip;
    private TextView title;
    private RelativeLayout container;
    private LinearLayout charityContainer;
    private LinearLayout todayEarningsContainer;


    private TextView earnings;
    private TextView charityTotal;
    private TextView todayEarnings;
    private View divider;

    private TextView todaySalesTip;
    private TextView todaySales;
    private TextView todayFamily;

    private RelativeLayout todayContainer;
    private LinearLayout menuContainer;
    /**
     * These are read by the menu click listeners; activity stays null until bindData runs.
     */
    Context context;
    String introUrl;
    List<HomeMenu> menus;
    Activity activity;

    public HomeHeaderView(Context context) {
        super(context);
        init(context, null);
    }

    public HomeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HomeHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Every constructor runs this. menus must be filled before bindViews, because bindViews
     * creates one cell per entry; in the other order the menu row would stay empty.
     */
    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.home_fragment_header, this);
        this.context = context;

        // introUrl also works as a marker: a menu whose link equals it is gated by the paid-shop
        // dialog instead of being opened directly.
        introUrl = UrlConfig.getWebBaseUrl() + "/introduce";
        //初始化menus
        menus = new ArrayList<>();
        menus.add(new HomeMenu("&#xe631;", "订单管理", UrlBuilder.getTradePageUrl(), "home_order_click"));
        // In charity mode the family and invite entries both point at introUrl and use the round
        // background; otherwise each opens its own page. Either way the list holds four entries in
        // this order.
        if (ShopConfigHolder.getConfig().isCharityMode()) {
            menus.add(new HomeMenu("&#xe645;", "家族成员", introUrl, "home_family_click", true));
        } else {
            menus.add(new HomeMenu("&#xe632;", "家族成员", UrlBuilder.getFamilyUrl(), "home_family_click"));
        }
        menus.add(new HomeMenu("&#xe634;", "我的店铺", "showjoyshop://page.sh/shop", "home_shop_click"));

        if (ShopConfigHolder.getConfig().isCharityMode()) {
            menus.add(new HomeMenu("&#xe645;", "邀请好友", introUrl, "home_invite_click", true));
        } else {
            menus.add(new HomeMenu("&#xe633;", "邀请好友", UrlBuilder.getInviteStatementUrl(), "home_invite_click"));
        }

        bindViews();
    }

    /**
     * Must run after inflate, since it looks up children of the inflated layout. It then hides the
     * sections the mode does not use: earnings and role in charity mode, the charity totals
     * otherwise.
     */
    private void bindViews() {
        headerImage = (SHImageView) findViewById(R.id.home_header_image);
        container = (RelativeLayout) findViewById(R.id.home_header_container);
        title = (TextView) findViewById(R.id.home_header_title);
        role = (TextView) findViewById(R.id.home_header_role);
        roleTip = (TextView) findViewById(R.id.home_header_role_tip);

        earnings = (TextView) findViewById(R.id.home_header_earnings);
        charityTotal = (TextView) findViewById(R.id.home_header_charity_total);
        todayEarningsContainer = (LinearLayout) findViewById(R.id.home_header_today_earnings_container);
        charityContainer = (LinearLayout) findViewById(R.id.home_header_charity_container);

        todayEarnings = (TextView) findViewById(R.id.home_header_today_earnings);

        divider = findViewById(R.id.home_header_line);
        todayContainer = (RelativeLayout) findViewById(R.id.home_header_today_container);
        todaySalesTip = (TextView) findViewById(R.id.home_header_today_sales_tip);
        todaySales = (TextView) findViewById(R.id.home_header_today_sales);
        todayFamily = (TextView) findViewById(R.id.home_header_today_family);
        menuContainer = (LinearLayout) findViewById(R.id.home_header_menu_container);

        for (HomeMenu menu : menus) {
            menuContainer.addView(createMenuItem(menu));
        }

        if (ShopConfigHolder.getConfig().isCharityMode()) {
            todayEarningsContainer.setVisibility(GONE);
            role.setVisibility(GONE);
            roleTip.setVisibility(GONE);
        } else {
            charityContainer.setVisibility(GONE);
        }
    }

    /**
     * Does nothing when data is null. The header image URL comes from the config store, not from
     * data. The todayFamily view shows today's commission in charity mode and the shop's member
     * count otherwise.
     */
    public void bindData(Activity activity, HomeResult data) {
        if (data != null) {
            this.activity = activity;
            // An empty position leaves the role text unchanged.
            if (!TextUtils.isEmpty(data.position)) {
                role.setText(data.position);
            }

            earnings.setText(PriceFormatter.format(data.totalCommission));
            todaySales.setText(PriceFormatter.format(data.todaySumSale));
            headerImage.setImageUrl(ConfigStore.getString("homeHeader"));

            if (ShopConfigHolder.getConfig().isCharityMode()) {
                todayEarningsContainer.setVisibility(GONE);
                // Without a donation recipient name, the charity total text is not updated.
                if (!TextUtils.isEmpty(data.donationCommonwealName)) {
                    charityTotal.setText(context.getString(R.string.total_charity,
                            data.donationCommonwealName, PriceFormatter.format(data.totalDonation)));
                }
                todayFamily.setText(PriceFormatter.format(data.todayCommission));
            } else {
                charityContainer.setVisibility(GONE);
                // Reads data.shop, so a response outside charity mode must carry a shop object.
                todayFamily.setText(String.valueOf(data.shop.membersCount));
                todayEarnings.setText(PriceFormatter.format(data.todayCommission));
            }
        }
    }

    /**
     * Builds one vertical cell with a 50dp square holding the glyph and the title 2dp below. Width
     * 0 with weight 1 makes the cells split the row equally, so each of four menus takes a
     * quarter.
     */
    private View createMenuItem(final HomeMenu menu) {
        LinearLayout linearLayout = new LinearLayout(context);

        LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DensityUtil.dp2px
                (context, 50), DensityUtil
                .dp2px(context, 50));


        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        linearLayout.setOrientation(VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);


        // The same listener is set on the icon, its wrapper and the whole cell, so a tap anywhere
        // in the cell logs menu.track and runs one action.
        View.OnClickListener menuListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent(menu.track);
                if (menu.link.equals(introUrl)) {
                    // Paid users are sent to the separate shop app, which opens if its package is
                    // installed and is downloaded otherwise. Unpaid users get cancel and
                    // learn-more buttons.
                    if (UserPrefs.isPaid()) {

                        // One dialog, created on first need, serves every cell; each tap resets
                        // its message and buttons before showing it.
                        if (dialog == null) {
                            dialog = new ShopDialog();
                        }
                        dialog.setMessage("您已经是达人店标准版店主，请到达人店标准版app 内进行提现操作哦！");

                        if (DeviceUtils.isAppInstalled(context, "com.tordero.shop")) {
                            dialog.setRightText("去打开").setRightClickListener(this::launchShop);
                        } else {
                            dialog.setRightText("去下载").setRightClickListener(this::dismissAndOpenShop);
                        }
                        dialog.showSafely(activity);

                    } else {
                        if (dialog == null) {
                            dialog = new ShopDialog();
                        }
                        dialog.setMessage("Sorry, 您没有付费开店，暂时无法查看该内容。");
                        dialog.setLeftText("取消").setLeftClickListener(this::dismissDialog).setRightText("了解一下").setRightClickListener(this::openLearnMore)
                                .showSafely(activity);

                    }
                } else {
                    Navigator.openWebView(context, menu.link, false);
                }
            }

            // Any exception from building or starting the launch intent is logged. The dialog is
            // dismissed whether or not the launch worked.
            final void launchShop(View v) {
                try {
                    Intent myapp_activity = context.getPackageManager().getLaunchIntentForPackage("com.tordero.shop");
                    Navigator.startIntent(activity, myapp_activity);
                } catch (Exception e) {
                    Logger.log(e);
                }
                dialog.dismissAllowingStateLoss();
            }

            final void dismissAndOpenShop(View v) {
                dialog.dismissAllowingStateLoss();
                Navigator.startUri(activity, UrlBuilder.getAppDownloadUrl());
            }

            final void dismissDialog(View v) {
                dialog.dismissAllowingStateLoss();
            }

            // Opens the introduction page in a web view, then closes the dialog.
            final void openLearnMore(View v) {
                Navigator.openWebView(activity, introUrl, true);
                dialog.dismissAllowingStateLoss();
            }
        };

        ShopIconView iconView = new ShopIconView(context);
        iconView.setNormalIconText(menu.iconFont);
        iconView.setNormalIconColor(Color.WHITE);
        iconView.setPressedIconColor(Color.parseColor("#ccffffff"));
        iconView.setIconTextSize(DensityUtil.sp2px(context, 30));
        iconView.setOnClickListener(menuListener);

        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        // Only entries built with bg true get the circular translucent background.
        if (menu.bg) {
            layout.setBackgroundResource(R.drawable.circle_white_opacity_bg);
        }
        layout.addView(iconView);
        layout.setOnClickListener(menuListener);



        linearLayout.addView(layout, iconParams);


        TextView titleView = new TextView(context);
        titleView.setText(menu.title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        wrapParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wrapParams.setMargins(0, DensityUtil.dp2px(context, 2), 0, 0);
        titleView.setLayoutParams(wrapParams);
        linearLayout.addView(titleView);
        linearLayout.setOnClickListener(menuListener);

        return linearLayout;
    }

    /**
     * Null until the first gated menu tap; the listener then assigns it and it is reused from then
     * on.
     */
    ShopDialog dialog;

    /**
     * container is bound during construction, so this can be called at any time afterwards. Each
     * header tap logs home_earning_click and then forwards the view to listener.
     */
    public void setHeaderClickListener(OnClickListener listener) {
        container.setOnClickListener(v -> onEarningsClick(listener, v));
    }

    static void onEarningsClick(OnClickListener listener, View v) {
        Analytics.onEvent("home_earning_click");
        listener.onClick(v);
    }
}
