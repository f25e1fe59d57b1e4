/*
 * Sends the detail screen's select, unselect, add-to-cart and buy-now requests and routes each
 * response back to the DetailDelegate. Each request object is built with its callback on first use
 * and then reused, with fresh parameters added before every execute. Buy now uses its own
 * CartRequest, so its callback can open the cart instead of showing the added dialog.
 */
package com.tordero.shop.module.detail;

import com.tordero.network.base.BaseRequest;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.request.NetworkErrorHandler;
import com.tordero.shop.common.request.SHResponse;
import com.tordero.shop.module.detail.cart.CartRequest;
import com.tordero.shop.module.select.request.SelectProductRequest;
import com.tordero.shop.module.select.request.UnselectProductRequest;

public class DetailPresenter extends BaseRequestPresenter<DetailDelegate, SHResponse> {

  SelectProductRequest selectRequest;
  UnselectProductRequest unselectRequest;
  CartRequest cartRequest;
  CartRequest buyNowRequest;

  public DetailPresenter(DetailDelegate viewModel) {
    super(viewModel);
  }

  @Override
  public BaseRequest createRequest() {
    return null;
  }

  @Override
  public void onSuccess(SHResponse resp) {

  }

  public void requestSelect(int skuId, int type, int shopProductId) {
    // The callback is attached only when the request is first built, so each request gets one
    // callback per presenter.
    if (selectRequest == null) {
      selectRequest = new SelectProductRequest();
      selectRequest.setCallback(new NetworkErrorHandler<SHResponse>() {
        @Override
        public void onSuccess(SHResponse response) {
          // A response with isSuccess false passes its message to onSelectFailed; a network error
          // passes null, so no toast is shown there.
          if (response.isSuccess) {
            viewModel.onSelectSuccess();
          } else {
            viewModel.onSelectFailed(response.msg);
          }
        }

        @Override
        public void onError(int error) {
          super.onError(error);
          viewModel.onSelectFailed(null);
        }
      });
    }
    selectRequest.addIntParam("skuId", skuId);
    selectRequest.addIntParam("type", type);
    // shopProductId is sent only when positive; 0 means none.
    if (shopProductId > 0) {
      selectRequest.addIntParam("shopProductId", shopProductId);
    }
    selectRequest.execute();
  }

  public void requestUnselect(int skuId) {
    if (unselectRequest == null) {
      unselectRequest = new UnselectProductRequest();
      unselectRequest.setCallback(new NetworkErrorHandler<SHResponse>() {
        @Override
        public void onSuccess(SHResponse response) {
          // A failed unselect goes through onAddSuccess, which marks the item selected again and
          // so undoes the unselect made on tap.
          if (response.isSuccess) {
            viewModel.onUnselectSuccess();
          } else {
            viewModel.onAddSuccess(response.msg);
          }
        }

        @Override
        public void onError(int error) {
          super.onError(error);
          viewModel.onAddSuccess(null);
        }
      });
    }
    unselectRequest.addIntParam("skuId", skuId);
    unselectRequest.execute();
  }

  public void requestAddToCart(int skuId, int shopId, int quantity) {
    if (cartRequest == null) {
      cartRequest = new CartRequest();
      cartRequest.setCallback(new NetworkErrorHandler<SHResponse>() {
        @Override
        public void onSuccess(SHResponse response) {
          if (response.isSuccess) {
            viewModel.showAddedDialog();
          } else {
            viewModel.showToast("加入购物车失败");
          }
          // The cart button is enabled again in every outcome, after the dialog or the toast.
          viewModel.enableCart();
        }

        @Override
        public void onError(int error) {
          super.onError(error);
          viewModel.enableCart();
        }
      });
    }
    cartRequest.addIntParam("skuId", skuId);
    cartRequest.addIntParam("shopId", shopId);
    cartRequest.addIntParam("quantity", quantity);
    cartRequest.execute();
  }

  public void requestBuyNow(int skuId, int shopId, int quantity) {
    if (buyNowRequest == null) {
      // Same request type as the cart call, but a separate instance whose callback opens the cart
      // on success.
      buyNowRequest = new CartRequest();
      buyNowRequest.setCallback(new NetworkErrorHandler<SHResponse>() {
        @Override
        public void onSuccess(SHResponse response) {
          if (response.isSuccess) {
            viewModel.goToCart();
          } else {
            viewModel.showToast("立即购买失败");
          }
          viewModel.enableBuy();
        }

        @Override
        public void onError(int error) {
          super.onError(error);
          viewModel.enableBuy();
        }
      });
    }
    buyNowRequest.addIntParam("skuId", skuId);
    buyNowRequest.addIntParam("shopId", shopId);
    buyNowRequest.addIntParam("quantity", quantity);
    buyNowRequest.execute();
  }

  @Override
  public void bindRequests() {
    super.bindRequests();
    release(selectRequest);
    release(unselectRequest);
    release(cartRequest);
    release(buyNowRequest);
  }
}
