/*
 * Shows two action sheets, one offering camera or album and one offering a single save item, and
 * sends the tapped item to the caller's listener before dismissing the sheet. Both return without
 * showing anything when the listener is null.
 */
package com.tordero.shop.common.util;

import android.app.Activity;

import com.tordero.actionsheet.widget.ActionSheetView;

public class ImageActionSheet {


    public static void showPhotoActionSheet(Activity activity, OnPhotoSelectedListener listener) {
        if (listener == null) return;

        // The item order fixes the positions the handler below relies on: 0 is the camera item and
        // 1 is the album item.
        new ActionSheetView.Builder(activity).setItems("拍照", "从相册中选取")
                .setOnItemClickListener((actionSheet, position) -> onPhotoActionSelected(listener, actionSheet, position))
                .setCancelText("取消").build();
    }

    private static void onPhotoActionSelected(OnPhotoSelectedListener listener, ActionSheetView actionSheet, int position) {
        // Position 1 picks from the album, and any other position, including 0, calls onTakePhoto.
        if (1 == position) {
            listener.onPickFromAlbum();
            actionSheet.dismiss();
        } else {
            listener.onTakePhoto();
            actionSheet.dismiss();
        }
    }

    public static void showSaveImageActionSheet(Activity activity, OnSaveImageListener listener) {
        if (listener == null) return;

        new ActionSheetView.Builder(activity).setItems(new String[]{"保存图片"})
                .setOnItemClickListener((actionSheet, position) -> onSaveImageActionSelected(listener, actionSheet, position))
                .setCancelText("取消").build();
    }

    private static void onSaveImageActionSelected(OnSaveImageListener listener, ActionSheetView actionSheet, int position) {
        // The position is ignored because this sheet has only one item.
        listener.onSaveImage();
        actionSheet.dismiss();
    }

    public interface OnPhotoSelectedListener {
        void onTakePhoto(); // 点击拍照

        void onPickFromAlbum(); // 从相册中选取
    }

    public interface OnSaveImageListener {
        void onSaveImage();
    }
}
