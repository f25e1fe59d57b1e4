/*
 * Drives a product search screen that has an input box, history tags, a suggestion list, a paged
 * result list and sort and brand filter panels. User actions are sent to the SearchPresenter built
 * in initPresenter. The presenter reports back through the public view methods (showResults,
 * showSuggestions, onNoMore, onError and others), and these switch layout visibility and adapter
 * data. Two shared flags, suggestEnabled and noMoreData, decide when suggestion requests and
 * paging loads are sent. refreshView and the presenter callbacks rely on the views and adapters
 * that initData assigns. onDestroy cancels the SelectEvent subscription that refreshView opens.
 */
package com.tordero.shop.module.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tordero.analytics.Analytics;
import com.tordero.core.event.EventBus;
import com.tordero.shop.common.util.PriceFormatter;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.Navigator;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.constant.ModeConstants;
import com.tordero.shop.common.util.DeviceUtils;
import com.tordero.shop.common.util.KeyboardUtil;
import com.tordero.shop.common.view.LoadingView;
import com.tordero.shop.common.view.ShopIconView;
import com.tordero.shop.module.search.adapter.SearchResultAdapter;
import com.tordero.shop.module.search.adapter.SuggestionAdapter;
import com.tordero.shop.module.search.entities.SearchResult;
import com.tordero.shop.module.search.entities.SearchSort;
import com.tordero.shop.module.search.entities.SearchSuggestion;
import com.tordero.shop.module.select.event.SelectEvent;
import com.tordero.shop.res.R;
import com.tordero.view.SHAutoWrappedViewGroup;
import com.tordero.view.SHIconFontTextView;
import com.tordero.view.SHListViewFooterView;
import com.tordero.view.SHPullToRefreshView;
import com.tordero.view.SHTagView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class SearchView extends BaseViewModel {
    private LinearLayout inputLayout;
    private SHIconFontTextView clearButton;
    private EditText editText;
    private TextView cancelButton;
    private LinearLayout historyLayout;
    private SHAutoWrappedViewGroup historyGroup;
    private TextView clearHistoryButton;
    private SHPullToRefreshView refreshLayout;
    private ListView resultListView;
    private LinearLayout noResultLayout;
    private View filterLayout;
    private LinearLayout sortContainer;
    private LinearLayout brandContainer;
    private ListView suggestionListView;
    private LoadingView loadingView;
    private ShopIconView backToTopView;
    /**
     * The three fixed sort choices built in initData. The first choice carries an empty sort value
     * and is highlighted as the default.
     */
    List<SearchSort> sortOptions;
    /**
     * The latest brand list pushed by the presenter through setBrandNames. A null value makes
     * showBrandOptions show a toast instead of a panel.
     */
    List<String> brandNames;
    private View listHeader;
    /**
     * The sort row that is currently highlighted. onSortSelected moves this highlight to the row
     * the user taps.
     */
    SHIconFontTextView selectedSortIcon;
    TextView selectedSortText;
    SHIconFontTextView selectedBrandIcon;
    TextView selectedBrandText;
    private LinearLayout headerSortButton;
    private LinearLayout headerBrandButton;
    SHListViewFooterView footerView;
    SearchResultAdapter resultAdapter;
    SuggestionAdapter suggestionAdapter;
    Subscription selectEventSubscription;
    /**
     * The same list passed to resultAdapter in showResults. onSelectEvent changes its items in
     * place.
     */
    List<SearchResult.SearchPageVOBean.ItemsBean> results;
    String keyword;
    /**
     * Set to false from the start of search() until results, suggestions, an error or onSearchEnd
     * arrive. While false, the text watcher sends no suggestion requests.
     */
    boolean suggestEnabled = true;
    /**
     * Both are read from the launching intent in refreshView, with defaults 0 and TYPE_THIRD. They
     * are forwarded to addToCart and to the detail page.
     */
    int shopProductId = 0;
    int selectType = ModeConstants.TYPE_THIRD;
    /**
     * Set by onNoMore and cleared by showResults. While true, the scroll listener stops requesting
     * more pages.
     */
    boolean noMoreData = false;
    /**
     * True when the launch arguments filled the input. In that case the keyboard is not opened
     * automatically.
     */
    boolean hasPresetKeyword = false;

    public SearchView(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected BaseRequestPresenter createPresenter() {
        return initPresenter();
    }

    @Override
    public void initData() {
        inputLayout = (LinearLayout) findView(R.id.search_input_layout);
        clearButton = (SHIconFontTextView) findView(R.id.search_clear);
        editText = (EditText) findView(R.id.search_edit_text);
        cancelButton = (TextView) findView(R.id.search_cancel);
        historyLayout = (LinearLayout) findView(R.id.search_history_layout);
        historyGroup = (SHAutoWrappedViewGroup) findView(R.id.search_history_view_group);
        clearHistoryButton = (TextView) findView(R.id.search_clear_history);
        refreshLayout = (SHPullToRefreshView) findView(R.id.search_pull_to_refresh);
        resultListView = (ListView) findView(R.id.search_list_view);
        noResultLayout = (LinearLayout) findView(R.id.search_no_result);
        filterLayout = findView(R.id.search_sort_layout);
        sortContainer = (LinearLayout) findView(R.id.search_sort_layout_container);
        brandContainer = (LinearLayout) findView(R.id.search_brand_layout_container);
        suggestionListView = (ListView) findView(R.id.search_suggestion_list_view);
        loadingView = (LoadingView) findView(R.id.search_loading_view);
        backToTopView = (ShopIconView) findView(R.id.search_back_to_top);


        backToTopView.setOnClickListener(BackToTopListener.create(this));

        // The footer is added before setAdapter, because older ListView versions reject
        // addFooterView after an adapter is set. The footer stays hidden until onNoMore shows it.
        footerView = new SHListViewFooterView(context);
        resultAdapter = new SearchResultAdapter(context, null);
        resultListView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        resultListView.setAdapter(resultAdapter);
        resultListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleitem, int visibleItemCount, int totalItemCount) {
                // The back-to-top button shows whenever the first visible row is not row 0.
                if (firstVisibleitem == 0) {
                    backToTopView.setVisibility(View.GONE);
                } else {
                    backToTopView.setVisibility(View.VISIBLE);
                }
                // Prefetches when the visible rows come within 10 of the end; totalItemCount
                // includes the footer. Example: with 40 total rows, first visible row 25 and 6
                // rows on screen, 31 >= 30, so loadMore runs. This fires on every scroll callback
                // inside that range, so the presenter can get repeated calls. firstVisibleitem > 0
                // stops a short first page from triggering a load before any scroll.
                if (!noMoreData && firstVisibleitem > 0 && totalItemCount > 0) {
                    if (!noMoreData && (visibleItemCount + firstVisibleitem >= totalItemCount - 10)) {
                        ((SearchPresenter) presenter).loadMore();
                    }
                }
            }
        });
        clearButton.setOnClickListener(ActionClickListener.create(this));
        cancelButton.setOnClickListener(ButtonClickListener.create(this));
        //search suggestion
        suggestionAdapter = new SuggestionAdapter(context, null);
        suggestionListView.setAdapter(suggestionAdapter);

        suggestionListView.setOnItemClickListener(ItemClickListener.create(this));

        // Each later setText overwrites the one before it, so keyword wins over cateName, and
        // cateName wins over brandName. Example: with brandName "A" and keyword "B", the field
        // shows "B".
        Bundle bundle = getArguments();
        if (bundle != null) {
            String keyword = bundle.getString("keyword");
            String brandName = bundle.getString("brandName");
            String cateName = bundle.getString("cateName");
            if (!TextUtils.isEmpty(brandName)) {
                editText.setText(brandName);
                hasPresetKeyword = true;
            }
            if (!TextUtils.isEmpty(cateName)) {
                editText.setText(cateName);
                hasPresetKeyword = true;
            }
            if (!TextUtils.isEmpty(keyword)) {
                editText.setText(keyword);
                hasPresetKeyword = true;
            }
        }
        // Puts the cursor after any preset text.
        editText.setSelection(editText.getText().length());

        if (!hasPresetKeyword) {
            KeyboardUtil.showKeyboard(editText);
        }
        editText.setOnKeyListener(KeyClickListener.create(this));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A trailing newline starts a search. search() trims the text and writes it back,
                // which runs this watcher again. Because search clears suggestEnabled before its
                // setText, neither pass requests suggestions, and the trimmed text no longer ends
                // in a newline. An empty key still reaches suggest when suggestEnabled is true.
                String key = editText.getText().toString();
                if (TextUtils.isEmpty(key)) {
                    //搜索框为空，隐藏suggestion列表
                    clearButton.setVisibility(View.INVISIBLE);
                    suggestionListView.setVisibility(View.GONE);
                } else {
                    if (key.endsWith("\n")) {
                        //以换行结尾则直接搜索
                        search(key);
                    }
                    clearButton.setVisibility(View.VISIBLE);
                }
                if (suggestEnabled) {
                    ((SearchPresenter) presenter).suggest(key);
                }
            }
        });

        //历史记录
        historyGroup.setHorizontalSpace(20);
        historyGroup.setVerticalSpace(20);
        clearHistoryButton.setOnClickListener(ViewClickListener.create(this));
        //搜索结果列表
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnFooterRefreshListener(RefreshListener.create(this));
        refreshLayout.setOnHeaderRefreshListener(HeaderRefreshListener.create(this));
        //list header
        listHeader = findView(R.id.search_list_header);
        listHeader.setVisibility(View.GONE);
        headerSortButton = (LinearLayout) listHeader.findViewById(R.id.search_list_header_sort);
        headerBrandButton = (LinearLayout) listHeader.findViewById(R.id.search_list_header_brand);

        //排序选项
        sortOptions = new ArrayList<SearchSort>();
        sortOptions.add(new SearchSort("按热度"
                , "", "search_click_sort"
        ));
        sortOptions.add(new SearchSort("按销量"
                , "salesVolume,desc", "search_click_sale"
        ));
        sortOptions.add(new SearchSort("按价格"
                , "price,asc", "search_click_price"
        ));

        headerSortButton.setOnClickListener(SortToggleListener.create(this));
        headerBrandButton.setOnClickListener(BrandToggleListener.create(this));
        filterLayout.setOnClickListener(FilterHideListener.create(this));
    }


    /**
     * Logs the event and jumps straight to row 0. The scroll listener then hides the button once
     * row 0 is first again.
     */
    final void backToTop(View v) {
        Analytics.onEvent("search_back_to_top");
        resultAdapter.notifyDataSetChanged();
        resultListView.setSelection(0);
    }


    /**
     * Setting empty text runs the text watcher, which hides the clear button and the suggestion
     * list.
     */
    final void clearInput(View v) {
        editText.setText("");
    }


    void closeSearch(View v) {
        activity.finish();
    }

    //搜索建议
    void onSuggestionClick(AdapterView adapterView, View view, int index, long id) {
        String keyword = suggestionAdapter.getSuggestion(index).word;
        search(keyword);
    }


    /**
     * Only an ENTER key-up starts a search and is consumed. Every other event, including ENTER
     * key-down, returns false so the EditText handles it as usual.
     */
    boolean onEditorKey(View view, int keyCode, KeyEvent e) {
        if (null != e && KeyEvent.KEYCODE_ENTER == e.getKeyCode() && KeyEvent.ACTION_UP == e.getAction()) {
            search(editText.getText().toString());
        } else
            return false;
        return true;
    }


    /**
     * Clears the stored history through SearchHistory and hides the history block.
     */
    void clearHistory(View v) {
        SearchHistory.clear();
        historyLayout.setVisibility(View.GONE);
    }


    void loadMore(SHPullToRefreshView refreshView) {
        ((SearchPresenter) presenter).loadMore();
    }

    /**
     * Shows the loading view first; the presenter's callbacks hide it again.
     */
    void refresh(SHPullToRefreshView refreshView) {
        loadingView.setVisibility(View.VISIBLE);
        ((SearchPresenter) presenter).refresh();
    }

    /**
     * Closes the overlay only when it is open on the sort panel. If it is showing brands, this
     * switches to the sort options instead.
     */
    void toggleSortPanel(View v) {
        if (filterLayout.getVisibility() == View.VISIBLE && sortContainer.getVisibility() == View.VISIBLE) {
            filterLayout.setVisibility(View.GONE);
        } else {
            showSortOptions(sortOptions);
        }
    }

    void toggleBrandPanel(View v) {
        if (filterLayout.getVisibility() == View.VISIBLE && brandContainer.getVisibility() == View.VISIBLE) {
            filterLayout.setVisibility(View.GONE);
        } else {
            showBrandOptions(brandNames);
        }
    }

    void hideFilterPanel(View v) {
        filterLayout.setVisibility(View.GONE);
    }


    @Override

    protected void refreshView() {
        if (((SearchPresenter) presenter).hasKeyword) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            showHistory(SearchHistory.getHistory());
        }
        Intent intent = activity.getIntent();
        shopProductId = intent.getIntExtra("shopProductId", 0);
        selectType = intent.getIntExtra("selectType", ModeConstants.TYPE_THIRD);
        resultAdapter.setListener(new SearchResultAdapter.ItemActionListener() {
            @Override
            public void onRemoved(SearchResult.SearchPageVOBean.ItemsBean item) {
                Analytics.onEvent("search_unselect");
                ((SearchPresenter) presenter).deselect(item);
            }

            @Override
            public void onAdded(SearchResult.SearchPageVOBean.ItemsBean item) {
                ((SearchPresenter) presenter).addToCart(item, selectType, shopProductId);
            }

            @Override
            public void onShare(SearchResult.SearchPageVOBean.ItemsBean item) {
                Analytics.onEvent("search_goods_share");
                Intent intent = IntentRouter.getPageIntent(SHActivityType.SHARE);
                Bundle bundle = new Bundle();
                bundle.putInt("skuId", item.id);
                bundle.putString("title", item.itemName);
                bundle.putString("image", item.image);
                // item.price must parse as a double; a null or non-numeric price throws here.
                bundle.putString("price", PriceFormatter.format(Double.parseDouble(item.price)));
                bundle.putString("brand", item.brandZhName);
                bundle.putInt("shareType", 1);
                intent.putExtras(bundle);
                Navigator.startIntent(activity, intent);
            }

            @Override
            public void onDetail(SearchResult.SearchPageVOBean.ItemsBean item) {
                if (item != null) {
                    Analytics.onEvent("search_to_detail");
                    Intent intent = IntentRouter.getPageIntent(SHActivityType.DETAIL);
                    intent.putExtra("id", String.valueOf(item.id));
                    intent.putExtra("price", item.price);
                    intent.putExtra("title", item.itemName);
                    intent.putExtra("brand", item.brandZhName);
                    intent.putExtra("originalPrice", item.originalPrice);
                    intent.putExtra("image", item.image);
                    intent.putExtra("discount", item.discount);
                    // Only commission goes through PriceFormatter here; price and originalPrice
                    // are passed as the raw strings.
                    intent.putExtra("commission", PriceFormatter.format(item.commission));
                    intent.putExtra("selected", item.isSelected);
                    intent.putExtra("selectType", selectType);
                    intent.putExtra("shopProductId", shopProductId);
                    activity.startActivity(intent);
                }
            }
        });

        // Row selection changes made on other screens come back through this bus. onDestroy
        // releases the subscription.
        selectEventSubscription = EventBus.getInstance().subscribe(SelectEvent.class, SelectEventAction.create(this),
                ErrorAction.create());
    }


    /**
     * Updates only the first item whose id equals skuId, then redraws the list and returns. A null
     * results list is ignored.
     */
    void onSelectEvent(SelectEvent event) {
        if (results != null) {
            for (SearchResult.SearchPageVOBean.ItemsBean item : results) {
                if (item.id == event.skuId) {
                    item.isSelected = event.selected;
                    resultAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }

    }

    static void onError(Throwable t) {

    }

    /**
     * createPresenter delegates here, so the presenter class can be swapped by overriding this
     * method.
     */
    protected SearchPresenter initPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard is requested only when the trimmed input is empty, through ShowKeyboardTask
        // posted 100 ms later.
        String input = editText.getText().toString().trim();
        if (input.length() == 0) {
            editText.postDelayed(ShowKeyboardTask.create(this), 100);
        }

    }

    final void showKeyboard() {
        editText.requestFocus();
        DeviceUtils.showKeyboard(context, editText);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null and isUnsubscribed checks let onDestroy run even when refreshView never
        // subscribed.
        if (selectEventSubscription != null && !selectEventSubscription.isUnsubscribed()) {
            selectEventSubscription.unsubscribe();
        }

    }

    /**
     * *************************************************************
     * MVP VIEW BEGIN
     * *************************************************************
     */


    public void showResults(List<SearchResult.SearchPageVOBean.ItemsBean> data) {
        suggestEnabled = true;
        noMoreData = false;
        loadingView.setVisibility(View.GONE);
        refreshLayout.completeFooterRefresh();
        refreshLayout.completeHeaderRefresh();
        footerView.setVisibility(View.GONE);
        results = data;
        if (data != null && data.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.GONE);
            listHeader.setVisibility(View.VISIBLE);
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setEnableRefresh(true);
            noResultLayout.setVisibility(View.GONE);
        } else {
            showHistory(SearchHistory.getHistory());
            listHeader.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
        }
        suggestionListView.setVisibility(View.GONE);
        resultAdapter.setItems(data);
        resultAdapter.notifyDataSetChanged();
    }

    //品牌列表
    public void setBrandNames(List<String> brandNames) {
        // Drops the inflated brand rows, so showBrandOptions rebuilds them, only when the list
        // really changed. A new list with equal content keeps the rows and their highlight. Going
        // from a list to null clears them. Two nulls share the same reference, so nothing is
        // cleared.
        if (this.brandNames != brandNames && (brandNames == null || !brandNames.equals(this.brandNames))) {
            brandContainer.removeAllViews();
        }
        this.brandNames = brandNames;
    }

    //显示历史记录
    public void showHistory(List<String> histories) {
        // A null list is ignored. Any other list rebuilds every tag, but the history block
        // replaces the result area only when the list has at least one entry.
        if (histories != null) {
            historyGroup.removeAllViews();
            for (String history : histories) {
                SHTagView tagView = new SHTagView(context);
                tagView.setTagText(history);
                tagView.setTagTextColor(context.getResources().getColor(R.color.grey5));
                tagView.setTagRadius(0);
                tagView.setBackgroundColor(context.getResources().getColor(R.color.white));
                tagView.setTagStroke(2, context.getResources().getColor(R.color.grey2));
                tagView.setTagTextSize(14f);
                tagView.setOnClickListener(TagClickListener.create(this, tagView));
                historyGroup.addView(tagView);
            }
            if (histories.size() > 0) {
                refreshLayout.setVisibility(View.GONE);
                historyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The tag's text becomes the keyword, and search() trims it.
     */
    final void onHistoryClick(SHTagView tagView, View view) {
        Analytics.onEvent("search_click_history_keyword");
        String keyword = tagView.getText();
        search(keyword);
    }

    //显示搜索建议
    public void showSuggestions(List<SearchSuggestion> suggestions) {
        // suggestions must not be null. An empty list updates the adapter but leaves the list's
        // current visibility unchanged.
        suggestionAdapter.setSuggestions(suggestions);
        if (suggestions.size() > 0) {
            suggestionListView.setVisibility(View.VISIBLE);
        }
        suggestionAdapter.notifyDataSetChanged();
        suggestEnabled = true;
    }

    /**
     * Text that is null, empty or only whitespace starts nothing. Example: "  shoes " becomes
     * "shoes". suggestEnabled is cleared before setText, so writing the trimmed key back does not
     * trigger a suggestion request.
     */
    private void search(String key) {
        if (!TextUtils.isEmpty(key)) {
            key = key.trim();
        }
        if (!TextUtils.isEmpty(key)) {
            suggestEnabled = false;
            sortContainer.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.GONE);
            editText.setText(key);
            DeviceUtils.hideKeyboard(context, editText);
            suggestionListView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            keyword = key;
            ((SearchPresenter) presenter).search(key);
        }
    }

    //选品状态变化
    public void onSelectDone(boolean success) {
        loadingView.setVisibility(View.GONE);
        if (success) {
            if (ModeConstants.TYPE_THIRD != selectType || shopProductId > 0) {
                Intent intent = IntentRouter.getPageIntent(SHActivityType.SHOP);
                activity.startActivity(intent);
                finishActivity();
            }
        } else {
            resultAdapter.notifyDataSetChanged();
        }
    }


    /**
     * The hasNext value only decides whether to redraw. Paging is stopped by onNoMore, not here.
     */
    public void onLoadFinished(boolean hasNext) {
        loadingView.setVisibility(View.GONE);
        if (!hasNext) {
            resultAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Brand rows are inflated once and reused while brandContainer has children; setBrandNames
     * empties it when the list changes. The first brand row is highlighted when the rows are
     * built. Opening this panel always hides the sort panel first.
     */
    private void showBrandOptions(List<String> names) {
        sortContainer.setVisibility(View.GONE);
        if (names == null) {
            showToast("该搜索结果无品牌信息");
        } else if (brandContainer.getChildCount() > 0) {
            if (brandContainer.getChildCount() > 0) {
                brandContainer.setVisibility(View.VISIBLE);
                filterLayout.setVisibility(View.VISIBLE);
            }
        } else {
            int index = 0;
            for (String brand : names) {
                View view = View.inflate(context, R.layout.search_sort_item, null);
                TextView title = (TextView) view.findViewById(R.id.search_sort_item_name);
                SHIconFontTextView icon = (SHIconFontTextView) view.findViewById(R.id.search_sort_item_selected);
                title.setText(brand);
                view.setOnClickListener(FilterClickListener.create(this, brand, icon, title));
                brandContainer.addView(view);
                if (index == 0) {
                    selectedBrandIcon = icon;
                    selectedBrandText = title;
                    selectedBrandIcon.setVisibility(View.VISIBLE);
                    selectedBrandText.setTextColor(context.getResources().getColor(R.color.redPink));
                }
                index++;
            }
            if (brandContainer.getChildCount() > 0) {
                brandContainer.setVisibility(View.VISIBLE);
                filterLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Hides the overlay and asks the presenter to filter. It then moves the red highlight and the
     * check icon from the previous brand row to the tapped row.
     */
    void onBrandSelected(String name, SHIconFontTextView icon, TextView title, View view) {
        Analytics.onEvent("search_click_brand");
        filterLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        ((SearchPresenter) presenter).filterByBrand(name);
        if (selectedBrandIcon != null) {
            selectedBrandIcon.setVisibility(View.GONE);
        }
        if (selectedBrandText != null) {
            selectedBrandText.setTextColor(context.getResources().getColor(R.color.black));
        }
        icon.setVisibility(View.VISIBLE);
        title.setTextColor(context.getResources().getColor(R.color.redPink));
        selectedBrandIcon = icon;
        selectedBrandText = title;
    }

    /**
     * Follows the same build-once pattern as showBrandOptions. The options list is the fixed
     * sortOptions, so it is never null here.
     */
    private void showSortOptions(List<SearchSort> options) {
        brandContainer.setVisibility(View.GONE);
        if (sortContainer.getChildCount() > 0) {
            if (sortContainer.getChildCount() > 0) {
                sortContainer.setVisibility(View.VISIBLE);
                filterLayout.setVisibility(View.VISIBLE);
            }
        } else {
            int index = 0;
            for (SearchSort sortOption : options) {
                View view = View.inflate(context, R.layout.search_sort_item, null);
                TextView title = (TextView) view.findViewById(R.id.search_sort_item_name);
                SHIconFontTextView icon = (SHIconFontTextView) view.findViewById(R.id.search_sort_item_selected);
                title.setText(sortOption.name);
                view.setOnClickListener(SortClickListener.create(this, sortOption, icon, title));
                sortContainer.addView(view);

                if (index == 0) {
                    selectedSortIcon = icon;
                    selectedSortText = title;
                    selectedSortIcon.setVisibility(View.VISIBLE);
                    selectedSortText.setTextColor(context.getResources().getColor(R.color.redPink));
                }
                index++;
            }
            if (sortContainer.getChildCount() > 0) {
                sortContainer.setVisibility(View.VISIBLE);
                filterLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * sortOption.track serves as the analytics event name, and sortOption.sort goes to the
     * presenter. The first option sends an empty string.
     */
    void onSortSelected(SearchSort sortOption, SHIconFontTextView selectedIcon, TextView title, View view) {
        Analytics.onEvent(sortOption.track);
        ((SearchPresenter) presenter).sortBy(sortOption.sort);
        filterLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        if (selectedSortIcon != null) {
            selectedSortIcon.setVisibility(View.GONE);
        }
        if (selectedSortText != null) {
            selectedSortText.setTextColor(context.getResources().getColor(R.color.black));
        }
        selectedIcon.setVisibility(View.VISIBLE);
        title.setTextColor(context.getResources().getColor(R.color.redPink));
        selectedSortIcon = selectedIcon;
        selectedSortText = title;
    }


    /**
     * errorCode is not inspected. The method only ends the loading state and lets suggestions
     * resume.
     */
    public void onSearchEnd(int errorCode) {
        loadingView.setVisibility(View.GONE);
        suggestEnabled = true;
    }

    public void onHideLoading(int msg) {
        loadingView.setVisibility(View.GONE);
    }


    public void onDataChanged(int msg) {
        loadingView.setVisibility(View.GONE);
        if (resultAdapter != null) {
            resultAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Clears both pull indicators so that a failed load or refresh does not leave a spinner
     * showing.
     */
    @Override
    public void onError(int msg) {
        super.onError(msg);
        suggestEnabled = true;
        loadingView.setVisibility(View.GONE);
        refreshLayout.completeFooterRefresh();
        refreshLayout.completeHeaderRefresh();
    }


    /**
     * Turns off footer loading and shows the end-of-list footer. The footer is skipped while the
     * no-result view is visible, so an empty search does not also show it.
     */
    public void onNoMore() {
        noMoreData = true;
        loadingView.setVisibility(View.GONE);
        refreshLayout.completeFooterRefresh();
        refreshLayout.completeHeaderRefresh();
        refreshLayout.setEnableLoadMore(false);
        if (noResultLayout.getVisibility() != View.VISIBLE) {
            footerView.setVisibility(View.VISIBLE);
        }

    }

    public void resetListPosition() {
        resultListView.setSelection(0);
    }
}
