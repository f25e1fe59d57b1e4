/*
 * Drives the shop profile screen in one of two modes chosen by the update_type extra: mode 1 is a
 * form with a portrait, a shop name field and a submit button, and any other value is an edit list
 * with avatar, phone, shop name, shop id and WeChat rows. Clicks reach the package-private methods
 * here through small listener classes. Photo and shop name changes come back through
 * onActivityResult and go to UpdateInfoPresenter.updateShop. WeChat bind results arrive as
 * BindResult events and go to a BindPresenter created on demand; onDestroy releases the
 * subscription and that presenter.
 */
package com.tordero.shop.module.user.update;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tordero.core.event.EventBus;
import com.tordero.camerasdk.SHSelectPhotoActivity;
import com.tordero.camerasdk.model.CameraSdkParameterInfo;
import com.tordero.image.SHCircleImageView;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.common.user.entities.ShopInfo;
import com.tordero.shop.common.user.entities.UserResult;
import com.tordero.shop.common.util.CameraPermissionChecker;
import com.tordero.shop.common.util.ImageActionSheet;
import com.tordero.shop.common.view.ActivityTitleBar;
import com.tordero.shop.common.view.LoadingView;
import com.tordero.shop.common.view.ShopButton;
import com.tordero.shop.common.view.ShopEditText;
import com.tordero.shop.common.view.UpdateInfoItem;
import com.tordero.shop.module.account.bind.BindCallback;
import com.tordero.shop.module.account.bind.BindPresenter;
import com.tordero.shop.module.account.bind.BindResult;
import com.tordero.shop.module.user.update.shopName.ShopNameActivity;
import com.tordero.shop.res.R;
import com.tordero.shop.wxapi.WeixinHelper;

import java.util.List;

import rx.Subscription;

public class UpdateInfoView extends BaseViewModel {

    /**
     * Loader of the edit layout: it is shown before update and bind requests and hidden by their
     * result callbacks, and it is null in config mode.
     */
    private LoadingView updateLoading;

    @Override
    protected BaseRequestPresenter createPresenter() {
        return initPresenter();
    }

    public UpdateInfoView(BaseActivity activity) {
        super(activity);
    }

    //相关常量 上传头像所需
    int photoRequestCode = 1;
    //相关常量 更改店铺名所需
    int shopNameRequestCode = 2;

    //取自 update_type，为 1 时使用 user_config 布局
    int updateType = 2;

    //update_type 为 1 时的布局控件
    private ActivityTitleBar configTitleBar;
    /**
     * Config widgets are looked up only when updateType is 1 and are null in the other mode.
     */
    private SHCircleImageView configPortrait;
    private ShopEditText configNickInput;
    private ShopEditText configShopNameInput;
    private ShopButton configButton;
    private LoadingView configLoading;

    /**
     * Edit widgets are looked up only when updateType is not 1 and are null in config mode.
     */
    private ActivityTitleBar updateTitleBar;
    private UpdateInfoItem avatarItem;
    private UpdateInfoItem phoneItem;
    private UpdateInfoItem shopNameItem;
    private UpdateInfoItem shopIdItem;
    private UpdateInfoItem wxItem;

    /**
     * Path of the last photo picked; it stays null until one is chosen and is sent again by later
     * updateShop calls, so a name change made after a photo pick uploads the same image again.
     */
    private String photoPath;
    /**
     * Name returned by ShopNameActivity; onUpdateSuccess writes it to the row and to UserPrefs
     * when it is non-empty.
     */
    private String newShopName;

