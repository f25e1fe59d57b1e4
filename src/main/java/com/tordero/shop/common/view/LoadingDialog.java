/*
 * Builds, but does not show, a cancelable dialog with a transparent window background that
 * displays the given message; the caller is responsible for show() and dismiss().
 */
package com.tordero.shop.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.tordero.shop.resources3.R2;

public class LoadingDialog {
    public static Dialog create(Activity activity, String msg) {
        // The second argument is applied as the dialog's theme.
        Dialog dialog = new Dialog(activity, R2.Anim.progress_dialog);
        dialog.setContentView(R2.Layout.loading_dialog);
        dialog.setCancelable(true);//返回能取消，设为false表示点击返回无响应
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//Dialog背景为透明
        //给动画添加上文字
        TextView tvLoadingMsg = (TextView) dialog.findViewById(R2.Id.id_tv_loading_msg);

        tvLoadingMsg.setText(msg);
        return dialog;
    }
}
