/*
 * Presenter that runs the two network calls of the invite flow and reports the results back to
 * InviteView. requestInviteInfo looks up a shop by invite code and answers through
 * onShopInfoResult. inviteShop registers against the chosen shop id and answers through
 * onInviteResult. Each request is created on first use and reused on later calls.
 */
package com.tordero.shop.module.login.invite;

import com.tordero.network.base.BaseRequest;
import com.tordero.network.base.ResponseCallback;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.request.SHResponse;
import com.tordero.shop.module.login.invite.entities.InviteShopInfo;
import com.tordero.shop.module.login.invite.request.CommonwealRegisterRequest;
import com.tordero.shop.module.login.invite.request.InviteShopInfoRequest;

public class InvitePresenter extends BaseRequestPresenter<InviteView, SHResponse<String>> {
    InviteShopInfoRequest infoRequest;
    CommonwealRegisterRequest registerRequest;
    /**
     * Last shop id passed to inviteShop.
     */
    int shopId;

    public InvitePresenter(InviteView viewModel) {
        super(viewModel);
    }

    @Override
    public BaseRequest createRequest() {
        return null;
    }

    @Override
    public void onSuccess(SHResponse<String> data) {

    }

    @Override
    public boolean shouldRefreshOnAttach() {
        return false;
    }

    public void inviteShop(int shopId) {
        this.shopId = shopId;
        if (registerRequest == null) {
            registerRequest = new CommonwealRegisterRequest();
        }
        // A new callback is set on every call, so only the latest one receives the register
        // result.
        registerRequest.setCallback(new ResponseCallback<SHResponse>() {
            @Override
            public void onSuccess(SHResponse shResponse) {
                viewModel.onInviteResult(shResponse.isSuccess, shResponse.msg);
            }

            @Override
            public void onError(int error) {
            }
        });
        registerRequest.addIntParam("inviteShopId", shopId);
        registerRequest.execute();
    }

    @Override
    public void bindRequests() {
        super.bindRequests();
        release(infoRequest);
    }

    public void requestInviteInfo(String inviteCode) {
        // The callback is set once, together with the request, so repeated lookups reuse it.
        if (infoRequest == null) {
            infoRequest = new InviteShopInfoRequest();
            infoRequest.setCallback(new ResponseCallback<SHResponse<InviteShopInfo>>() {
                @Override
                public void onSuccess(SHResponse<InviteShopInfo> shResponse) {
                    viewModel.onShopInfoResult(shResponse.data, shResponse.isSuccess, shResponse.msg);
                }

                @Override
                public void onError(int error) {
                    // A network error is reported as no data, a failure flag and an empty message,
                    // which InviteView turns into its network-error toast.
                    viewModel.onShopInfoResult(null, false, "");
                }
            });
        }
        infoRequest.addStringParam("inviteCode", inviteCode);
        infoRequest.execute();
    }
}