    @Override
    public void initData() {
        // Uses the same default of 2 as UpdateInfoActivity.getLayoutRes, so the widgets looked up
        // here match the layout that was inflated.
        updateType = activity.getIntent().getIntExtra("update_type", 2);
        if (1 == updateType) {
            configTitleBar = (ActivityTitleBar) findView(R.id.user_config_title_view);
            configPortrait = (SHCircleImageView) findView(R.id.user_config_portrait);
            configNickInput = (ShopEditText) findView(R.id.user_config_nick_input);
            configShopNameInput = (ShopEditText) findView(R.id.user_config_shop_name_input);
            configButton = (ShopButton) findView(R.id.user_config_btn);
            configLoading = (LoadingView) findView(R.id.user_config_loading_view);

            configTitleBar.setLeftClickListener(ConfigBackClickListener.create(this));
            configButton.setOnClickListener(ConfigSubmitClickListener.create(this));
        } else {
            updateTitleBar = (ActivityTitleBar) findView(R.id.user_update_title_view);
            avatarItem = (UpdateInfoItem) findView(R.id.user_update_avatar);
            phoneItem = (UpdateInfoItem) findView(R.id.user_update_phone);
            shopNameItem = (UpdateInfoItem) findView(R.id.user_update_shop_name);
            shopIdItem = (UpdateInfoItem) findView(R.id.user_update_shop_id);
            wxItem = (UpdateInfoItem) findView(R.id.user_update_wx);
            updateLoading = (LoadingView) findView(R.id.user_update_loading_view);

            updateTitleBar.setLeftClickListener(UpdateBackClickListener.create(this));

            // Fills the rows from locally stored user data first; showShopInfo later overwrites
            // them with server values.
            UserResult userResult = UserPrefs.getUserResult();
            if (userResult != null) {
                avatarItem.setUpdateInfoImgURI(userResult.image);
            }
            shopNameItem.setUpdateInfoValueText(UserPrefs.getShopName());
            shopIdItem.setUpdateInfoValueText(String.valueOf(UserPrefs.getShopId()));
            //微信绑定状态监听
            subscription = EventBus.getInstance().subscribe(BindResult.class, AccountChangedCallback.create(this), ErrorIgnoreAction.getInstance());
        }
    }

    final void onBackClicked(View v) {
        finishActivity();
    }

    final void onSaveClicked(View v) {
        // The name is trimmed, so input made only of spaces counts as empty and shows the toast
        // without sending anything.
        String shopName = configShopNameInput.getText().toString().trim();
        if (TextUtils.isEmpty(shopName)) {
            showToast("给店铺取个名字吧");
        } else {
            configLoading.setVisibility(View.VISIBLE);
            ((UpdateInfoPresenter) presenter).updateShop(shopName, photoPath);
        }
    }

    final void onUpdateBackClicked(View v) {
        finishActivity();
    }

    void onAccountChanged(BindResult result) {
        // Failed results are dropped; on success result.msg goes to bindThirdAccount together with
        // the stored user id.
        if (result.success) {
            updateLoading.setVisibility(View.VISIBLE);
            // Created on the first successful event and reused after that; onDestroy releases it.
            if (accountUpdater == null) {
                accountUpdater = new BindPresenter();
            }
            accountUpdater.bindThirdAccount(UserPrefs.getUserId(), result.msg, new BindCallback() {
                @Override
                public void onSuccess(String msg) {
                    onWxBindSuccess(msg);
                }

                @Override
                public void onFailure(String msg) {
                    onWxBindError(msg);
                }

                @Override
                public void onError() {
                    // onError only hides the loader and shows no toast, unlike onFailure.
                    hideBindLoading();
                }
            });
        }
    }

    @Override
    protected void refreshView() {
        // Config mode hides its loader; edit mode shows its loader, which showShopInfo or an error
        // callback later hides, and wires up the row clicks.
        if (1 == updateType) {
            configLoading.setVisibility(View.GONE);
            configPortrait.setOnClickListener(portraitClickListener);
        } else {
            updateLoading.setVisibility(View.VISIBLE);
            avatarItem.setOnClickListener(portraitClickListener);
            phoneItem.setOnClickListener(PhoneClickListener.create(this));
            shopNameItem.setOnClickListener(ShopNameClickListener.create(this));
            wxItem.setOnClickListener(WxClickListener.create(this));
        }
    }

    //电话监听器
    void onPhoneClicked(View v) {
        Intent intent = IntentRouter.getPageIntent(SHActivityType.PHONE);
        intent.putExtra("from", 2);
        activity.startActivity(intent);
    }

    //店铺信息监听器
    void onShopNameClicked(View v) {
        Intent intent = new Intent(activity, ShopNameActivity.class);
        intent.putExtra("shopName", UserPrefs.getShopName());
        // The edited name comes back to onActivityResult under shopNameRequestCode in the shopName
        // extra.
        activity.startActivityForResult(intent, shopNameRequestCode);
    }

    //微信绑定
    void onWxClicked(View v) {
        // The result of binding reaches this view only through the BindResult subscription made in
        // initData, which calls onAccountChanged.
        WeixinHelper.bindWeixin(context);
    }

