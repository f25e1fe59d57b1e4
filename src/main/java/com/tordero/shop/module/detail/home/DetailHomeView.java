/*
 * Drives the product detail home screen. initData binds the views and wires the banner, share and
 * quantity buttons, and refreshView relies on those bindings. refreshView subscribes to event-bus
 * streams and fills a quick preview from the fragment arguments. showDetail, which loadFromCache
 * also calls, replaces the preview with a full DetailHomeEntity. It sets the entity, inventory,
 * purchaseLimit, skuId and loaded fields that the share and quantity handlers read, and rebuilds
 * the spec tags, comments and recommendations. Choosing another spec tag updates skuId, shows any
 * cached copy, then asks the DetailHomeLoader presenter for fresh data; onDestroy releases the
 * subscriptions.
 */
package com.tordero.shop.module.detail.home;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tordero.analytics.Analytics;
import com.tordero.core.event.EventBus;
import com.tordero.core.cache.DiskCache;
import com.tordero.core.util.DensityUtil;
import com.tordero.core.util.JsonUtils;
import com.tordero.shop.common.util.PriceFormatter;
import com.tordero.convenientbanner.ConvenientBanner;
import com.tordero.image.SHCircleImageView;
import com.tordero.image.SHImageView;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.Navigator;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.config.ConfigStore;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.common.util.FormatUtils;
import com.tordero.shop.common.view.BannerImageHolder;
import com.tordero.shop.common.view.CircleView;
import com.tordero.shop.common.view.LoadingView;
import com.tordero.shop.common.view.ShopIconView;
import com.tordero.shop.res.R;
import com.tordero.shop.module.detail.entities.DetailBasicInfo;
import com.tordero.shop.module.detail.event.BottomEvent;
import com.tordero.shop.module.detail.event.DetailEvent;
import com.tordero.shop.module.detail.event.DetailIndexEvent;
import com.tordero.shop.module.detail.event.QuantityEvent;
import com.tordero.shop.module.detail.graphic.description.event.DetailDesEvent;
import com.tordero.shop.module.detail.graphic.event.DetailRefreshEvent;
import com.tordero.shop.module.detail.graphic.event.DetailToTopEvent;
import com.tordero.shop.module.detail.home.entities.DetailHomeEntity;
import com.tordero.shop.module.detail.view.ImageBrowseDialog;
import com.tordero.shop.module.select.event.SelectEvent;
import com.tordero.view.SHAutoWrappedViewGroup;
import com.tordero.view.SHIconFontTextView;
import com.tordero.view.SHTagView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 商品详情首页
 */
public class DetailHomeView extends BaseViewModel{
	private ConvenientBanner banner;
	private LinearLayout typeIconContainer;
	private TextView typeIcon;
	private SHImageView brandImage;
	/**
	 * Hidden in initData when the user has no shop; commissionCircle and addedTip are still
	 * updated regardless.
	 */
	View commissionContainer;
	private CircleView commissionCircle;
	private TextView commissionText;
	private TextView addedTip;
	private SHImageView countryFlag;
	private TextView title;
	private TextView price;
	private TextView originalPrice;
	private TextView discount;
	private ShopIconView shareIcon;
	private TextView tagTip;
	private SHAutoWrappedViewGroup tagGroup;
	private View haitaoLine;
	private LinearLayout haitaoService;
	private RelativeLayout deleteContainer;
	private TextView quantityText;
	private RelativeLayout addContainer;
	private TextView haitaoLimit;
	private View commentLayout;
	private TextView commentNumber;
	private LinearLayout commentContainer;
	private TextView commentAll;
	private TextView commentEmpty;
	private View recommendLine;
	private TextView recommendTitle;
	private LinearLayout recommendContainer;
	private LoadingView loadingView;
	private ScrollView scrollView;
	private LinearLayout skuContainer;
	private SHIconFontTextView bottomIcon;
	private TextView bottomText;

	/**
	 * Single holder handed to the banner for every page; its click listener is replaced whenever
	 * the image list changes, so taps always browse the list currently shown.
	 */
	BannerImageHolder imageBrowser;

