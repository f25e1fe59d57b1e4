/*
 * Drives the product detail screen: it wires the title bar, a two-page pager and the bottom
 * select, chat, cart and buy buttons, and turns taps into DetailPresenter calls. Data arrives
 * through four event bus subscriptions (detail data, quantity, page index, scroll to top), which
 * bindEvents creates from refreshView and onResume and which onPause and onDestroy drop. Select
 * state changes on tap before the request returns, and the presenter's callbacks confirm or
 * restore it. Cart and buy buttons stay disabled while their request runs, until enableCart or
 * enableBuy is called.
 */
package com.tordero.shop.module.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordero.analytics.Analytics;
import com.tordero.core.event.EventBus;
import com.tordero.core.util.JsonUtils;
import com.tordero.base.util.Logger;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.Navigator;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.base.LifeState;
import com.tordero.shop.common.config.ConfigStore;
import com.tordero.shop.common.constant.ModeConstants;
import com.tordero.shop.common.link.UrlBuilder;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.common.view.ActivityTitleBar;
import com.tordero.shop.common.view.ShopDialog;
import com.tordero.shop.res.AppResources;
import com.tordero.shop.module.detail.entities.DetailH5Info;
import com.tordero.shop.module.detail.event.DetailEvent;
import com.tordero.shop.module.detail.event.DetailIndexEvent;
import com.tordero.shop.module.detail.event.QuantityEvent;
import com.tordero.shop.module.detail.graphic.event.DetailToTopEvent;
import com.tordero.shop.module.detail.home.entities.DetailHomeEntity;
import com.tordero.shop.module.select.event.SelectEvent;
import com.tordero.view.SHIconFontTextView;

import java.util.List;

import rx.Subscription;

public class DetailDelegate extends BaseViewModel {
  
  private ActivityTitleBar titleBar;
  private ViewPager viewPager;
  private LinearLayout selectButton;
  private LinearLayout chatButton;
  private SHIconFontTextView selectIcon;
  private TextView selectText;
  private View cartButton;
  private View buyButton;

  /**
   * Created once in refreshView and reused on later refreshes.
   */
  DetailPagerAdapter pagerAdapter;

  Subscription toTopSubscription;
  Subscription detailSubscription;
  Subscription quantitySubscription;
  Subscription indexSubscription;

  /**
   * Latest detail data from a DetailEvent; null until the first event that carries a home entity.
   */
  DetailHomeEntity homeEntity;
  /**
   * Quantity sent with cart, buy and direct order calls; starts at 1 and is replaced by each
   * QuantityEvent.
   */
  int quantity = 1;

  /**
   * Read from the intent in refreshView; with shopProductId it decides whether a successful select
   * leaves this screen.
   */
  int selectType = ModeConstants.TYPE_THIRD;
  int shopProductId = 0;
  /**
   * Item id from the detail data; stays 0 until a DetailEvent with an item arrives, and is the id
   * used by every select, cart and order call.
   */
  int skuId = 0;
  /**
   * Shown state of the select button; flipped before the request returns and corrected by the
   * presenter callbacks.
   */
  boolean selected = false;

  public DetailDelegate(BaseActivity activity) {
    super(activity);
    // If the id argument matches the skuId of an entry in the detailH5 config list and that entry
    // has a url, a web view on that url replaces this screen and the activity is finished.
    Bundle bundle = getArguments();
    if (bundle == null) {
      return;
    }
    String id = bundle.getString("id");
    if (TextUtils.isEmpty(id)) {
      return;
    }
    // Any missing step (no arguments, empty id, empty config, null or empty list) ends the lookup
    // and leaves the native detail page in place.
    String detailJson = ConfigStore.getString("detailH5");
    if (TextUtils.isEmpty(detailJson)) {
      return;
    }
    List<DetailH5Info> detailH5InfoList = JsonUtils.parseList(detailJson, DetailH5Info.class);
    if (detailH5InfoList == null || detailH5InfoList.size() == 0) {
      return;
    }
    // The first matching entry wins; for id "42" and entries for skuIds 7 and 42, the url of the
    // 42 entry is opened.
    for (DetailH5Info h5Info : detailH5InfoList) {
      if (id.equals(h5Info.skuId) && !TextUtils.isEmpty(h5Info.url)) {
        Intent intent = IntentRouter.getPageIntent(SHActivityType.WEBVIEW);
        intent.putExtra("link", h5Info.url);
        intent.putExtra("right_menu", true);
        intent.putExtra("force", true);
        Navigator.startIntent(activity, intent);
        finishActivity();
        return;
      }
    }
  }

