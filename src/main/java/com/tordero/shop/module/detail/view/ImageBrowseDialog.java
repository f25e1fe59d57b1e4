/*
 * Full-screen dialog that pages through the image URLs passed in its arguments and shows a
 * "current/total" counter. A tap on the title bar or on an image dismisses it, and a long press
 * offers to save that image through ImageDownloader. onAttach stores the activity and the
 * application context, and onCreateView, setupBanner and initData then rely on both. setupBanner
 * has to run before initData, because initData registers listeners on the adapter that setupBanner
 * creates. A tip view is hidden after two seconds by a handler callback, which onDestroy cancels.
 */
package com.tordero.shop.module.detail.view;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordero.analytics.Analytics;
import com.tordero.base.util.Logger;
import com.tordero.convenientbanner.ConvenientBanner;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.LifeState;
import com.tordero.shop.common.util.ImageActionSheet;
import com.tordero.shop.common.util.ImageDownloader;
import com.tordero.shop.common.util.ToastUtil;
import com.tordero.shop.common.view.BannerImageHolder;
import com.tordero.shop.detail.R;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ImageBrowseDialog extends DialogFragment {

    /**
     * Stored in onAttach and used for the save action sheet, the UI-thread toasts and the window
     * metrics.
     */
    private Activity activity;

    /**
     * Application context, used for inflating the layout, for resources and for the downloader.
     */
    private Context context;

    private RelativeLayout titleLayout;

    private TextView indexText;

    private ConvenientBanner banner;

    private BannerImageHolder imageAdapter;

    /**
     * URLs read from the "images" argument; its size is the denominator of the counter.
     */
    private ArrayList<String> images;

    /**
     * Zero-based start page, read from the "position" argument.
     */
    private int position;

    /**
     * Runs the delayed hide of the tip; onDestroy sets it to null once its callbacks are cleared.
     */
    private Handler handler = new Handler();

    private TextView tipText;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        this.context = activity.getApplicationContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be removed before the dialog's content is installed, so this
        // comes first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, R.layout.view_image_browse, null);
        titleLayout = (RelativeLayout) view.findViewById(R.id.view_image_browse_title);
        indexText = (TextView) view.findViewById(R.id.view_image_browse_index);
        banner = (ConvenientBanner) view.findViewById(R.id.view_image_browse_banner);
        tipText = (TextView) view.findViewById(R.id.view_image_browse_tip);

        titleLayout.setOnClickListener(v -> onTitleClick(v));

        // Hides the tip after 2000 ms. The runnable holds only a weak reference, so a pending post
        // does not keep the view alive.
        handler.postDelayed(new HideViewRunnable(tipText), 2000);

        setupBanner();

        initData();

        return view;
    }

    private void onTitleClick(View v) {
        Analytics.onEvent("image_browser_dismiss");
        dismissAllowingStateLoss();
    }

    private void setupBanner() {
        banner.setManualPageable(true);
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        banner.setCanLoop(false);

        // 广告条图片包装
        imageAdapter = new BannerImageHolder(context, RelativeLayout.LayoutParams.WRAP_CONTENT);

        imageAdapter.setBackgroundColor(context.getResources().getColor(R.color.white));

        // The holder creator returns the same imageAdapter instance each time it is called.
        banner.setPages(() -> getImageAdapter(), null);
    }

    final Object getImageAdapter() {
        return imageAdapter;
    }

    private void initData() {
        // The arguments must hold an "images" string list; without the bundle or the list, the
        // calls below throw NullPointerException. A missing "position" reads as 0.
        Bundle bundle = getArguments();
        images = bundle.getStringArrayList("images");
        position = bundle.getInt("position");

        banner.setItems(images);
        // An out-of-range position leaves the banner on its default page and the counter unset.
        // For example, position 2 with 5 images selects the third page and shows "3/5".
        if (position < images.size() && position >= 0) {
            banner.setcurrentitem(position);
            // position + 1 is summed as ints before the string concatenation, so position 2 gives
            // "3/5", not "21/5".
            indexText.setText(String.valueOf(position + 1 + "/" + images.size()));
        }

        imageAdapter.setOnItemClickListener((v, pos, obj) -> onDismissItem(v, pos, obj));
        imageAdapter.setOnItemLongClickListener((v, pos, obj) -> onSaveItem(v, pos, obj));

        // Only page selection is handled; it keeps the counter in step with swipes.
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The parameter shadows the field, so the stored start position is left unchanged.
                indexText.setText(String.valueOf(position + 1 + "/" + images.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    final void onDismissItem(View v, int pos, String url) {
        Analytics.onEvent("image_browser_dismiss");
        dismissAllowingStateLoss();
    }

    final void onSaveItem(View v, int pos, String url) {
        // saveImage runs from the action sheet's callback, not directly on the long press.
        ImageActionSheet.showSaveImageActionSheet(activity, () -> saveImage(url));
    }

    final void saveImage(String url) {
        Analytics.onEvent("image_browser_save");
        // Each callback reports through showToast, which goes through runOnUiThread, so it works
        // from whichever thread the downloader calls it on.
        ImageDownloader downloader = new ImageDownloader(context, url, new ImageDownloader.Listener() {
            @Override
            public void onStart() {
                showToast("开始下载图片");
            }

            @Override
            public void onPartialFailure(List<Integer> failed) {
                showToast("图片下载失败");
                Analytics.onEvent("image_browser_download_failed");
            }

            @Override
            public void onFinished(String savedFolder) {
                showToast("图片下载成功，保存位置：" + savedFolder);
            }

            @Override
            public void onError(IOException e) {
                Logger.error(e);
                showToast("下载错误请重试.");
            }
        });
        downloader.startDownload();
    }

    private void showToast(final String msg) {
        // runOnUiThread runs the toast at once when already on the UI thread, and posts it
        // otherwise.
        activity.runOnUiThread(() -> showMessage(msg));
    }

    static void showMessage(String msg) {
        ToastUtil.showToast(msg);
    }


    public void showIfNotShown(BaseActivity context) {
        // Shows the dialog only when it is not yet added and the host activity is neither
        // finishing nor in the DESTORY life state.
        if (!isAdded() && !context.isFinishing() && context.getLifeState() != LifeState.DESTORY) {
            show(context.getFragmentManager(), "ImageBrowseDialog");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Stretches the window to the full display width while keeping its current height, then
        // paints it opaque black.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0xff000000));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A null token removes every pending callback, so the hide runnable cannot run after
            // the fragment is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Static, so it holds no reference to the dialog; the weak reference lets the tip view be
     * collected.
     */
    private static class HideViewRunnable implements Runnable {

        private WeakReference<TextView> viewRef;

        protected HideViewRunnable(TextView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            // Does nothing once the view has been collected.
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().setVisibility(View.GONE);
            }
        }
    }
}
