/*
 * Lets the user start a poster from the camera or from the gallery. Both options launch the photo
 * picker activity in single mode with request code 1, and each passes a different type extra, 0 or
 * 1. onActivityResult reads the returned parameter object and, when it holds at least one image
 * path, opens PosterMakeActivity with the first path. The camera option checks permission first
 * and shows a toast instead when permission is missing.
 */
package com.tordero.shop.module.user.poster;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.tordero.analytics.Analytics;
import com.tordero.camerasdk.SHSelectPhotoActivity;
import com.tordero.camerasdk.model.CameraSdkParameterInfo;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.util.CameraPermissionChecker;
import com.tordero.shop.common.view.ActivityTitleBar;
import com.tordero.shop.res.AppResources;

import java.util.List;

public class PosterSelectPresenter extends BaseViewModel {
    private ActivityTitleBar titleBar;

    private LinearLayout cameraLayout;

    private LinearLayout galleryLayout;


    public PosterSelectPresenter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void initData() {
        titleBar = (ActivityTitleBar) findView(AppResources.ViewIds.poster_select_title);
        cameraLayout = (LinearLayout) findView(AppResources.ViewIds.poster_select_camera);
        galleryLayout = (LinearLayout) findView(AppResources.ViewIds.poster_select_galley);
    }

    @Override
    protected void refreshView() {
        titleBar.setLeftClickListener(PosterSelectBackListener.create(this));
        cameraLayout.setOnClickListener(PosterSelectCameraListener.create(this));
        galleryLayout.setOnClickListener(PosterSelectGalleryListener.create(this));
    }

    @Override
    protected BaseRequestPresenter createPresenter() {
        return null;
    }


    final void onBackClicked(View view){
        activity.finish();
    }

    final void onCameraClicked(View view){
        // Without permission nothing is launched, and the user only sees the denial message.
        if (!CameraPermissionChecker.hasCameraPermission()) {
            showToast(context.getString(AppResources.StringIds.camera_permission_denied));
        }else{
            Analytics.onEvent("poster_from_camera");
            CameraSdkParameterInfo parameterInfo = new CameraSdkParameterInfo();
            parameterInfo.setSingle_mode(true);
            Intent intent = new Intent(context, SHSelectPhotoActivity.class);
            intent.putExtra("parameter", parameterInfo);
            intent.putExtra("type", 0);
            // Request code 1 is the only code onActivityResult handles, so both launches must keep
            // using it.
            activity.startActivityForResult(intent, 1);
        }
    }

    void onGalleryClicked(View view) {
        Analytics.onEvent("poster_from_gallery");
        CameraSdkParameterInfo parameterInfo = new CameraSdkParameterInfo();
        parameterInfo.setSingle_mode(true);
        // Only the gallery launch turns off the camera entry. The camera launch leaves the
        // picker's default for it.
        parameterInfo.setShow_camera(false);
        Intent intent = new Intent(context, SHSelectPhotoActivity.class);
        intent.putExtra("parameter", parameterInfo);
        intent.putExtra("type", 1);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled. If the picker returns no data, no parameter object or an
        // empty list, nothing is opened.
        if (requestCode == 1) {
            if (data != null && data.getExtras() != null) {
                CameraSdkParameterInfo parameterInfo = (CameraSdkParameterInfo) data.getExtras().getSerializable("parameter");
                if (parameterInfo != null) {
                    List<String> list = parameterInfo.getImage_list();
                    if (null != list && list.size() > 0) {
                        Intent intent = new Intent(activity, PosterMakeActivity.class);
                        // Only the first path is used: with three paths returned, list.get(0) is
                        // passed on. PosterMakePresenter reads it back under the same key.
                        intent.putExtra("poster_image_url", list.get(0));
                        activity.startActivity(intent);
                    }
                }
            }
        }
    }
}
