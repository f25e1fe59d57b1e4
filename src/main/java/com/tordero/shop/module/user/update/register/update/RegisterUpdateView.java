/*
 * Drives the post-registration shop setup screen, where the user sees their read-only nickname,
 * names the shop and may pick a portrait from the camera or the album. initData binds the views
 * and the back and submit listeners; refreshView attaches the portrait listener and shows the
 * loading view while RegisterUpdatePresenter fetches the existing shop info. onActivityResult
 * keeps the chosen photo path in imagePath, and onSubmitClick later sends it with the trimmed
 * name. Each presenter callback hides the loading view; success jumps home and closes this screen,
 * as back navigation does.
 */
package com.tordero.shop.module.user.update.register.update;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tordero.camerasdk.SHSelectPhotoActivity;
import com.tordero.camerasdk.model.CameraSdkParameterInfo;
import com.tordero.image.SHCircleImageView;
import com.tordero.shop.common.Navigator;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.common.user.entities.ShopInfo;
import com.tordero.shop.common.util.CameraPermissionChecker;
import com.tordero.shop.common.util.ImageActionSheet;
import com.tordero.shop.common.view.ActivityTitleBar;
import com.tordero.shop.common.view.LoadingView;
import com.tordero.shop.common.view.ShopButton;
import com.tordero.shop.common.view.ShopEditText;
import com.tordero.shop.res.R;

import java.util.List;

/**
 * 注册填写信息
 */

public class RegisterUpdateView extends BaseViewModel {
    public RegisterUpdateView(BaseActivity activity) {
        super(activity);
    }

    /**
     * Populated by initData; every method below dereferences these without null checks.
     */
    private SHCircleImageView portraitView;
    private ShopEditText nickInput;
    private ShopEditText shopNameInput;
    private ShopButton submitButton;
    private TextView tipView;
    private LoadingView loadingView;
    private ActivityTitleBar titleBar;

    @Override
    public void initData() {
        titleBar = (ActivityTitleBar) findView(R.id.user_update_title_view);
        tipView = (TextView) findView(R.id.user_update_tip);
        portraitView = (SHCircleImageView) findView(R.id.user_update_portrait);
        nickInput = (ShopEditText) findView(R.id.user_update_nick_input);
        shopNameInput = (ShopEditText) findView(R.id.user_update_shop_name_input);
        submitButton = (ShopButton) findView(R.id.user_update_btn);
        loadingView = (LoadingView) findView(R.id.user_update_loading_view);
        titleBar.setLeftClickListener(RegisterBackClickListener.create(this));
        // The nickname comes from UserPrefs and is display-only; onSubmitClick does not send it.
        nickInput.setReadOnly(true);
        nickInput.setText(UserPrefs.getNick());
        submitButton.setTitle(activity.getString(R.string.user_enter_shop));
        tipView.setText(R.string.user_update_register_tip);
        submitButton.setOnClickListener(RegisterSubmitClickListener.create(this));
    }

    /**
     * Back from here goes to the home screen rather than the previous one, then finishes this
     * activity; consumeBackPressed does the same for the system back key.
     */
    void onBackClick(View v) {
        Navigator.startHome(activity);
        finishActivity();
    }

    void onSubmitClick(View v) {
        // Trimming first means a name of only spaces, for example "   ", becomes "" and is
        // rejected with a toast before any request is made.
        String shopName = shopNameInput.getText().toString().trim();
        if (TextUtils.isEmpty(shopName)) {
            showToast("给店铺取个名字吧");
            return;
        }
        // Shown before submitting and hidden again by onUpdateSuccess, showError or onServerError.
        // imagePath is still null if no photo was picked, and then only the name is sent.
        loadingView.setVisibility(View.VISIBLE);
        ((RegisterUpdatePresenter) presenter).submitShopInfo(shopName, imagePath);
    }

