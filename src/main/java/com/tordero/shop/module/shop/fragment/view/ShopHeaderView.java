/*
 * Builds and fills the shop home header. The constructor inflates the layout, caches its child
 * views and wires the brand-grid and empty-list clicks. bind then pushes each ShopResult into the
 * banner carousel, the best-seller and newest product cards, the shop avatar and the brand grid.
 * Each product card either shows its product and opens the detail page on tap, or, when the
 * product is absent, shows an empty placeholder to users who have a shop. Clicks start screens
 * through IntentRouter page intents on the held Activity, and the last shown products remain
 * readable as PlaceInfo objects.
 */
package com.tordero.shop.module.shop.fragment.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordero.analytics.Analytics;
import com.tordero.shop.common.util.PriceFormatter;
import com.tordero.convenientbanner.ConvenientBanner;
import com.tordero.image.SHCircleImageView;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.Navigator;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.constant.ModeConstants;
import com.tordero.shop.common.goods.PlaceInfo;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.common.view.BannerImageHolder;
import com.tordero.shop.common.view.ExpandGridView;
import com.tordero.shop.module.shop.fragment.adapter.BrandAdapter;
import com.tordero.shop.module.shop.fragment.entities.ShopResult;
import com.tordero.shop.resources3.R2;

import java.util.ArrayList;
import java.util.List;

public class ShopHeaderView {
    /**
     * Application context, used for inflating and for building the banner holder and brand
     * adapter; screens are always started through activity instead.
     */
    Context context;
    Activity activity;
    View headerView;
    private ConvenientBanner banner;
    /**
     * A single holder that getBanner returns for every banner page; updateBanners sets its item
     * click listener on each bind.
     */
    BannerImageHolder bannerImageView;
    private RelativeLayout bestSellerContainer;
    private View bestSellerEdit;
    private LinearLayout bestSellerContent;
    private SHCircleImageView bestSellerImage;
    private TextView bestSellerDiscount, bestSellerPrice, bestSellerName;
    private BestNewEmptyView bestSellerEmpty;
    private RelativeLayout newestContainer;
    private View newestEdit;
    private LinearLayout newestContent;
    private SHCircleImageView newestImage;
    private TextView newestDiscount, newestPrice, newestName;
    private BestNewEmptyView newestEmpty;
    private SHCircleImageView avatar;
    private ExpandGridView brandGridView;
    private BrandAdapter brandAdapter;
    /**
     * Brands from the latest bind; onBrandClick indexes this list by grid position, so it has to
     * match the adapter's items.
     */
    private List<ShopResult.HotBrandsBean> hotBrands;
    private LinearLayout shopListEmpty;
    /**
     * The last best-seller product, repacked by updateBestSeller. It stays from an earlier bind
     * when a later result has none, and it is null before any product arrives.
     */
    PlaceInfo treasureProduct;
    PlaceInfo newProduct;
    /**
     * The layout is inflated with no parent, so whoever calls getHeaderView must attach it.
     * Listeners are bound after bindViews because they need the views it looks up.
     */
    public ShopHeaderView(Activity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        headerView = View.inflate(context, R2.Layout.shop_fragment_header, null);
        bindViews(headerView);
        bindListeners();
    }

    private void bindViews(View headerView) {
        // Each ID must exist in shop_fragment_header; a missing one leaves a null field that fails
        // on first use.
        banner = (ConvenientBanner) headerView.findViewById(R2.Id.home_banner);
        bestSellerContainer = (RelativeLayout) headerView.findViewById(R2.Id.home_best_seller_container);
        bestSellerEdit = headerView.findViewById(R2.Id.home_best_seller_edit);
        bestSellerContent = (LinearLayout) headerView.findViewById(R2.Id.home_best_seller_content);
        bestSellerImage = (SHCircleImageView) headerView.findViewById(R2.Id.home_best_seller_img);
        bestSellerDiscount = (TextView) headerView.findViewById(R2.Id.home_best_seller_discount);
        bestSellerPrice = (TextView) headerView.findViewById(R2.Id.home_best_seller_price);
        bestSellerName = (TextView) headerView.findViewById(R2.Id.home_best_seller_name);
        bestSellerEmpty = (BestNewEmptyView) headerView.findViewById(R2.Id.home_best_seller_empty);
        newestContainer = (RelativeLayout) headerView.findViewById(R2.Id.home_newest_container);
        newestEdit = headerView.findViewById(R2.Id.home_newest_edit);
        newestContent = (LinearLayout) headerView.findViewById(R2.Id.home_newest_content);
        newestImage = (SHCircleImageView) headerView.findViewById(R2.Id.home_newest_img);
        newestDiscount = (TextView) headerView.findViewById(R2.Id.home_newest_discount);
        newestPrice = (TextView) headerView.findViewById(R2.Id.home_newest_price);
        newestName = (TextView) headerView.findViewById(R2.Id.home_newest_name);
        newestEmpty = (BestNewEmptyView) headerView.findViewById(R2.Id.home_newest_empty);
        avatar = (SHCircleImageView) headerView.findViewById(R2.Id.home_avatar);
        brandGridView = (ExpandGridView) headerView.findViewById(R2.Id.home_brand_grid_view);
        shopListEmpty = (LinearLayout) headerView.findViewById(R2.Id.home_shop_list_empty);

        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        bannerImageView = new BannerImageHolder(context, 185);
        bannerImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The page factory returns the same bannerImageView every time, so all banner pages share
        // one holder and one click listener.
        banner.setPages(()->{return getBanner();}, null);
    }
    