    //头像点击监听器
    void onAvatarClicked(View v) {
        ImageActionSheet.showPhotoActionSheet(activity, new ImageActionSheet.OnPhotoSelectedListener() {
            @Override
            public void onTakePhoto() {

                // Without camera permission only a toast is shown and the picker is not opened.
                if (!CameraPermissionChecker.hasCameraPermission()) {
                    showToast(context.getString(R.string.camera_permission_denied));
                } else {
                    CameraSdkParameterInfo cameraSdkParameterInfo = new CameraSdkParameterInfo();
                    // Single-image mode with filter and crop turned on; type 0 marks the camera
                    // path, while the album path uses type 1 and also sets show_camera to false,
                    // and both return under photoRequestCode.
                    cameraSdkParameterInfo.setSingle_mode(true);
                    cameraSdkParameterInfo.setFilter_image(true);
                    cameraSdkParameterInfo.setCroper_image(true);
                    Intent intent = new Intent(context, SHSelectPhotoActivity.class);
                    intent.putExtra("parameter", cameraSdkParameterInfo);
                    intent.putExtra("type", 0);
                    activity.startActivityForResult(intent, photoRequestCode);
                }

            }

            @Override
            public void onPickFromAlbum() {
                CameraSdkParameterInfo cameraSdkParameterInfo = new CameraSdkParameterInfo();
                cameraSdkParameterInfo.setSingle_mode(true);
                cameraSdkParameterInfo.setFilter_image(true);
                cameraSdkParameterInfo.setCroper_image(true);
                cameraSdkParameterInfo.setShow_camera(false);
                Intent intent = new Intent(context, SHSelectPhotoActivity.class);
                intent.putExtra("parameter", cameraSdkParameterInfo);
                intent.putExtra("type", 1);
                activity.startActivityForResult(intent, photoRequestCode);
            }
        });
    }

    //头像点击监听器
    View.OnClickListener portraitClickListener = AvatarClickListener.create(this);

    /**
     * Factory called by createPresenter; a subclass can override it to return a different
     * UpdateInfoPresenter.
     */
    protected UpdateInfoPresenter initPresenter() {
        return new UpdateInfoPresenter(this);
    }