	/**
	 * Starts as the "id" argument, becomes the loaded item's id in showDetail and the chosen tag's
	 * id in selectSku; shareDetail parses it with Integer.valueOf, so it must hold an integer
	 * string by then.
	 */
	String skuId;
	/**
	 * Null until showDetail runs; the quantity buttons do nothing while it is null.
	 */
	DetailHomeEntity entity;

	/**
	 * Released in onDestroy.
	 */
	Subscription detailToTopSubscription;
	Subscription selectSubscription;
	Subscription bottomSubscription;

	/**
	 * Kept at 1 or more by decreaseQuantity and capped at inventory by increaseQuantity.
	 */
	int quantity = 1;
	/**
	 * Zero until showDetail copies the item's inventory, so increaseQuantity clamps quantity to 0
	 * before data loads only if entity were already set.
	 */
	int inventory = 0;
	/**
	 * Zero means no per-order limit: the limit label is hidden and increaseQuantity skips the cap.
	 */
	int purchaseLimit = 0;

	/**
	 * Set only by showDetail; shareDetail refuses to share until it is true because it reads
	 * entity.
	 */
	boolean loaded = false;
	/**
	 * selectSku casts presenter to DetailHomeLoader, so whatever initPresenter returns must stay
	 * that type.
	 */
	@Override
	protected BaseRequestPresenter createPresenter() {
		return initPresenter();
	}

	@Override
	public void initData() {
		banner = (ConvenientBanner) findView(R.id.detail_banner);
		typeIconContainer = (LinearLayout) findView(R.id.detail_type_icon_container);
		typeIcon = (TextView) findView(R.id.detail_type_icon);
		brandImage = (SHImageView) findView(R.id.detail_brand_image);
		commissionContainer = findView(R.id.detail_commission_container);
		commissionCircle = (CircleView) findView(R.id.detail_commission_circle);
		commissionText = (TextView) findView(R.id.detail_commission);
		addedTip = (TextView) findView(R.id.detail_added_tip);
		countryFlag = (SHImageView) findView(R.id.detail_home_country_flag);
		title = (TextView) findView(R.id.detail_title);
		price = (TextView) findView(R.id.detail_price);
		originalPrice = (TextView) findView(R.id.detail_original_price);
		discount = (TextView) findView(R.id.detail_discount);
		shareIcon = (ShopIconView) findView(R.id.detail_home_share);
		tagTip = (TextView) findView(R.id.detail_tag_tip);
		tagGroup = (SHAutoWrappedViewGroup) findView(R.id.detail_tag_group);
		haitaoLine = findView(R.id.detail_home_haitao_line);
		haitaoService = (LinearLayout) findView(R.id.detail_home_haitao_service);
		deleteContainer = (RelativeLayout) findView(R.id.detail_del_container);
		quantityText = (TextView) findView(R.id.detail_quantity);
		addContainer = (RelativeLayout) findView(R.id.detail_add_container);
		haitaoLimit = (TextView) findView(R.id.detail_home_haitao_limit);
		commentLayout = findView(R.id.detail_comment_layout);
		commentNumber = (TextView) findView(R.id.detail_comment_number);
		commentContainer = (LinearLayout) findView(R.id.detail_comment_container);
		commentAll = (TextView) findView(R.id.detail_comment_all);
		commentEmpty = (TextView) findView(R.id.detail_comment_empty);
		recommendLine = findView(R.id.detail_recommend_line);
		recommendTitle = (TextView) findView(R.id.detail_recommend_title);
		recommendContainer = (LinearLayout) findView(R.id.detail_recommend_container);
		loadingView = (LoadingView) findView(R.id.detail_loading);
		scrollView = (ScrollView) findView(R.id.detail_home_scroll_view);
		skuContainer = (LinearLayout) findView(R.id.detail_tag_sku_container);
		bottomIcon = (SHIconFontTextView) findView(R.id.detail_home_bottom_icon);
		bottomText = (TextView) findView(R.id.detail_home_bottom_text);

		title.setTextIsSelectable(true);
		banner.setManualPageable(true);
		banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
		banner.setCanLoop(false);
		banner.setRightIndicator(true);
		imageBrowser = new BannerImageHolder(context, 200);

		// The page factory returns the same imageBrowser instance each time rather than creating a
		// holder per page.
		banner.setPages(() -> getImageBrowser(), null);

		banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int i) {
				Analytics.onEvent("detail_banner_scroll");
				// swiping past the last image switches to the graphic detail page
				if (i == banner.getCount()) {
					Analytics.onEvent("detail_left_to_graphic");
					EventBus.getInstance().post(new DetailIndexEvent(1));
				}
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
		// Draws the pre-discount price with a strike-through line.
		originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		shareIcon.setOnClickListener(this::shareDetail);
		addContainer.setOnClickListener(this::increaseQuantity);
		deleteContainer.setOnClickListener(this::decreaseQuantity);

		if (!UserPrefs.hasShop()) {
			commissionContainer.setVisibility(View.GONE);
		}
	}