  @Override
  protected BaseRequestPresenter createPresenter() {
    return initPresenter();
  }

  @Override
  public void initData() {
    // Views are looked up here, so the other methods that touch them expect initData to have run
    // first.
    titleBar = (ActivityTitleBar) findView(AppResources.ViewIds.detail_title_bar);
    viewPager = (ViewPager) findView(AppResources.ViewIds.detail_view_pager);
    selectButton = (LinearLayout) findView(AppResources.ViewIds.detail_select_btn);
    chatButton = (LinearLayout) findView(AppResources.ViewIds.detail_chat_btn);
    selectIcon = (SHIconFontTextView) findView(AppResources.ViewIds.detail_select_icon);
    selectText = (TextView) findView(AppResources.ViewIds.detail_select_text);
    cartButton = findView(AppResources.ViewIds.detail_cart);
    buyButton = findView(AppResources.ViewIds.detail_buy);

    // Users without a shop get the chat button instead of the select button; onDetailEvent still
    // attaches a select listener, but the button stays hidden.
    if (!UserPrefs.hasShop()) {
      chatButton.setVisibility(View.VISIBLE);
      selectButton.setVisibility(View.GONE);
      chatButton.setOnClickListener(this::onChatClicked);
    }
  }

  final void onChatClicked(View view) {
    Navigator.startPage(activity, SHActivityType.CHAT);
  }

  @Override
  protected void refreshView() {
    // Missing extras fall back to TYPE_THIRD and 0, the same values the fields start with.
    selectType = activity.getIntent().getIntExtra("selectType", ModeConstants.TYPE_THIRD);
    shopProductId = activity.getIntent().getIntExtra("shopProductId", 0);
    // 设置titleBar的操作
    titleBar.setRightIcon("&#xe637;");
    titleBar.setRightPressedIcon("&#xe637;");
    titleBar.setRightNormalIconColor(context.getResources().getColor(AppResources.ColorIds.white));
    titleBar.setRightPressedIconColor(context.getResources().getColor(AppResources.ColorIds.white));
    titleBar.setRightVisible(true);

    titleBar.setRightClickListener(this::onHomeClicked);
    titleBar.setLeftClickListener(this::onBackClicked);

    // Both pages receive the screen's own argument bundle through this adapter.
    if (pagerAdapter == null) {
      pagerAdapter = new DetailPagerAdapter(activity.getSupportFragmentManager(), getArguments());
    }
    viewPager.setAdapter(pagerAdapter);

    bindEvents();
  }


  final void onHomeClicked(View view) {
    Analytics.onEvent("detail_to_home");
    Intent intent = IntentRouter.getPageIntent(SHActivityType.MAIN);
    intent.putExtra("t", 0);
    Navigator.startIntent(activity, intent);
    // The detail screen is closed after the main page has been started.
    activity.finish();
  }

  private void onBackClicked(View view) {
    // Back from the second page returns to the first page; only on the first page does it close
    // the activity.
    if (viewPager.getCurrentItem() > 0) {
      viewPager.setCurrentItem(0);
    } else {
      activity.finish();
    }
  }

