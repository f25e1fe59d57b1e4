/*
 * Shows the chat page in a web view and passes files picked for the page back to it. initData
 * wires the back button to finish the activity and captures the callback the page hands over when
 * it asks for a file. refreshView loads a URL from the config store, or a built default.
 * onActivityResult delivers the chosen file's Uri to the captured callback once. No request
 * presenter is created.
 */
package com.tordero.shop.module.chat;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.tordero.base.util.Logger;
import com.tordero.charityshop.R;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.config.ConfigStore;
import com.tordero.shop.common.view.ActivityTitleBar;
import com.tordero.webview.SHWebView;
import com.tordero.webview.WebChromeCallback;
import com.tencent.smtt.sdk.ValueCallback;

public class ChatView extends BaseViewModel {

    private ActivityTitleBar titleBar;
    private SHWebView webView;
    String chatUrl;
    final String chatUrlKey="chatUrl";
    ValueCallback<Uri > filePathCallback;

    public ChatView(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void initData() {
        titleBar = (ActivityTitleBar) findView(R.id.chat_title_view);
        webView = (SHWebView) findView(R.id.webView);
        webView.setProgressbarDrawable(context.getResources().getDrawable(R.drawable.progress_bar));
        webView.setWebViewCallBack(new WebChromeCallback(activity) {
            @Override
            public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
                super.openFileChooser(filePathCallback, acceptType, capture);
                // The callback is kept so onActivityResult can answer it; a second request that
                // arrives before a result replaces the stored callback.
                ChatView.this.filePathCallback = filePathCallback;
            }
        });

        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatView.this.onBackClick(v);
            }
        });
    }

    private void onBackClick(View v) {
        activity.finish();
    }

    @Override
    public void refreshView() {
        chatUrl = ConfigStore.getString(chatUrlKey);
        // When the stored value is missing or empty, the URL falls back to the web base URL plus
        // the fixed chat path and query.
        if (TextUtils.isEmpty(chatUrl)){
            chatUrl = UrlConfig.getWebBaseUrl() + "shop/chat?source=2&type=1&entry=android公益版";
        }
        // Each refresh reads the config again, so a changed chatUrl takes effect on the next
        // refresh.
        webView.loadUrl(chatUrl);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected BaseRequestPresenter createPresenter() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the base class first, and only results with request code 9998 reach
        // the file callback.
        if (requestCode == 9998) {
            if (data != null) {
                Logger.log("fileChooser", "intent is" + data.toString());
                Logger.log("fileChooser", "bundle is" + data.getDataString());
            }
            // The callback is cleared after one delivery, so it never receives a value twice.
            // A null data intent delivers null, so the page can open its chooser again.
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(data != null ? data.getData() : null);
                filePathCallback = null;
            }
        }
    }
}
