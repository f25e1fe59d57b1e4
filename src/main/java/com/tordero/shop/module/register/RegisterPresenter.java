/*
 * Drives the network side of the registration page. Its main request confirms the order and hands
 * the default address to the view, and execute also starts a separate gift-list request. The view
 * then calls addAddress or updateAddress; when either succeeds, the view calls submitPayment,
 * which sends the chosen pay channel and passes the pay data back to the view. Every callback, on
 * success or error, ends in resetSubmitState, so the view's submit button and spinner are always
 * restored.
 */
package com.tordero.shop.module.register;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.tordero.network.base.BaseRequest;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.request.NetworkErrorHandler;
import com.tordero.shop.common.request.SHResponse;
import com.tordero.shop.module.register.entities.AddAddressResult;
import com.tordero.shop.module.register.entities.RegisterResult;
import com.tordero.shop.module.register.entities.ShopGiftResult;
import com.tordero.shop.module.register.entities.UpdateAddressResult;
import com.tordero.shop.module.register.request.AddAddressRequest;
import com.tordero.shop.module.register.request.PayConfirmRequest;
import com.tordero.shop.module.register.request.PayOrderRequest;
import com.tordero.shop.module.register.request.ShopGiftRequest;
import com.tordero.shop.module.register.request.UpdateAddressRequest;

import java.util.List;

public class RegisterPresenter extends BaseRequestPresenter<RegisterView, SHResponse<RegisterResult>> {

    /**
     * The payment channel picked in the view; only WECHAT changes the payMode that submitPayment
     * sends.
     */
    enum PayChannel {
        ALI_PAY,
        WECHAT;
    }

    /**
     * Each of the three request fields is built on first use and then reused, so its callback is
     * attached only once and later calls just set params and execute again.
     */
    AddAddressRequest addAddressRequest;

    UpdateAddressRequest updateAddressRequest;

    PayOrderRequest payRequest;

    /**
     * Defaults to ALI_PAY, which matches the view's initial selection of the Alipay item.
     */
    PayChannel payChannel = PayChannel.ALI_PAY;


    public RegisterPresenter(RegisterView view) {
        super(view);
    }

    /**
     * The base class runs this as the page's main request, and its response comes back through
     * onSuccess below.
     */
    @Override
    public BaseRequest createRequest() {
        return new PayConfirmRequest();
    }

    @Override
    public void onSuccess(SHResponse<RegisterResult> response) {
        // A missing payload counts as failure even when isSuccess is true, so fillRegisterInfo
        // never receives null.
        if (response.data == null || !response.isSuccess) {
            viewModel.showError(response.msg);
        } else {
            viewModel.fillRegisterInfo(response.data);
        }
        // Runs on both branches, so every main response re-enables submit and hides the spinner.
        viewModel.resetSubmitState();
    }

    @Override
    public void execute() {
        // The main request starts first and the gift request runs on its own, so either may finish
        // first and neither waits for the other.
        super.execute();
        ShopGiftRequest giftRequest = new ShopGiftRequest();
        giftRequest.setCallback(new NetworkErrorHandler<SHResponse<List<ShopGiftResult>>>() {
            @Override
            public void onSuccess(SHResponse<List<ShopGiftResult>> response) {
                // Gifts appear only for a successful, non-null list; any other response leaves the
                // gift area empty and shows no message.
                if (response.isSuccess && response.data != null) {
                    viewModel.showGifts(response.data);
                }
                viewModel.resetSubmitState();
            }

            @Override
            public void onError(int errorCode) {
                // Keeps NetworkErrorHandler's default error handling, then restores the submit
                // state just as the success path does.
                super.onError(errorCode);
                viewModel.resetSubmitState();
            }
        });
        giftRequest.execute();
    }

    @Override
    public boolean shouldShowLoading() {
        // Always true, so the view shows its loading view as soon as it is refreshed.
        return true;
    }

    @Override
    protected void onArguments(Bundle extras) {
        // Without extras, the main request is sent with no isProbation param at all.
        if (extras != null) {
            // a page link brings "false" as a String extra
            boolean isProbation = !"false".equalsIgnoreCase(String.valueOf(extras.get("isProbation")));
            // Any value except a case-insensitive "false" counts as true. A missing key gives
            // String.valueOf(null) = "null", so it is true; Boolean.FALSE or the string "FALSE"
            // give false.
            request.addBooleanParam("isProbation", isProbation);
        }
    }

