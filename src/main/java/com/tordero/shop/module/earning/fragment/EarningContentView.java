/*
 * View model for the earnings screen. initData binds the layout's views, refreshView wires the
 * click and pull-to-refresh handlers, and showEarning renders an EarningResult delivered by
 * EarningPresenter, which this class creates through initPresenter. A pull-to-refresh shows the
 * loader and reruns the presenter's request; showEarning, showError and onError each complete the
 * refresh and hide the loader. Amounts under 0.001 count as zero: they grey the shared texts, hide
 * or disable the withdraw link and disable the matching EarnItem. onResume pops the rule dialog
 * when the configured rule text differs from a cached copy.
 */
package com.tordero.shop.module.earning.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordero.analytics.Analytics;
import com.tordero.core.cache.DiskCache;
import com.tordero.shop.common.util.PriceFormatter;
import com.tordero.charityshop.R;
import com.tordero.shop.common.Navigator;
import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.config.ConfigStore;
import com.tordero.shop.common.link.UrlBuilder;
import com.tordero.shop.common.view.ActivityTitleBar;
import com.tordero.shop.common.view.CircleView;
import com.tordero.shop.common.view.EarnItem;
import com.tordero.shop.common.view.LoadingView;
import com.tordero.shop.common.view.ShopButton;
import com.tordero.shop.common.view.ShopIconView;
import com.tordero.shop.module.earning.fragment.entities.EarningResult;
import com.tordero.shop.module.earning.fragment.view.EarnRuleDialog;
import com.tordero.view.SHIconFontTextView;
import com.tordero.view.SHPullToRefreshView;

public class EarningContentView extends BaseViewModel {
    private ActivityTitleBar titleBar;
    private SHPullToRefreshView refreshView;
    private ShopIconView detailContainer;
    private ShopIconView ruleContainer;
    private CircleView totalCircle;
    private TextView totalIncome;
    private TextView totalIncomeUnit;
    private EarnItem newItem;
    private EarnItem saleItem;
    private EarnItem familyItem;
    private CircleView withdrawCircle;
    private TextView withdrawMoney;
    private TextView withdrawMoneyUnit;
    private RelativeLayout withdrawGoContainer;
    private TextView withdrawGoName;
    private SHIconFontTextView withdrawGoIcon;
    private TextView withdrawTip;
    private ShopButton shopButton;
    private LoadingView loadingView;
    
    @Override
    protected BaseRequestPresenter createPresenter() {
        // Goes through initPresenter, which is protected, so a subclass can supply a different
        // EarningPresenter.
        return initPresenter();
    }

    public EarningContentView(BaseFragment fragment) {
        super(fragment);
    }

    /**
     * Only looks up views; listeners are attached later, in refreshView.
     */
    @Override
    public void initData() {
        titleBar = findView(R.id.earn_title_view);
        refreshView = findView(R.id.earn_pull_to_refresh_view);
        detailContainer = findView(R.id.earn_detail_container);
        ruleContainer = findView(R.id.earn_rule_container);
        totalCircle = findView(R.id.earn_total_circle_view);
        totalIncome = findView(R.id.earn_total_income);
        totalIncomeUnit = findView(R.id.earn_total_income_unit);
        newItem = findView(R.id.earn_item_new);
        saleItem = findView(R.id.earn_item_sale);
        familyItem = findView(R.id.earn_item_family);
        withdrawCircle = findView(R.id.earn_circle_view_withdraw_icon);
        withdrawMoney = findView(R.id.earn_withdraw_money);
        withdrawMoneyUnit = findView(R.id.earn_withdraw_money_unit);
        withdrawGoContainer = findView(R.id.earn_withdraw_go_container);
        withdrawGoName = findView(R.id.earn_withdraw_go_name);
        withdrawGoIcon = findView(R.id.earn_withdraw_go_icon);
        withdrawTip = findView(R.id.earn_withdraw_tip);
        shopButton = findView(R.id.earn_shop_button);
        loadingView = findView(R.id.earn_loading_view);
    }