    void onPortraitClick(View v) {
        ImageActionSheet.showPhotoActionSheet(activity, new ImageActionSheet.OnPhotoSelectedListener() {
            @Override
            public void onTakePhoto() {
                // Without camera permission the sheet only toasts the denial, and no picker is
                // started.
                if (!CameraPermissionChecker.hasCameraPermission()) {
                    showToast(context.getString(R.string.camera_permission_denied));
                    return;
                }
                CameraSdkParameterInfo cameraSdkParameterInfo = new CameraSdkParameterInfo();
                cameraSdkParameterInfo.setSingle_mode(true);
                //是否支持滤镜
                cameraSdkParameterInfo.setFilter_image(true);
                //是否支持剪切图片
                cameraSdkParameterInfo.setCroper_image(true);
                Intent intent = new Intent(context, SHSelectPhotoActivity.class);
                //将SDK需要的配置参数传入SDK
                intent.putExtra("parameter", cameraSdkParameterInfo);

                // Type 0 here and 1 in the album branch select the picker's mode; both launches
                // share requestCode, so onActivityResult treats their results the same way.
                intent.putExtra("type", 0);
                activity.startActivityForResult(intent, requestCode);
            }

            @Override
            public void onPickFromAlbum() {
                CameraSdkParameterInfo cameraSdkParameterInfo = new CameraSdkParameterInfo();
                //设置只允许单选
                cameraSdkParameterInfo.setSingle_mode(true);
                //是否支持滤镜
                cameraSdkParameterInfo.setFilter_image(true);
                //是否支持剪切图片
                cameraSdkParameterInfo.setCroper_image(true);
                //相册不需要展示照相按钮
                cameraSdkParameterInfo.setShow_camera(false);
                //启动SDK进行图片选择
                Intent intent = new Intent(context, SHSelectPhotoActivity.class);
                //将SDK需要的配置参数传入SDK
                intent.putExtra("parameter", cameraSdkParameterInfo);
                //不同的类型参数决定是用相机还是用相册
                intent.putExtra("type", 1);
                activity.startActivityForResult(intent, requestCode);
            }
        });
    }

    @Override
    protected void refreshView() {
        // The portrait listener is attached here, not in initData; loading is shown when the
        // presenter asks for it, and RegisterUpdatePresenter always does.
        portraitView.setOnClickListener(RegisterPortraitClickListener.create(this));
        if (presenter.shouldShowLoading()) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected BaseRequestPresenter createPresenter() {
        return initPresenter();
    }

    protected RegisterUpdatePresenter initPresenter() {
        return new RegisterUpdatePresenter(this);
    }

    /**
     * One request code serves both the camera and the album launches, and onActivityResult matches
     * results against it.
     */
    int requestCode = 1;

    /**
     * Local path of the first selected image, or null until a photo is returned.
     */
    String imagePath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results with another request code or without extras are ignored, which leaves imagePath
        // and the portrait as they were.
        if (requestCode == this.requestCode && intent != null && intent.getExtras() != null) {
            //如果是从SDK返回的，就从回传数据中读取CameraSdkParameterInfo的实例
            Bundle b = intent.getExtras();
            CameraSdkParameterInfo info = (CameraSdkParameterInfo) b.getSerializable("parameter");
            //取选中的第一张图片
            List<String> list = info.getImage_list();
            if (list != null && list.size() > 0) {
                imagePath = list.get(0);
                portraitView.setImageUrl("file://" + imagePath);
            }
        }
    }

    /**
     * Clears loading, then goes home and closes this screen, so the user does not come back to it.
     */
    public void onUpdateSuccess() {
        loadingView.setVisibility(View.GONE);
        Navigator.startHome(activity);
        finishActivity();
    }

    public void showShopInfo(ShopInfo result) {
        loadingView.setVisibility(View.GONE);
        // Only the server's portrait is shown; the shop name input is not filled from result.
        portraitView.setImageUrl(result.headImage);
    }

    /**
     * Network and server errors only hide the loading view, and no message is shown to the user.
     */
    public void onNetworkError(int errCode) {
        loadingView.setVisibility(View.GONE);
    }

    public void onServerError(int statusCode) {
        loadingView.setVisibility(View.GONE);
    }

    public void showError(String message) {
        loadingView.setVisibility(View.GONE);
        showToast(message);
    }

    @Override
    public boolean consumeBackPressed() {
        // Returning true marks the back press as handled, so the default back behaviour is
        // replaced by going home.
        Navigator.startHome(activity);
        finishActivity();
        return true;
    }
}