	public DetailHomeView(BaseFragment fragment) {
		super(fragment);
	}

	/**
	 * Builds a preview from the arguments before the network result arrives, and posts DetailEvent
	 * so other listeners get the basic info early. Empty title, price and image values leave the
	 * views untouched or the banner empty. The commission string must parse as a double. Example:
	 * brand "Acme" and title "Soap" display as "[Acme]Soap".
	 */
	private void initFromArguments(Bundle arguments) {
		if (arguments == null) {
			return;
		}
		skuId = arguments.getString("id");
		String tempTitle = arguments.getString("title");
		String tempBrand = arguments.getString("brand");
		String tempPrice = arguments.getString("price");
		String tempOriginalPrice = arguments.getString("originalPrice");
		String tempImage = arguments.getString("image");
		String tempDiscount = arguments.getString("discount");
		boolean tempIsAdded = arguments.getBoolean("selected");
		String tempCommssion = arguments.getString("commission");

		DetailBasicInfo info = new DetailBasicInfo();
		info.title = tempTitle;
		info.brand = tempBrand;
		info.price = tempPrice;
		info.originalPrice = tempOriginalPrice;
		info.image = tempImage;
		info.discount = tempDiscount;
		info.selected = tempIsAdded;
		info.commission = tempCommssion;

		EventBus.getInstance().post(new DetailEvent(info));

		if (!TextUtils.isEmpty(tempTitle)) {
			if (TextUtils.isEmpty(tempBrand)) {
				title.setText(tempTitle);
			} else {
				title.setText("[" + tempBrand + "]" + tempTitle);
			}
		}

		if (!TextUtils.isEmpty(tempPrice)) {
			price.setText("￥" + com.tordero.shop.common.util.PriceFormatter.formatPrice(tempPrice));
		}

		if (!TextUtils.isEmpty(tempOriginalPrice)) {
			originalPrice.setText("￥" + com.tordero.shop.common.util.PriceFormatter.formatPrice(tempOriginalPrice));
		}

		// Final because the banner click listener below captures it; it holds at most the one
		// preview image.
		final ArrayList<String> list = new ArrayList<String>();
		if (!TextUtils.isEmpty(tempImage)) {
			list.add(tempImage);
		}
		banner.setItems(list);
		banner.notifyDataSetChanged();

		imageBrowser.setOnItemClickListener(new BannerImageHolder.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position, String imageUrl) {
				showImageBrowser(list, view, position, imageUrl);
			}
		});

		if (!TextUtils.isEmpty(tempCommssion)) {
			commissionText.setText("￥" + com.tordero.shop.common.util.PriceFormatter.format(Double.valueOf(tempCommssion)));
		}

		setAddedStatus(tempIsAdded);
	}

	/**
	 * Hands the whole list and the tapped position to the dialog so it opens on the image that was
	 * tapped.
	 */
	private void showImageBrowser(ArrayList<String> list, View view, int position, String data) {
		Analytics.onEvent("detail_click_image");
		ImageBrowseDialog dialog = new ImageBrowseDialog();
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("images", list);
		bundle.putInt("position", position);
		dialog.setArguments(bundle);
		dialog.showIfNotShown(activity);
	}

	@Override
	public void refreshView() {
		loadingView.setVisibility(View.VISIBLE);
		detailToTopSubscription = EventBus.getInstance().subscribe(DetailToTopEvent.class, this::scrollToTop, DetailHomeView::handleToTopError);
		selectSubscription = EventBus.getInstance().subscribe(SelectEvent.class, this::onSkuSelected, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				handleSelectError(throwable);
			}
		});

		if (bottomSubscription == null) {
			bottomSubscription = EventBus.getInstance().subscribe(BottomEvent.class, new Action1<BottomEvent>() {
				@Override
				public void call(BottomEvent bottomEvent) {
					updateBottomBar(bottomEvent);
				}
			}, new Action1<Throwable>() {
				@Override
				public void call(Throwable throwable) {
					handleBottomError(throwable);
				}
			});
		}
		initFromArguments(getArguments());
	}

	/**
	 * Typed as Object to suit the banner's page factory.
	 */
	final Object getImageBrowser() {
		return imageBrowser;
	}

	/**
	 * Example: skuId "123" is sent as the int 123 together with the loaded title, image, formatted
	 * price and brand; the share page is opened with share type 1.
	 */
	final void shareDetail(View v) {
		if (!loaded) {
			showToast("请等页面加载完成再分享");
		} else {
			Analytics.onEvent("share_detail");
			Analytics.onEvent("detail_share_goods");
			Bundle extras = new Bundle();
			extras.putInt("skuId", Integer.valueOf(skuId));
			extras.putString("title", entity.item.zhName);
			extras.putString("image", entity.item.image);
			extras.putString("price", PriceFormatter.format(entity.item.price));
			extras.putString("brand", entity.item.brandName);
			extras.putInt("shareType", 1);
			Intent intent = IntentRouter.getPageIntent(SHActivityType.SHARE);
			intent.putExtras(extras);
			Navigator.startIntent(activity, intent);
		}
	}

	/**
	 * Example with inventory 5, limit 2 and quantity 1: the first tap gives 2, and the next tap
	 * gives 3, which is clamped back to 2. Once quantity reaches inventory, it is set to inventory
	 * and a stock toast shows. QuantityEvent is posted on every tap, even when the value did not
	 * change.
	 */
	void increaseQuantity(View view) {
		if (entity != null && entity.item != null) {
			if (quantity >= inventory) {
				quantity = inventory;
				showToast("目前库存只有" + entity.item.inventory + "件");
			} else {
				quantity++;
				if (purchaseLimit == 0) {
				} else {
					if (quantity >= purchaseLimit) {
						quantity = purchaseLimit;
					}
				}
			}
			EventBus.getInstance().post(new QuantityEvent(quantity));
			quantityText.setText(String.valueOf(quantity));
		}
	}

	/**
	 * Unlike increaseQuantity, this posts QuantityEvent only when the value actually drops; at 1
	 * it just redraws the text.
	 */
	void decreaseQuantity(View view) {
		if (entity == null) {
			return;
		} else {
			if (quantity <= 1) {
				quantity = 1;
			} else {
				quantity--;
				EventBus.getInstance().post(new QuantityEvent(quantity));
			}
			quantityText.setText(String.valueOf(quantity));
		}
	}

	void scrollToTop(DetailToTopEvent event) {
		scrollView.scrollTo(0, 0);
	}

	/**
	 * Errors from the to-top stream are ignored, as are those in the two handlers below.
	 */
	static void handleToTopError(Throwable e) {

	}

	/**
	 * Reads entity.item, which showDetail sets; only a selection event for the displayed item's id
	 * updates the listed state.
	 */
	void onSkuSelected(SelectEvent event) {
		if (event.skuId == entity.item.id) {
			setAddedStatus(event.selected);
		}
	}

	static void handleSelectError(Throwable e) {

	}

	/**
	 * Text and icon come straight from the event with no checks.
	 */
	private void updateBottomBar(BottomEvent event) {
		bottomText.setText(event.text);
		bottomIcon.setIconText(event.icon);
	}

	static void handleBottomError(Throwable e) {

	}

	final int defaultQuantity = 1;

	/**
	 * Config switch for the comment block; it defaults to false, so comments stay hidden unless
	 * the config enables them.
	 */
	final String showCommentsKey = "showComments";

	/**
	 * Posts the description and detail events before touching any views, then fills every section
	 * from result. When cached is true, the spec tags keep their current state. The loading view
	 * is hidden as the last step, which selectSku depends on.
	 */
	public void showDetail(boolean cached, DetailHomeEntity result) {
		EventBus.getInstance().post(new DetailDesEvent(result.productDeatilParam, result.item.isHaiTao));
		EventBus.getInstance().post(new DetailEvent(result));
		loaded = true;
		entity = result;
		purchaseLimit = result.item.htCountLimit;
		if (purchaseLimit == 0) {
			haitaoLimit.setVisibility(View.GONE);
		} else {
			haitaoLimit.setVisibility(View.VISIBLE);
			haitaoLimit.setText("单次限购" + purchaseLimit + "件");
		}
		if (result.item != null) {
			inventory = result.item.inventory;
			skuId = String.valueOf(result.item.id);
			DetailHomeEntity.ItemBean item = result.item;
			// Mutates the item in place: a missing image list becomes empty, and if it is still
			// empty the single main image is used, so the banner shows at least that image when
			// one exists.
			if (item.images == null) {
				item.images = new ArrayList<String>();
			}
			if (item.images.size() == 0 && !TextUtils.isEmpty(item.image)) {
				item.images.add(item.image);
			}

			if (item.images.size() > 0) {
				banner.setItems(item.images);
				banner.notifyDataSetChanged();
				// Replaces the preview listener so taps browse the full item image list.
				imageBrowser.setOnItemClickListener((v, position, data) -> showItemImageBrowser(item, v, position, data));
			}
			brandImage.loadImage(result.item.brandImage, false);
			if (!TextUtils.isEmpty(result.item.flagIcon)) {
				countryFlag.setImageUrl(result.item.flagIcon);
				countryFlag.setVisibility(View.VISIBLE);
				// leading spaces leave room for the country flag
				title.setText("        " + item.productTitle);
			} else {
				countryFlag.setVisibility(View.GONE);
				title.setText(item.productTitle);
			}
			price.setText("￥" + PriceFormatter.format(item.price));
			originalPrice.setText("￥" + PriceFormatter.format(item.originalPrice));

			commentAll.setOnClickListener(v -> openComments(result, v));

			// Reset first so the label shows only when one of the two cases below applies. If both
			// apply, the second text overwrites the first.
			typeIconContainer.setVisibility(View.GONE);

			if (result.item.isHaiTao) {
				Analytics.onEvent("detail_haitao");
				haitaoLine.setVisibility(View.VISIBLE);
				haitaoService.setVisibility(View.VISIBLE);
				typeIconContainer.setVisibility(View.VISIBLE);
				typeIcon.setText("海");
			} else {
				haitaoLine.setVisibility(View.GONE);
				haitaoService.setVisibility(View.GONE);
			}
			if (result.skuCommission != null) {
				if (1 == result.skuCommission.type) {
					typeIconContainer.setVisibility(View.VISIBLE);
					typeIcon.setText("特");
				}
			}
		}
		if (!TextUtils.isEmpty(result.commission)) {
			commissionText.setText("￥" + PriceFormatter.format(Double.valueOf(result.commission)));
		}
		setAddedStatus(result.isSelect);

		// Spec tags are rebuilt only from non-cached results, so showing a cache hit in selectSku
		// leaves the existing tags as they are.
		if (!cached) {
			bindSkuList(result.skuList);
		}

		if (ConfigStore.getBoolean(showCommentsKey, false)) {
			commentLayout.setVisibility(View.VISIBLE);
			commentNumber.setText(String.valueOf(result.commentsNum));
			// Cleared first so repeated showDetail calls do not stack comment rows.
			commentContainer.removeAllViews();
			if (result.comment != null) {
				for (DetailHomeEntity.CommentBean item : result.comment) {
					if (item != null) {
						commentContainer.addView(createCommentView(item));
					}
				}
			}
			// Decided from the rows actually added, so a list holding only null entries still
			// shows the empty text and hides the "all" link.
			if (commentContainer.getChildCount() > 0) {
				commentEmpty.setVisibility(View.GONE);
				commentAll.setVisibility(View.VISIBLE);
			} else {
				commentEmpty.setVisibility(View.VISIBLE);
				commentAll.setVisibility(View.GONE);
			}
		} else {
			commentLayout.setVisibility(View.GONE);
		}

		// Cleared before rebuilding for the same reason as the comments; the three recommendation
		// views are shown together only when the list has at least one entry.
		recommendContainer.removeAllViews();
		if (result.recommend != null) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// A 15dp gap to the right of each recommendation card.
			params.rightMargin = DensityUtil.dp2px(context, 15.0F);
			for (DetailHomeEntity.RecommendBean item : result.recommend) {
				recommendContainer.addView(createRecommendView(item), params);
			}
			if (result.recommend.size() > 0) {
				recommendLine.setVisibility(View.VISIBLE);
				recommendTitle.setVisibility(View.VISIBLE);
				recommendContainer.setVisibility(View.VISIBLE);
			} else {
				recommendLine.setVisibility(View.GONE);
				recommendTitle.setVisibility(View.GONE);
				recommendContainer.setVisibility(View.GONE);
			}
		} else {
			recommendLine.setVisibility(View.GONE);
			recommendTitle.setVisibility(View.GONE);
			recommendContainer.setVisibility(View.GONE);
		}
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * Copies the item's images into an ArrayList because the bundle needs that type; position
	 * selects the starting image.
	 */
	void showItemImageBrowser(DetailHomeEntity.ItemBean itemBean, View view, int position, String data) {
		Analytics.onEvent("detail_click_image");
		com.tordero.shop.module.detail.view.ImageBrowseDialog dialog = new com.tordero.shop.module.detail.view.ImageBrowseDialog();
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("images", FormatUtils.toArrayList(itemBean.images));
		bundle.putInt("position", position);
		dialog.setArguments(bundle);
		dialog.showIfNotShown(activity);
	}

	/**
	 * Both ids are sent as strings for the comment page.
	 */
	void openComments(DetailHomeEntity item, View view) {
		Intent intent = IntentRouter.getPageIntent(SHActivityType.COMMENT);
		intent.putExtra("spuId", String.valueOf(item.item.spuId));
		intent.putExtra("skuId", String.valueOf(item.item.id));
		activity.startActivity(intent);
	}

	/**
	 * Adds one SpecTagLayout per group that has values, skipping null or empty groups. The tag
	 * whose skuId equals the current skuId string is black and not clickable. Every other tag is
	 * grey and calls selectSku. The container is hidden when no group produced a layout.
	 */
	private void bindSkuList(List<DetailHomeEntity.SkuListBean> skuList) {
		skuContainer.removeAllViews();
		if (skuList == null || skuList.size() == 0) {
			return;
		}
		for (DetailHomeEntity.SkuListBean skuListBean : skuList) {
			if (skuListBean.value == null || skuListBean.value.size() == 0) {
				continue;
			}
			SpecTagLayout specTagLayout = new SpecTagLayout(context);
			specTagLayout.setTitile(skuListBean.classify);
			for (DetailHomeEntity.SkuListBean.ValueBean valueBean : skuListBean.value) {
				SHTagView shTagView = new SHTagView(context);
				shTagView.setTagText(valueBean.name);
				shTagView.setTagTextSize(14.0F);
				shTagView.setTagTextColor(context.getResources().getColor(R.color.white));
				if (skuId.equals(valueBean.skuId)) {
					shTagView.setTagColor(context.getResources().getColor(R.color.black));
					shTagView.setOnClickListener(null);
				} else {
					shTagView.setTagColor(context.getResources().getColor(R.color.grey4));
					shTagView.setOnClickListener(v -> selectSku(valueBean, v));
				}
				specTagLayout.addTag(shTagView);
			}
			skuContainer.addView(specTagLayout);
		}

		if (skuContainer.getChildCount() > 0) {
			skuContainer.setVisibility(View.VISIBLE);
		} else {
			skuContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * The order matters. skuId is updated first so the cached copy and the refresh event refer to
	 * the new sku. The loading view is shown after loadFromCache because showDetail hides it; the
	 * spinner therefore stays up until the loader's fresh result arrives.
	 */
	void selectSku(DetailHomeEntity.SkuListBean.ValueBean item, View view) {
		skuId = String.valueOf(item.skuId);
		loadFromCache(skuId);
		EventBus.getInstance().post(new DetailRefreshEvent(skuId));
		loadingView.setVisibility(View.VISIBLE);
		((DetailHomeLoader) presenter).changeSku(skuId);
	}

	/**
	 * There are two states: a grey stroke with the "listed" text, or a red-pink stroke with the
	 * "pending" text.
	 */
	private void setAddedStatus(boolean isAdded) {
		if (isAdded) {
			commissionCircle.setStrokeColor(context.getResources().getColor(R.color.grey3));
			addedTip.setText("已上架");
		} else {
			commissionCircle.setStrokeColor(context.getResources().getColor(R.color.redPink));
			addedTip.setText("待上架");
		}
	}

	/**
	 * The price string is shown as given with a currency sign, without PriceFormatter. The
	 * original-price view is always hidden here.
	 */
	private View createRecommendView(DetailHomeEntity.RecommendBean item) {
		View recommendView = View.inflate(context, R.layout.detail_recommend_item, null);
		SHImageView image = (SHImageView) recommendView.findViewById(R.id.detail_recommend_image);
		TextView name = (TextView) recommendView.findViewById(R.id.detail_recommend_name);
		TextView price = (TextView) recommendView.findViewById(R.id.detail_recommend_price);
		TextView originalPrice = (TextView) recommendView.findViewById(R.id.detail_recommend_original_price);

		image.setImageUrl(item.image);
		name.setText(item.name);
		price.setText("￥" + item.price);
		originalPrice.setVisibility(View.GONE);
		recommendView.setOnClickListener(v -> openRecommend(item, v));
		return recommendView;
	}

	/**
	 * Starts from a copy of the current page's arguments and overwrites id, discount, image, price
	 * and title. Keys not overwritten, such as brand, selected or commission, carry over from the
	 * current product.
	 */
	void openRecommend(DetailHomeEntity.RecommendBean itemBean, View view) {
		Analytics.onEvent("detail_recommend");
		Intent intent = IntentRouter.getPageIntent(SHActivityType.DETAIL);
		Bundle extras = getArguments();

		if (extras != null) {
			intent.putExtras(extras);
		}

		intent.putExtra("id", itemBean.id);
		intent.putExtra("discount", itemBean.discount);
		intent.putExtra("image", itemBean.image);
		intent.putExtra("price", itemBean.price);
		intent.putExtra("title", itemBean.name);
		activity.startActivity(intent);
	}

	/**
	 * Empty fields leave the layout's default portrait, name or text in place.
	 */
	private View createCommentView(DetailHomeEntity.CommentBean item) {
		View commentView = View.inflate(context, R.layout.detail_comment_item, null);
		SHCircleImageView portrait = (SHCircleImageView) commentView.findViewById(R.id.detail_comment_item_portrait);
		TextView name = (TextView) commentView.findViewById(R.id.detail_comment_item_name);
		TextView content = (TextView) commentView.findViewById(R.id.detail_comment_item_content);

		if (!TextUtils.isEmpty(item.creatorImage)) {
			portrait.setImageUrl(item.creatorImage);
		}

		if (!TextUtils.isEmpty(item.creatorName)) {
			name.setText(item.creatorName);
		}

		if (!TextUtils.isEmpty(item.content)) {
			content.setText(item.content);
		}
		return commentView;
	}

	/**
	 * Passes this view to the loader so results can come back through showDetail or the error
	 * callbacks.
	 */
	protected DetailHomeLoader initPresenter() {
		return new DetailHomeLoader(this);
	}

	/**
	 * Looks up the "detail" cache entry for the sku; an empty string means a miss. A hit that
	 * parses to a non-null entity is shown with cached set to true; otherwise nothing changes.
	 */
	public void loadFromCache(String skuId) {
		String result = null;
		result = DiskCache.getString("detail", skuId, "");
		if (!TextUtils.isEmpty(result)) {
			DetailHomeEntity entity = JsonUtils.fromJson(result, DetailHomeEntity.class);
			if (entity != null) {
				Analytics.onEvent("detail_cache_hit");
				showDetail(true, entity);
			}
		}
	}

	/**
	 * Hides the spinner after the base class handles the error.
	 */
	@Override
	public void onError(int errorType) {
		super.onError(errorType);
		loadingView.setVisibility(View.GONE);
	}

	public void onLoadFailed(String msg) {
		loadingView.setVisibility(View.GONE);
		showToast(msg);
	}

	/**
	 * Releases all three event-bus subscriptions so events stop reaching this view after
	 * destruction.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		unsubscribe(bottomSubscription);
		unsubscribe(detailToTopSubscription);
		unsubscribe(selectSubscription);
	}
}