    @Override
    protected void refreshView() {
        // The back arrow is hidden, but its listener still finishes the activity if it is ever
        // shown.
        titleBar.setLeftVisible(false);
        titleBar.setLeftClickListener(v -> onLeftClick(v));
        // Only pull-down refresh is used; load-more and its footer are turned off.
        refreshView.setFooterVisible(false);
        refreshView.setEnableLoadMore(false);
        refreshView.setOnHeaderRefreshListener(view -> onHeaderRefresh(view));
        detailContainer.setOnClickListener(v -> onDetailClick(v));
        ruleContainer.setOnClickListener(v -> onRuleClick(v));
        newItem.setOnClickListener(v -> onRecruitClick(v));
        saleItem.setOnClickListener(v -> onOrderClick(v));
        familyItem.setOnClickListener(v -> onFamilyClick(v));
        shopButton.setOnClickListener(v -> onShopClick(v));
        // EarningPresenter always returns true here, so the loader shows from setup until a result
        // or an error hides it.
        if (((EarningPresenter)presenter).shouldShowLoading()) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    final void onLeftClick(View v) {
        finishActivity();
    }

    private void onHeaderRefresh(SHPullToRefreshView view) {
        // The loader stays visible until showEarning, showError or onError hides it and completes
        // the header refresh.
        loadingView.setVisibility(View.VISIBLE);
        ((EarningPresenter)presenter).execute();
    }

    final void onDetailClick(View v) {
        Analytics.onEvent("click_commission_detail");
        Navigator.startUrl(activity, UrlBuilder.getCommissionDetailUrl());
    }

    final void onRuleClick(View v) {
        Analytics.onEvent("click_commission_rule");
        new EarnRuleDialog().show(activity.getFragmentManager(), "EarnRuleDialog");
    }
    
    final void onRecruitClick(View v) {
        Analytics.onEvent("commission_recruit");
        Navigator.startUrl(activity, UrlBuilder.getRecruitUrl());
    }

    final void onOrderClick(View v) {
        Analytics.onEvent("commission_order");
        Navigator.startUrl(activity, UrlBuilder.getCommissionOrderUrl());
    }

    final void onFamilyClick(View v) {
        Analytics.onEvent("commission_family");
        Navigator.startUrl(activity, UrlBuilder.getFamilyUrl());
    }

    final void onShopClick(View v) {
        Navigator.startUrl(activity, UrlBuilder.getInviteStatementUrl());
    }

    public void showEarning(EarningResult result) {
        refreshView.completeHeaderRefresh();
        loadingView.setVisibility(View.GONE);
        // A null detail returns early after hiding the loader, so every value already on screen
        // stays as it was.
        int countChildrenShops = result.countChildrenShops;
        EarningResult.ShopCommissionDetailBean shopCommissionDetail = result.shopCommissionDetail;
        if (shopCommissionDetail == null) {
            return;
        }
        double totalCommission = shopCommissionDetail.totalCommission;
        double recruitCommission = shopCommissionDetail.recruitCommission;
        double orderCommission = shopCommissionDetail.orderCommission;
        double freezeCommission = shopCommissionDetail.freezeCommission;
        double currentWithdraw = shopCommissionDetail.currentWithdraw;
        int color = context.getResources().getColor(R.color.grey4);
        // A withdrawable amount under 0.001 counts as zero. The link then opens the withdraw
        // history if there was a withdrawal, and is hidden and disabled otherwise. For example,
        // currentWithdraw 0.0 with hasWithdraw true shows "查看记录".
        if (currentWithdraw < 0.001f) {
            if (result.hasWithdraw) {
                withdrawGoName.setText("查看记录");
                withdrawGoName.setVisibility(View.VISIBLE);
                withdrawGoIcon.setVisibility(View.VISIBLE);
                withdrawGoContainer.setEnabled(true);
                withdrawGoContainer.setOnClickListener(v -> onWithdrawHistoryClick(v));
            } else {
                withdrawGoName.setVisibility(View.GONE);
                withdrawGoIcon.setVisibility(View.GONE);
                withdrawGoContainer.setEnabled(false);
            }
        } else {
            // A positive balance, such as 12.5, turns the link into the withdraw action.
            withdrawGoName.setText("点击提现");
            withdrawGoName.setVisibility(View.VISIBLE);
            withdrawGoIcon.setVisibility(View.VISIBLE);
            withdrawGoContainer.setEnabled(true);
            withdrawGoContainer.setOnClickListener(v -> onWithdrawClick(v));
        }
        
        // With no total commission, the container is disabled even if the branch above enabled it,
        // and the grey color stays in place for the shared recoloring below.
        if (totalCommission < 0.001f) {
            detailContainer.setVisibility(View.GONE);
            totalCircle.setStrokeColor(color);

            withdrawTip.setVisibility(View.GONE);
            
            withdrawGoContainer.setEnabled(false);
        } else {
            color = context.getResources().getColor(R.color.black);
            detailContainer.setVisibility(View.VISIBLE);
            totalCircle.setStrokeColor(context.getResources().getColor(R.color.redPink));

            // The freeze tip appears only when some commission is frozen, with the formatted
            // amount inserted into the string resource.
            if (freezeCommission < 0.001f) {
                withdrawTip.setVisibility(View.GONE);
            } else {
                withdrawTip.setVisibility(View.VISIBLE);
                withdrawTip.setText(context.getString(R.string.earning_freeze_commission_tip, PriceFormatter.format(freezeCommission)));
            }
        }
        // Each item gets false when its figure is zero and true otherwise. For example,
        // countChildrenShops 0 passes false and 3 passes true.
        if (recruitCommission < 0.001f) {
            newItem.setItemDisableWithClick(false);
        } else {
            newItem.setItemDisableWithClick(true);
        }
        if (orderCommission < 0.001f) {
            saleItem.setItemDisableWithClick(false);
        } else {
            saleItem.setItemDisableWithClick(true);
        }
        if (countChildrenShops <= 0) {
            familyItem.setItemDisableWithClick(false);
        } else {
            familyItem.setItemDisableWithClick(true);
        }

        // 统一修改颜色
        totalIncome.setTextColor(color);
        totalIncomeUnit.setTextColor(color);
        withdrawCircle.setStrokeColor(color);
        withdrawMoney.setTextColor(color);
        withdrawMoneyUnit.setTextColor(color);
        withdrawGoIcon.setTextColor(color);

        // Amounts go through PriceFormatter, while the shop count is shown as a plain integer.
        totalIncome.setText(PriceFormatter.format(totalCommission));
        newItem.setTopText(PriceFormatter.format(recruitCommission));
        saleItem.setTopText(PriceFormatter.format(orderCommission));
        familyItem.setTopText(String.valueOf(countChildrenShops));
        withdrawMoney.setText(PriceFormatter.format(currentWithdraw));
    }

    final void onWithdrawHistoryClick(View v) {
        Analytics.onEvent("with_draw_history");
        Navigator.startUrl(activity, UrlBuilder.getWithdrawListUrl());
    }

    private void onWithdrawClick(View v) {
        Analytics.onEvent("with_draw");
        Navigator.startUrl(activity, UrlBuilder.getWithdrawHomeUrl());
    }
    
    /**
     * Factory for the presenter, called by createPresenter; it builds a new EarningPresenter bound
     * to this view.
     */
    protected EarningPresenter initPresenter() {
        return new EarningPresenter(this);
    }

    @Override
    public void onError(int error) {
        super.onError(error);
        refreshView.completeHeaderRefresh();
        loadingView.setVisibility(View.GONE);
        // Error code -1 falls back to onFirstLoad, which redraws from the disk cache or from an
        // empty result.
        if (error == -1) {
            ((EarningPresenter)presenter).onFirstLoad();
        }
    }

    /**
     * Called by the presenter when a response is unsuccessful or has no data; the message is shown
     * as a toast.
     */
    public void showError(String msg) {
        refreshView.completeHeaderRefresh();
        loadingView.setVisibility(View.GONE);
        showToast(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Compares the "earning_rule" entry in DiskCache with the configured commissionStatement
        // on every resume; an empty configured text shows nothing.
        String oldContent = DiskCache.getString("home", "earning_rule", "");
        String content = ConfigStore.getString("commissionStatement");
        if (!TextUtils.isEmpty(content) && !content.equals(oldContent)) {
            // 规则说明内容与缓存不同时弹出规则弹框
            new EarnRuleDialog().show(activity.getFragmentManager(), "EarnRuleDialog");
        }
    }

    @Override
    public ActivityTitleBar getTitleBar() {
        // Returns null until initData has bound the title bar.
        return titleBar;
    }
}