    /**
     * Saves a new address; on success the view reads the returned addressId and goes on to
     * submitPayment.
     */
    public void addAddress(String fullName, String idNumber, String phone, String province, String city, String district,
                           String address, String source) {
        if (addAddressRequest == null) {
            addAddressRequest = new AddAddressRequest();
            addAddressRequest.setCallback(new NetworkErrorHandler<SHResponse<AddAddressResult>>() {
                @Override
                public void onSuccess(SHResponse<AddAddressResult> response) {
                    if (response.data == null || !response.isSuccess) {
                        viewModel.showError(response.msg);
                    } else {
                        viewModel.onAddAddressSuccess(response.data);
                    }

                    viewModel.resetSubmitState();

                }

                @Override
                public void onError(int errorCode) {
                    super.onError(errorCode);
                    viewModel.resetSubmitState();
                }
            });
        }
        // Params are set on every call, so the reused request carries the latest form values.
        addAddressRequest.addStringParam("name", fullName);
        addAddressRequest.addStringParam("cardId", idNumber);
        addAddressRequest.addStringParam("tel", phone);
        addAddressRequest.addStringParam("province", province);
        addAddressRequest.addStringParam("city", city);
        addAddressRequest.addStringParam("dist", district);
        addAddressRequest.addStringParam("detailAddress", address);
        addAddressRequest.addStringParam("source", source);
        addAddressRequest.execute();
    }

    /**
     * Follows the same flow as addAddress, but edits the address identified by id, which is sent
     * as addressId.
     */
    public void updateAddress(String fullName, int id, String idNumber, String phone, String province, String city, String
            district, String address, String source) {
        if (updateAddressRequest == null) {
            updateAddressRequest = new UpdateAddressRequest();
            updateAddressRequest.setCallback(new NetworkErrorHandler<SHResponse<UpdateAddressResult>>() {
                @Override
                public void onSuccess(SHResponse<UpdateAddressResult> response) {
                    if (response.data == null || !response.isSuccess) {
                        viewModel.showError(response.msg);
                    } else {
                        viewModel.onUpdateAddressSuccess(response.data);
                    }
                    viewModel.resetSubmitState();
                }

                @Override
                public void onError(int errorCode) {
                    super.onError(errorCode);
                    viewModel.resetSubmitState();
                }
            });
        }
        updateAddressRequest.addStringParam("name", fullName);
        updateAddressRequest.addIntParam("addressId", id);
        updateAddressRequest.addStringParam("cardId", idNumber);
        updateAddressRequest.addStringParam("tel", phone);
        updateAddressRequest.addStringParam("province", province);
        updateAddressRequest.addStringParam("city", city);
        updateAddressRequest.addStringParam("dist", district);
        updateAddressRequest.addStringParam("detailAddress", address);
        updateAddressRequest.addStringParam("source", source);
        updateAddressRequest.execute();
    }

    /**
     * Only stored here; it takes effect at the next submitPayment.
     */
    public void setPayChannel(PayChannel channel) {
        this.payChannel = channel;
    }

    /**
     * Places the order for the given address id and inviting shop id; the returned JSON reaches
     * the view through onPayInfo.
     */
    public void submitPayment(int addressId, int shopId, boolean isProbation) {
        if (payRequest == null) {
            payRequest = new PayOrderRequest();
            payRequest.setCallback(new NetworkErrorHandler<SHResponse<JSONObject>>() {
                @Override
                public void onSuccess(SHResponse<JSONObject> response) {
                    // Unlike the address calls, an unsuccessful response shows no message here;
                    // only the submit state is reset.
                    if (response.isSuccess) {
                        viewModel.onPayInfo(response.data);
                    }
                    viewModel.resetSubmitState();
                }

                @Override
                public void onError(int errorCode) {
                    super.onError(errorCode);
                    viewModel.resetSubmitState();
                }
            });
        }
        payRequest.addIntParam("addressId", addressId);
        payRequest.addIntParam("inviteShopId", shopId);
        payRequest.addBooleanParam("isProbation", isProbation);

        // WECHAT sends payMode 11; ALI_PAY, the default, sends 5.
        if (payChannel == PayChannel.WECHAT) {
            payRequest.addIntParam("payMode", 11);
        } else {
            payRequest.addIntParam("payMode", 5);
        }

        payRequest.execute();
    }
}