  protected DetailPresenter initPresenter() {
    return new DetailPresenter(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    unsubscribe(toTopSubscription);
    unsubscribe(indexSubscription);
    unsubscribe(detailSubscription);
    unsubscribe(quantitySubscription);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Dropping all four subscriptions on pause keeps events from reaching the views while the
    // screen is in the background; onResume binds them again.
    unsubscribe(toTopSubscription);
    unsubscribe(indexSubscription);
    unsubscribe(detailSubscription);
    unsubscribe(quantitySubscription);
  }

  @Override
  public void onResume() {
    super.onResume();
    bindEvents();
  }

  @Override
  public boolean consumeBackPressed() {
    if (viewPager.getCurrentItem() > 0) {
      viewPager.setCurrentItem(0);
    } else {
      activity.finish();
    }
    // Always reports the back press as handled, since both branches act on it.
    return true;
  }

  private void bindEvents() {
    // Each subscription is made only when absent or already unsubscribed, so refreshView and
    // onResume can both call this without stacking listeners.
    if ((toTopSubscription == null || toTopSubscription.isUnsubscribed())) {
      // Errors on the to-top and detail streams are swallowed, while quantity and index stream
      // errors are logged.
      toTopSubscription = EventBus.getInstance().subscribe(DetailToTopEvent.class, event -> onToTopEvent((DetailToTopEvent) event), error -> ignoreError((Throwable) error));
    }
    if ((detailSubscription == null || detailSubscription.isUnsubscribed())) {
      detailSubscription = EventBus.getInstance().subscribe(DetailEvent.class, event -> onDetailEvent((DetailEvent) event), error -> ignoreDetailError((Throwable) error));
    }
    if ((quantitySubscription == null || quantitySubscription.isUnsubscribed())) {
      quantitySubscription = EventBus.getInstance().subscribe(QuantityEvent.class, event -> onQuantityEvent((QuantityEvent) event), error -> logQuantityError((Throwable) error));
    }
    if ((indexSubscription == null || indexSubscription.isUnsubscribed())) {
      indexSubscription = EventBus.getInstance().subscribe(DetailIndexEvent.class, event -> onIndexEvent((DetailIndexEvent) event), error -> logIndexError((Throwable) error));
    }
  }

  void onToTopEvent(DetailToTopEvent event) {
    // Moves only when not already on the first page.
    if (viewPager.getCurrentItem() > 0) {
      viewPager.setCurrentItem(0);
    }
  }

  static void ignoreError(Throwable ignored) {
  }

  void onDetailEvent(DetailEvent event) {
    // An event without home data can only update the select state from its basic info; with
    // neither, it is ignored.
    if (event.detailHomeEntity == null) {
      if (event.detailBasicInfo != null) {
        updateSelectState(event.detailBasicInfo.selected);
      }
      return;
    }
    // 更新界面数据
    homeEntity = event.detailHomeEntity;
    // shopId is kept as a local, so each button listener holds the shop from the event that set
    // it, while skuId and quantity are read from the fields at click time.
    int shopId = homeEntity.shopId;
    selected = homeEntity.isSelect;
    updateSelectState(selected);
    // Without an item, the select state is shown, but skuId and the button listeners keep whatever
    // earlier events set.
    if (homeEntity.item == null) {
      return;
    }

    skuId = homeEntity.item.id;

    // 代选款的挑选事件
    selectButton.setOnClickListener(this::onSelectClicked);
    // 更新底部按钮
    if (homeEntity.item.isHaiTao) {
      // Items with isHaiTao hide the cart, and buy goes straight to the order page; other items
      // show the cart and use the cart and buy-now requests.
      cartButton.setVisibility(View.GONE);
      buyButton.setOnClickListener(view -> onBuyHaitaoClicked(shopId, view));
    } else {
      cartButton.setVisibility(View.VISIBLE);
      cartButton.setOnClickListener(view -> onAddToCartClicked(shopId, view));
      buyButton.setOnClickListener(view -> onBuyClicked(shopId, view));
    }
  }

  void onSelectClicked(View view) {
    // The label flips at once and the request follows; the presenter either confirms it or calls
    // back to restore the previous state.
    if (selected) {
      selected = false;
      updateSelectState(selected);
      Analytics.onEvent("detail_unselect");
      ((DetailPresenter) presenter).requestUnselect(skuId);
    } else {
      selected = true;
      updateSelectState(selected);
      Analytics.onEvent("detail_add_goods");
      ((DetailPresenter) presenter).requestSelect(skuId, selectType, shopProductId);
    }
  }

  private void onBuyHaitaoClicked(int shopId, View view) {
    Analytics.onEvent("buy_haitao");
    // Goes straight to the order confirmation page with no request, so the buy button is not
    // disabled here.
    openShopInfo(skuId, shopId, quantity);
  }

  /**
   * The cart button is disabled before the request and is enabled again by enableCart, which the
   * presenter calls on success, failure and network error.
   */
  private void onAddToCartClicked(int shopId, View view) {
    Analytics.onEvent("click_add_to_cart");
    // 防止连击
    cartButton.setEnabled(false);
    ((DetailPresenter) presenter).requestAddToCart(skuId, shopId, quantity);
  }

  /**
   * The buy button is disabled before the request and is enabled again by enableBuy in every
   * presenter outcome.
   */
  final void onBuyClicked(int shopId, View view) {
    Analytics.onEvent("click_buy");
    // 防止连击
    buyButton.setEnabled(false);
    ((DetailPresenter) presenter).requestBuyNow(skuId, shopId, quantity);
  }

  static void ignoreDetailError(Throwable ignored) {
  }

  void onQuantityEvent(QuantityEvent event) {
    // Taken as is, with no range check.
    quantity = event.quantity;
  }

  static void logQuantityError(Throwable throwable) {
    Logger.error(throwable);
  }

  private void onIndexEvent(DetailIndexEvent event) {
    // The index comes straight from the event; the pager has two pages.
    viewPager.setCurrentItem(event.index);
  }

  static void logIndexError(Throwable throwable) {
    Logger.error(throwable);
  }

  private void openShopInfo(int skuId, int shopId, int quantity) {
    // Pairs the sku once with the shop and once with the quantity; skuId 12, shopId 3 and quantity
    // 2 append ?shopInfos=12:3&itemInfos=12:2 to the confirm order URL.
    Navigator.startUrl(activity, UrlBuilder.getConfirmOrderUrl() + "?shopInfos=" + skuId + ":" + shopId + "&itemInfos=" + skuId + ":" + quantity);
  }

  private void updateSelectState(boolean selected) {
    // Selected items get the grey icon and label, unselected ones the black icon and label.
    if (selected) {
      selectIcon.setText(Html.fromHtml("&#xe60b;"));
      selectIcon.setTextColor(context.getResources().getColor(AppResources.ColorIds.grey5));
      selectText.setText("已上架");
      selectText.setTextColor(context.getResources().getColor(AppResources.ColorIds.grey5));
    } else {
      selectIcon.setText(Html.fromHtml("&#xe617;"));
      selectIcon.setTextColor(context.getResources().getColor(AppResources.ColorIds.black));
      selectText.setText("待上架");
      selectText.setTextColor(context.getResources().getColor(AppResources.ColorIds.black));
    }
  }

  protected void showAddedDialog() {
    // A cart response that arrives after the user has left, or while the activity is not resumed,
    // gets no dialog.
    if (activity.isFinishing() || activity.getLifeState() != LifeState.RESUMED) {
      return;
    }
    final ShopDialog dialog = new ShopDialog();
    dialog.setTitle("已加入购物车");
    dialog.setLeftText("继续逛逛");
    dialog.setRightText("去结算");
    dialog.setLeftClickListener(view -> {
          Analytics.onEvent("added_to_continue");
          dialog.dismissAllowingStateLoss();
        })
        .setRightClickListener(view -> {
          Analytics.onEvent("added_to_cart");
          dialog.dismissAllowingStateLoss();
          Navigator.startUrl(activity, UrlBuilder.getShopCartUrl());
        })
        .showSafely(activity);
  }

  public void goToCart() {
    Navigator.startUrl(activity, UrlBuilder.getShopCartUrl());
  }

  /**
   * The global SelectEvent tells other screens about the select, with the current skuId.
   */
  public void onSelectSuccess() {
    // 发送全局的选款成功通知
    EventBus.getInstance().post(new SelectEvent(true, skuId));
    selected = true;
    updateSelectState(selected);
    // With the defaults (TYPE_THIRD and no shopProductId), the user stays here; any other type or
    // a positive shopProductId opens the shop page and closes this one, so TYPE_THIRD with
    // shopProductId 5 still leaves.
    if (selectType != ModeConstants.TYPE_THIRD || shopProductId > 0) {
      Intent intent = IntentRouter.getPageIntent(SHActivityType.SHOP);
      activity.startActivity(intent);
      finishActivity();
    }
  }

  /**
   * Called with the server message for a rejected select and with null for a network error; either
   * way, the tapped select is undone.
   */
  public void onSelectFailed(String msg) {
    if (!TextUtils.isEmpty(msg)) {
      showToast(msg);
    }
    selected = false;
    updateSelectState(selected);
  }

  public void onUnselectSuccess() {
    // 发送全局的取消选款通知
    EventBus.getInstance().post(new SelectEvent(false, skuId));
    selected = false;
    updateSelectState(selected);
  }

  /**
   * The unselect callbacks also call this when unselecting fails, which restores the selected
   * state that onSelectClicked cleared and shows the server message, if there is one.
   */
  public void onAddSuccess(String msg) {
    if (!TextUtils.isEmpty(msg)) {
      showToast(msg);
    }
    selected = true;
    updateSelectState(selected);
  }

  /**
   * Undoes the disable from onAddToCartClicked after every cart response or error.
   */
  public void enableCart() {
    cartButton.setEnabled(true);
  }


  public void enableBuy() {
    buyButton.setEnabled(true);
  }
}
