/*
 * Runs product search: it fills a SearchRequest with keyword, page, sort and a brand/category
 * filter q, runs it, and gathers the paged results in items for the SearchView. The page field is
 * both the page sent and the next one to fetch: paths that start over reset it to 1, and onSuccess
 * advances it only when a page returns items. Suggestions, selecting and deselecting use separate
 * lazily built requests whose callbacks update item flags, post SelectEvents and report back to
 * the view.
 */
package com.tordero.shop.module.search;

import android.os.Bundle;
import android.text.TextUtils;

import com.tordero.core.event.EventBus;
import com.tordero.network.base.BaseRequest;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.request.NetworkErrorHandler;
import com.tordero.shop.common.request.SHResponse;
import com.tordero.shop.module.search.request.SearchRequest;
import com.tordero.shop.module.search.request.SearchSuggestionRequest;
import com.tordero.shop.module.search.entities.SearchResult;
import com.tordero.shop.module.search.entities.SearchSuggestion;
import com.tordero.shop.module.select.request.SelectProductRequest;
import com.tordero.shop.module.select.request.UnselectProductRequest;
import com.tordero.shop.module.select.event.SelectEvent;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends BaseRequestPresenter<SearchView, SHResponse<SearchResult>> {
  /**
   * Set only in onArguments, when a keyword or filter query arrives; shouldShowLoading returns it.
   */
  boolean hasKeyword = false;
  String cateName;
  String brandName;
  List<SearchResult.SearchPageVOBean.ItemsBean> items;
  int page = 1;
  /**
   * Compared with the size of the first page to decide whether page 2 is fetched at once.
   */
  final int pageSize = 8;

  SearchSuggestionRequest suggestRequest;
  SelectProductRequest selectRequest;
  UnselectProductRequest deselectRequest;

  public SearchPresenter(SearchView viewModel) {
    super(viewModel);
  }

  @Override
  public BaseRequest createRequest() {
    return new SearchRequest();
  }

  @Override
  public boolean shouldRefreshOnAttach() {
    return false;
  }
  
  @Override
  public boolean shouldShowLoading() {
    return hasKeyword;
  }

  public void search(String keyword) {
    // An empty or null keyword only shows a toast; nothing is stored or sent.
    if (TextUtils.isEmpty(keyword)) {
      viewModel.showToast("请输入关键字进行搜索");
      return;
    }

    // Clearing the names along with clearParams drops any earlier brand, category, sort or q, so a
    // new keyword search starts unfiltered.
    brandName = "";
    cateName = "";
    SearchHistory.add(keyword);

    page = 1;
    request.clearParams();
    request.addStringParam("keyword", keyword);
    request.addIntParam("page", page);
    execute();
  }

  @Override
  protected void onArguments(Bundle arguments) {
    super.onArguments(arguments);
    if (arguments != null) {
      request.addIntParam("page", page);

      String keyword = arguments.getString("keyword");
      if (!TextUtils.isEmpty(keyword)) {
        hasKeyword = true;
        request.addStringParam("keyword", keyword);
      }

      brandName = arguments.getString("brandName");
      cateName = arguments.getString("cateName");
      // Category and brand from the arguments become a q parameter, which also counts as a keyword
      // for the loading indicator.
      String q = buildFilterQuery();
      if (!TextUtils.isEmpty(q)) {
        request.addStringParam("q", q);
        hasKeyword = true;
      }
    }
  }

  /**
   * Goes back to page 1 and leaves the other parameters on the request as they are.
   */
  public void refresh() {
    page = 1;
    request.addIntParam("page", page);
    execute();
  }

  /**
   * Sends the page onSuccess last advanced to; page is not changed here, so a second call before a
   * response asks for the same page again.
   */
  public void loadMore() {
    request.addIntParam("page", page);
    execute();
  }

  /**
   * 排序
   */
  public void sortBy(String sort) {
    // A new sort starts again at page 1, so onSuccess replaces items instead of appending to them.
    page = 1;
    request.addIntParam("page", page);
    request.addStringParam("sort", sort);
    execute();
  }

  /**
   * 根据品牌筛选
   */
  public void filterByBrand(String brand) {
    page = 1;
    brandName = brand;
    request.addIntParam("page", page);

    // Combines the new brand with the current cateName; if both are empty no q is added and any q
    // already on the request stays.
    String q = buildFilterQuery();
    if (!TextUtils.isEmpty(q)) {
      request.addStringParam("q", q);
    }
    execute();
  }

  /**
   * Joins field:value terms with a comma, category first. Example: cateName "tea" with brandName
   * "X" gives "cateName:tea,brandZhName:X", brand alone gives "brandZhName:X", and neither gives
   * null.
   */
  private String buildFilterQuery() {
    String query = null;
    if (!TextUtils.isEmpty(cateName)) {
      query = "cateName:" + cateName;
    }

    if (!TextUtils.isEmpty(brandName)) {
      if (TextUtils.isEmpty(query)) {
        query = "brandZhName:" + brandName;
      } else {
        query = query + ",brandZhName:" + brandName;
      }
    }

    return query;
  }

  public void suggest(String keyword) {
    // Request and callback are built once and reused; each call only overwrites the word parameter
    // and executes.
    if (suggestRequest == null) {
      suggestRequest = new SearchSuggestionRequest();
      suggestRequest.setCallback(new NetworkErrorHandler<SHResponse<List<SearchSuggestion>>>() {
        @Override
        public void onSuccess(SHResponse<List<SearchSuggestion>> data) {
          // A failed or empty suggestion response is dropped; only onError reports to the view,
          // through onSearchEnd.
          if (data.isSuccess && data.data != null) {
            viewModel.showSuggestions(data.data);
          }
        }

        @Override
        public void onError(int code) {
          super.onError(code);
          viewModel.onSearchEnd(code);
        }
      });
    }

    suggestRequest.addStringParam("word", keyword);
    suggestRequest.execute();
  }

  public void addToCart(final SearchResult.SearchPageVOBean.ItemsBean item, int entrance, int shopProductId) {
    if (selectRequest == null) {
      selectRequest = new SelectProductRequest();
    }

    // Unlike suggest, the callback is replaced on every call because it holds the item being
    // changed.
    selectRequest.setCallback(new NetworkErrorHandler<SHResponse>() {
      @Override
      public void onSuccess(SHResponse shResponse) {
        if (shResponse.isSuccess) {
          item.isSelected = true;
          EventBus.getInstance().post(new SelectEvent(true, item.id));
        } else {
          viewModel.showToast(shResponse.msg);
        }
        viewModel.onSelectDone(shResponse.isSuccess);
      }

      @Override
      public void onError(int code) {
        super.onError(code);
        item.isSelected = false;
        viewModel.onHideLoading(code);
      }
    });
    selectRequest.addIntParam("skuId", item.id);
    selectRequest.addIntParam("type", entrance);
    // shopProductId is sent only when positive; zero or a negative value leaves it out.
    if (shopProductId > 0) {
      selectRequest.addIntParam("shopProductId", shopProductId);
    }
    selectRequest.execute();
  }

  public void deselect(final SearchResult.SearchPageVOBean.ItemsBean item) {
    if (deselectRequest == null) {
      deselectRequest = new UnselectProductRequest();
    }

    deselectRequest.setCallback(new NetworkErrorHandler<SHResponse>() {
      @Override
      public void onSuccess(SHResponse serverResult) {
        if (serverResult.isSuccess) {
          item.isSelected = false;
          EventBus.getInstance().post(new SelectEvent(false, item.id));
        } else {
          viewModel.showToast(serverResult.msg);
        }
        viewModel.onLoadFinished(serverResult.isSuccess);
      }

      @Override
      public void onError(int code) {
        super.onError(code);
        // On a network error the item stays marked selected, the mirror of addToCart's error path.
        item.isSelected = true;
        viewModel.onDataChanged(code);
      }
    });

    deselectRequest.addIntParam("skuId", item.id);
    deselectRequest.execute();
  }

  /**
   * After the base binding, each suggestion, select or deselect request is cancelled, detached
   * from its callback and dropped, so the next suggest, addToCart or deselect builds a new one.
   */
  @Override
  public void bindRequests() {
    super.bindRequests();
    if (suggestRequest != null) {
      suggestRequest.cancel();
      suggestRequest.setCallback(null);
      suggestRequest = null;
    }

    if (selectRequest != null) {
      selectRequest.cancel();
      selectRequest.setCallback(null);
      selectRequest = null;
    }

    if (deselectRequest != null) {
      deselectRequest.cancel();
      deselectRequest.setCallback(null);
      deselectRequest = null;
    }
  }

  @Override
  public void onSuccess(SHResponse<SearchResult> data) {
    if (data.isSuccess && data.data != null) {

      // The first page replaces items, taking the response list itself, which may be null, and may
      // update the brand list; later pages append, starting a new list if items is null.
      if (1 == page) {
        items = data.data.searchPageVO.items;
        // 品牌列表
        if (data.data.brandNames != null && data.data.brandNames.size() > 0) {
          viewModel.setBrandNames(data.data.brandNames);
        }
      } else {
        if (items == null) {
          items = new ArrayList<>();
        }

        if (data.data.searchPageVO.items != null) {
          items.addAll(data.data.searchPageVO.items);
        }
      }

      viewModel.showResults(items);

      if (1 == page) { // 如果是第一页，重置滚动条位置
        viewModel.resetListPosition();
      }

      // A non-empty page advances page; an empty or null list means there is no more data.
      if (data.data.searchPageVO.items != null
              && data.data.searchPageVO.items.size() > 0) {
        int loaded = data.data.searchPageVO.items.size();
        if (loaded > 0) {
          page++; // 如果返回值大于0，下一页加1
        }

        // Example: page 1 returns 5 items, page becomes 2, and since 5 is below 8 the next page is
        // fetched at once; a full first page of 8 waits for loadMore.
        if (page == 2 && loaded < pageSize) {
          loadMore();
        }

      } else { // 没多余数据了
        viewModel.onNoMore();
      }
    } else {
      // A failed or empty response ends paging: on page 1 null results are shown, later pages keep
      // the items already shown, and onNoMore follows.
      if (1 == page) {
        viewModel.showResults((List) null);
      } else {
        viewModel.showResults(items);
      }
      viewModel.onNoMore();
    }
  }

}
