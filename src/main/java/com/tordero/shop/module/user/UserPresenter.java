/*
 * Loads user info for UserView through UserInfoRequest. Automatic refresh on attach and the
 * loading indicator both happen only when UserPrefs reports a shop. A good reply is stored in
 * UserPrefs, including the shop portrait, before the view header is updated.
 */
package com.tordero.shop.module.user;

import com.tordero.network.base.BaseRequest;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.request.SHResponse;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.common.user.entities.UserResult;
import com.tordero.shop.module.user.info.UserInfoRequest;

public class UserPresenter extends BaseRequestPresenter<UserView, SHResponse<UserResult>> {
    public UserPresenter(UserView view) {
        super(view);
    }

    @Override
    public BaseRequest createRequest() {
        return new UserInfoRequest();
    }

    @Override
    public boolean shouldRefreshOnAttach() {
        return UserPrefs.hasShop();
    }

    @Override
    public boolean shouldShowLoading() {
        return UserPrefs.hasShop();
    }

    @Override
    public void onSuccess(SHResponse<UserResult> response) {
        // A missing payload or a false success flag shows the server message as a toast and leaves
        // both prefs and view unchanged.
        if (response.data == null || !response.isSuccess) {
            viewModel.showToast(response.msg);
            return;
        }
        UserPrefs.setUserResult(response.data);
        UserPrefs.setShopPortrait(response.data.image);
        viewModel.showUserInfo(response.data);
    }
}