    /**
     * Null until the first successful BindResult.
     */
    private BindPresenter accountUpdater;
    /**
     * Set only in edit mode, so in config mode it is still null when onDestroy passes it to
     * unsubscribe.
     */
    Subscription subscription;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == photoRequestCode) {
            // The picker returns its CameraSdkParameterInfo in the parameter extra; only the first
            // path of its image list is used, and a missing or empty list changes nothing.
            if (data != null && data.getExtras() != null) {
                CameraSdkParameterInfo cameraSdkParameterInfo = (CameraSdkParameterInfo) data.getExtras().getSerializable("parameter");
                List<String> pathList = cameraSdkParameterInfo.getImage_list();
                if (pathList != null && pathList.size() != 0) {
                    photoPath = pathList.get(0);
                    // Config mode only previews the picked image and waits for the submit button;
                    // edit mode uploads it at once with the name currently shown in the shop name
                    // row.
                    if (1 == updateType) {
                        configPortrait.setImageUrl("file://" + photoPath);
                    } else {
                        avatarItem.setUpdateInfoImgURI("file://" + photoPath);
                        updateLoading.setVisibility(View.VISIBLE);
                        ((UpdateInfoPresenter) presenter).updateShop(shopNameItem.getUpdateInfoValueText(), photoPath);
                    }
                }
            }
        } else if (requestCode == shopNameRequestCode) {
            // Without result data nothing changes.
            if (data == null) return;
            newShopName = data.getStringExtra("shopName");
            // A request is sent only when the returned name differs from the stored one; for
            // example, a stored "A" and a returned "A" send nothing, and any photoPath picked
            // earlier is sent along again.
            if (!UserPrefs.getShopName().equals(newShopName)) {
                updateLoading.setVisibility(View.VISIBLE);
                ((UpdateInfoPresenter) presenter).updateShop(newShopName, photoPath);
            }
        }
    }

    public void onUpdateSuccess() {
        // Config mode ends by opening the main page; edit mode updates the name row and UserPrefs
        // only when ShopNameActivity returned a name, so an update of the avatar alone leaves the
        // name unchanged.
        if (1 == updateType) {
            configLoading.setVisibility(View.GONE);
            Intent intent = IntentRouter.getPageIntent(SHActivityType.MAIN);
            activity.startActivity(intent);
        } else {
            updateLoading.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(newShopName)) {
                shopNameItem.setUpdateInfoValueText(newShopName);
                UserPrefs.setShopName(newShopName);
            }
        }
    }

    public void showShopInfo(ShopInfo shopInfo) {
        // Acts only when updateType is exactly 2; in config mode the shop info is ignored, and a
        // null shop hides the loader but leaves the rows as they were.
        if (2 == updateType) {
            updateLoading.setVisibility(View.GONE);
            if (shopInfo.shop != null) {
                avatarItem.setUpdateInfoImgURI(shopInfo.shop.headImage);
                showPhone(shopInfo.tel);
                // userEd is stored only when the server sends a non-empty value, so an empty value
                // keeps the one stored before.
                if (!TextUtils.isEmpty(shopInfo.userEd)) {
                    UserPrefs.setUserEd(shopInfo.userEd);
                }
                shopNameItem.setUpdateInfoValueText(shopInfo.shop.name);
                shopIdItem.setUpdateInfoValueText(String.valueOf(shopInfo.shop.id));
                //显示绑定状态
                showWxBinding(shopInfo.isBindWx);
            }
        }
    }//end of showShopInfo

    private void showPhone(String phone) {
        //绑定电话状态显示
        if (!TextUtils.isEmpty(phone)) {
            phoneItem.setUpdateInfoValueText(phone);
            phoneItem.setUpdateInfoValueColor(context.getResources().getColor(R.color.black));
            phoneItem.setUpdateInfoRowVisibility(View.INVISIBLE);
            phoneItem.setEnabled(false);
        } else {
            phoneItem.setUpdateInfoValueText("(绑定手机号后,下次可直接手机号登录)");
            phoneItem.setUpdateInfoValueColor(context.getResources().getColor(R.color.redPink));
            phoneItem.setUpdateInfoRowVisibility(View.VISIBLE);
            phoneItem.setEnabled(true);
        }
    }

    private void showWxBinding(boolean isBind) {
        // Both states use the red color; only the text, the visibility of the row indicator and
        // whether the row is enabled differ.
        int redColor = context.getResources().getColor(R.color.redPink);
        if (isBind) {
            wxItem.setUpdateInfoValueText("已绑定");
            wxItem.setUpdateInfoValueColor(redColor);
            wxItem.setUpdateInfoRowVisibility(View.INVISIBLE);
            wxItem.setEnabled(false);
        } else {
            wxItem.setUpdateInfoValueText("(绑定微信后,下次可直接微信登录)");
            wxItem.setUpdateInfoValueColor(redColor);
            wxItem.setUpdateInfoRowVisibility(View.VISIBLE);
            wxItem.setEnabled(true);
        }
    }

    public void onWxBindSuccess(String msg) {
        // Puts the row into the same bound state as showWxBinding(true) once a bind succeeds.
        showToast(msg);
        updateLoading.setVisibility(View.GONE);
        wxItem.setUpdateInfoValueText("已绑定");
        wxItem.setUpdateInfoValueColor(context.getResources().getColor(R.color.redPink));
        wxItem.setUpdateInfoRowVisibility(View.INVISIBLE);
        wxItem.setEnabled(false);
    }

    public void onWxBindError(String msg) {
        showToast(msg);
        updateLoading.setVisibility(View.GONE);
    }

    public void hideBindLoading() {
        updateLoading.setVisibility(View.GONE);
    }

    public void onPresenterError(int errorCode) {
        // errorCode is not used; both network error paths only hide the loader of the current
        // mode.
        hideLoading();
    }

    public void onRequestFailed(int errorCode) {
        hideLoading();
    }

    public void showRequestError(String msg) {
        hideLoading();
        showToast(msg);
    }

    private void hideLoading() {
        // Chooses the loader by mode because the other mode's loader was never looked up and is
        // null.
        if (1 == updateType) {
            configLoading.setVisibility(View.GONE);
        } else {
            updateLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Target of ErrorIgnoreAction, so errors from the BindResult subscription are swallowed here.
     */
    static void ignoreError(Throwable t) {
        //ignore
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops BindResult delivery and releases the bind presenter if one was created.
        unsubscribe(subscription);
        if (accountUpdater != null) {
            accountUpdater.release();
        }
    }
}