    final Object getBanner() {
        return bannerImageView;
    }

    private void bindListeners() {
        //品牌点击事件
        brandGridView.setOnItemClickListener((parent, view, position, id) -> {
            onBrandClick(parent, view, position, id);
        });
        // Tapping the empty shop-list prompt opens the category page.
        shopListEmpty.setOnClickListener((v) -> {
            onOpenCategory(v);
        });
    }

    private void onBrandClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored while no brands are loaded. Otherwise search opens with the tapped
        // brand's brandZhName as the brandName extra.
        if (hotBrands != null && hotBrands.size() > 0) {
            Intent intent = IntentRouter.getPageIntent(SHActivityType.SEARCH);
            intent.putExtra("brandName", hotBrands.get(position).brandZhName);
            activity.startActivity(intent);
            Analytics.onEvent("home_click_brand");
        }
    }

    private void onOpenCategory(View v) {
        Intent intent = IntentRouter.getPageIntent(SHActivityType.CATEGORY);
        activity.startActivity(intent);
    }

    private void updateBrands(ShopResult shopResult) {
        hotBrands = shopResult.hotBrands;
        if (hotBrands != null && hotBrands.size() > 0) {
            // The adapter is created on the first non-empty result and reused afterwards with the
            // new list swapped in. An empty or null list hides the grid but keeps the old adapter.
            if (brandAdapter == null) {
                brandAdapter = new BrandAdapter(context, hotBrands);
                brandGridView.setAdapter(brandAdapter);
            } else {
                brandAdapter.setItems(hotBrands);
                brandAdapter.notifyDataSetChanged();
            }
            brandGridView.setVisibility(View.VISIBLE);
        } else {
            brandGridView.setVisibility(View.GONE);
        }
    }

    private void updateBanners(ShopResult shopResult) {
        // Image and link URLs are filled in parallel, so a banner's index maps to its link in
        // onBannerClick. A null banner list yields empty lists.
        List<String> imageUrls = new ArrayList<>();
        final List<String> linkUrls = new ArrayList<>();

        List<ShopResult.BannersBean> bannersBeans = shopResult.banners;
        if (bannersBeans != null) {
            for (ShopResult.BannersBean bean : bannersBeans) {
                imageUrls.add(bean.imageUrl);
                linkUrls.add(bean.linkUrl);
            }
        }
        banner.setItems(imageUrls);
        //imageUrls.size() == 1 显示非循环
        if (imageUrls.size() == 1) {
            banner.setManualPageable(false);
            banner.setCanLoop(false);
            banner.stopTurning();
        } else {
            banner.setManualPageable(true);
            //小圆点
            banner.setPageIndicator(new int[]{R2.Drawable.home_banner_point_normal, R2.Drawable.home_banner_point_select});
            banner.setCanLoop(true);
            //滚动间隔
            banner.startTurning(3000L);
        }
        
        // Both the page listener and the click listener are set again on every bind; the click
        // lambda captures this bind's linkUrls.
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Analytics.onEvent("home_banner_scroll");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        bannerImageView.setOnItemClickListener((view, position, data) -> {
            onBannerClick(linkUrls, view, position, data);
        });
    }

    private void onBannerClick(List<String> linkUrls, View view, int position, String data) {
        // Event names are one-based, so a tap on the banner at position 0 logs
        // home_click_banner_1.
        Analytics.onEvent("home_click_banner_" + (position + 1));
        // Nothing happens for a position past the end of the link list or for a blank link.
        if (linkUrls != null && linkUrls.size() > position) {
            String link = linkUrls.get(position);
            if (!TextUtils.isEmpty(link)) {
                link = link.trim();
                // An app link ending in the category page name reopens the main screen with t=0
                // and finishes this activity. Any other link opens in a web view.
                if (IntentRouter.isAppLink(link) && link.endsWith(SHActivityType.CATEGORY.toString())) {
                    Intent intent = IntentRouter.getPageIntent(SHActivityType.MAIN);
                    intent.putExtra("t", 0);
                    Navigator.startIntent(activity, intent);
                    activity.finish();
                } else {
                    Navigator.openWebViewInActivity(activity, linkUrls.get(position), true);
                }
            }
        }
    }

    private void updateBestSeller(ShopResult shopResult) {
        final ShopResult.TreasureProductBean treasureProduct = shopResult.treasureProduct;
        // The edit click is bound before the null check, so with no product it still sends
        // shopProductId 0, although the edit button is hidden in that case.
        int id = treasureProduct == null ? 0 : treasureProduct.shopProductId;
        bestSellerEdit.setOnClickListener((v) -> {
            onEditBestSeller(id, v);
        });
        if (treasureProduct != null) {
            bestSellerEdit.setVisibility(View.VISIBLE);
            bestSellerContent.setVisibility(View.VISIBLE);
            bestSellerEmpty.setVisibility(View.GONE);
            // The product is repacked into PlaceInfo fields: image goes to name, productName to
            // address, price to latitude and originalPrice to longitude. getTreasureProduct
            // exposes the result.
            PlaceInfo placeInfo = new PlaceInfo();
            placeInfo.name = treasureProduct.image;
            placeInfo.address = treasureProduct.productName;
            placeInfo.latitude = treasureProduct.price;
            placeInfo.longitude = treasureProduct.originalPrice;
            this.treasureProduct = placeInfo;
            bestSellerImage.setImageUrl(treasureProduct.image);
            bestSellerDiscount.setText(treasureProduct.discount);
            // The price text is the yuan sign followed by PriceFormatter's output for price.
            bestSellerPrice.setText("¥" + PriceFormatter.format(treasureProduct.price));
            bestSellerName.setText(treasureProduct.productName);
            bestSellerContainer.setOnClickListener((v) -> {
                onTreasureClick(treasureProduct, v);
            });
        } else {
            bestSellerEdit.setVisibility(View.GONE);
            bestSellerContent.setVisibility(View.GONE);
            // The empty placeholder appears only for users who have a shop; otherwise its
            // visibility is left as it was.
            if (UserPrefs.hasShop()) {
                bestSellerEmpty.setVisibility(View.VISIBLE);
                bestSellerEmpty.setOnClickListener((v) -> {
                    onOpenHottest(v);
                });
            }
        }
        // This runs after both branches, so users without a shop never see the edit button, even
        // when a product is shown.
        if (!UserPrefs.hasShop()) {
            bestSellerEdit.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the category page in TYPE_FIRST select mode with the current shopProductId (0 when
     * none), then logs the edit event.
     */
    final void onEditBestSeller(int id, View v) {
        Intent intent = IntentRouter.getPageIntent(SHActivityType.CATEGORY);
        intent.putExtra("selectType", ModeConstants.TYPE_FIRST);
        intent.putExtra("shopProductId", id);
        activity.startActivity(intent);
        Analytics.onEvent("home_edit_hottest");
    }

    /**
     * Numeric id and prices are sent as strings, with selected set to true, for the detail page.
     */
    private void onTreasureClick(ShopResult.TreasureProductBean treasureProduct, View v) {
        Analytics.onEvent("shop_to_detail");
        Intent intent = IntentRouter.getPageIntent(SHActivityType.DETAIL);
        intent.putExtra("id", String.valueOf(treasureProduct.id));
        intent.putExtra("price", String.valueOf(treasureProduct.price));
        intent.putExtra("title", treasureProduct.title);
        intent.putExtra("brand", treasureProduct.brand);
        intent.putExtra("originalPrice", String.valueOf(treasureProduct.originalPrice));
        intent.putExtra("image", treasureProduct.image);
        intent.putExtra("discount", treasureProduct.discount);
        intent.putExtra("selected", true);
        activity.startActivity(intent);
    }

    /**
     * Opens the same category page as the edit button, but without a shopProductId extra.
     */
    private void onOpenHottest(View v) {
        Intent intent = IntentRouter.getPageIntent(SHActivityType.CATEGORY);
        intent.putExtra("selectType", ModeConstants.TYPE_FIRST);
        activity.startActivity(intent);
    }

    /**
     * Follows the same steps as updateBestSeller, applied to the newest views and its own edit and
     * empty handlers.
     */
    private void updateNewest(ShopResult shopResult) {
        final ShopResult.NewProductBean newProduct = shopResult.newProduct;
        int id = newProduct == null ? 0 : newProduct.shopProductId;
        newestEdit.setOnClickListener((v) -> {
            onEditNewest(id, v);
        });
        if (newProduct != null) {
            newestEdit.setVisibility(View.VISIBLE);
            newestContent.setVisibility(View.VISIBLE);
            newestEmpty.setVisibility(View.GONE);

            PlaceInfo placeInfo = new PlaceInfo();
            placeInfo.name = newProduct.image;
            placeInfo.address = newProduct.productName;
            placeInfo.latitude = newProduct.price;
            placeInfo.longitude = newProduct.originalPrice;
            // Kept for getNewProduct, with the same field packing as the best-seller card.
            this.newProduct = placeInfo;

            newestImage.setImageUrl(newProduct.image);
            newestDiscount.setText(newProduct.discount);
            newestPrice.setText("¥" + PriceFormatter.format(newProduct.price));
            newestName.setText(newProduct.productName);
            newestContainer.setOnClickListener((v) -> {
                onNewestClick(newProduct, v);
            });
        } else {
            newestEdit.setVisibility(View.GONE);
            newestContent.setVisibility(View.GONE);
            if (UserPrefs.hasShop()) {
                newestEmpty.setVisibility(View.VISIBLE);
                newestEmpty.setOnClickListener((v) -> {
                    onOpenNewest(v);
                });
            }
        }
        if (!UserPrefs.hasShop()) {
            newestEdit.setVisibility(View.GONE);
        }
    }

    /**
     * Differs from onEditBestSeller only in the TYPE_SECOND select mode and the logged event name.
     */
    private void onEditNewest(int id, View v) {
        Intent intent = IntentRouter.getPageIntent(SHActivityType.CATEGORY);
        intent.putExtra("selectType", ModeConstants.TYPE_SECOND);
        intent.putExtra("shopProductId", id);
        activity.startActivity(intent);
        Analytics.onEvent("home_edit_newest");
    }

    /**
     * Sends the same detail extras as onTreasureClick, read from the newest product.
     */
    private void onNewestClick(ShopResult.NewProductBean newProduct, View v) {
        Analytics.onEvent("shop_to_detail");
        Intent intent = IntentRouter.getPageIntent(SHActivityType.DETAIL);
        intent.putExtra("id", String.valueOf(newProduct.id));
        intent.putExtra("price", String.valueOf(newProduct.price));
        intent.putExtra("title", newProduct.title);
        intent.putExtra("brand", newProduct.brand);
        intent.putExtra("originalPrice", String.valueOf(newProduct.originalPrice));
        intent.putExtra("image", newProduct.image);
        intent.putExtra("discount", newProduct.discount);
        intent.putExtra("selected", true);
        activity.startActivity(intent);
    }

    /**
     * Same as onOpenHottest, but with the TYPE_SECOND select mode.
     */
    private void onOpenNewest(View v) {
        Intent intent = IntentRouter.getPageIntent(SHActivityType.CATEGORY);
        intent.putExtra("selectType", ModeConstants.TYPE_SECOND);
        activity.startActivity(intent);
    }

    /**
     * Null until a bind carries a best-seller product.
     */
    public PlaceInfo getTreasureProduct() {
        return treasureProduct;
    }

    /**
     * Null until a bind carries a newest product.
     */
    public PlaceInfo getNewProduct() {
        return newProduct;
    }

    public View getHeaderView() {
        return headerView;
    }


    /**
     * Call this after construction, once per result; shopResult itself must be non-null. The
     * avatar is updated only when the result carries a shop, and otherwise keeps its earlier
     * image.
     */
    public void bind(ShopResult shopResult) {
        updateBanners(shopResult);
        updateBestSeller(shopResult);
        updateNewest(shopResult);
        if (shopResult.shop != null)
        avatar.setImageUrl(shopResult.shop.headImage);
        updateBrands(shopResult);
    }

    public void setShopListEmptyVisible(boolean visible) {
        // The empty-list prompt shows only when it is requested and the user has a shop; every
        // other case hides it.
        if (visible && UserPrefs.hasShop()) {
            shopListEmpty.setVisibility(View.VISIBLE);
        } else {
            shopListEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * The banner's destroy is called here. On the next bind, updateBanners calls startTurning
     * again unless exactly one image is present.
     */
    public void pauseBanner() {
        banner.destroy();
    }
}
