/*
 * Screen logic for a sku's shareable document: a title, an HTML introduction and a grid of images,
 * with footer actions to copy the text, copy the share link and download the selected images.
 * initData binds the views, refreshView sets up the title bar and reads postUrl from the
 * arguments, and showDocument fills everything from a DocumentEntity, whether it comes from
 * DiskCache through loadFromCache or from the presenter's network response. images and
 * selectedImages are shared by the grid, the image browser and the downloader, and imageDownloader
 * being non-null marks a download in progress.
 */
package com.tordero.shop.module.detail.document;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tordero.analytics.Analytics;
import com.tordero.core.cache.DiskCache;
import com.tordero.core.util.JsonUtils;
import com.tordero.base.util.Logger;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.config.ConfigStore;
import com.tordero.shop.common.link.UrlBuilder;
import com.tordero.shop.common.util.ClipboardUtils;
import com.tordero.shop.common.util.FormatUtils;
import com.tordero.shop.common.util.ImageDownloader;
import com.tordero.shop.common.view.ActivityTitleBar;
import com.tordero.shop.common.view.ExpandGridView;
import com.tordero.shop.common.view.ShopIconView;
import com.tordero.shop.module.detail.document.adapter.DocumentGridAdapter;
import com.tordero.shop.module.detail.document.entities.DocumentEntity;
import com.tordero.shop.module.detail.view.ImageBrowseDialog;
import com.tordero.shop.res.R;
import com.tordero.view.SHIconFontTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DocumentView extends BaseViewModel {

    private ActivityTitleBar titleBar;

    private ExpandGridView gridView;
    private TextView headerName;
    private TextView headerIntroduce;

    private ShopIconView copyLinkView;
    private ShopIconView copyTextView;

    private ShopIconView saveImageView;

    private DocumentGridAdapter imageAdapter;
    private List<String> images;
    /**
     * Images to download; showDocument fills it with every image, so each counts as selected until
     * toggled off in toggleImageSelection.
     */
    List<String> selectedImages = new ArrayList<>();

    /**
     * Optional poster image URL from the arguments; when set, showDocument puts it first in the
     * image list.
     */
    String postUrl;

    public DocumentView(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected BaseRequestPresenter createPresenter() {
        return initPresenter();
    }

    @Override
    public void initData() {
        titleBar = (ActivityTitleBar) findView(R.id.document_title);
        gridView = (ExpandGridView) findView(R.id.document_grid_view);
        headerName = (TextView) findView(R.id.document_header_name);
        headerIntroduce = (TextView) findView(R.id.document_header_introduce);
        copyLinkView = (ShopIconView) findView(R.id.document_footer_copy_link);
        copyTextView = (ShopIconView) findView(R.id.document_footer_copy_text);
        saveImageView = (ShopIconView) findView(R.id.document_footer_save_image);
    }

    @Override
    public void refreshView() {
        // The title comes from the remote config key documentDesc; an empty or missing value
        // leaves the title bar's title untouched.
        String title = ConfigStore.getString("documentDesc");
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }
        titleBar.setLeftClickListener(TitleBackClickListener.create(this));

        headerName.setOnLongClickListener(TitleLongClickListener.getInstance());
        headerIntroduce.setOnLongClickListener(IntroLongClickListener.getInstance());

        Bundle args = getArguments();
        if (args != null) {
            postUrl = args.getString("postUrl");
        }
    }

    final void onBackClick(View v) {
        activity.finish();
    }

    /**
     * Returning false leaves the long click unconsumed, so the view's default long-press handling
     * still runs after the event is logged.
     */
    static boolean onTitleLongClick(View view) {
        Analytics.onEvent("document_long_click_title");
        return false;
    }

    /**
     * Same as onTitleLongClick, for the introduction text.
     */
    static boolean onIntroLongClick(View view) {
        Analytics.onEvent("document_long_click_introduce");
        return false;
    }

    protected DocumentPresenter initPresenter() {
        return new DocumentPresenter(this);
    }

    /**
     * Can run more than once for one screen, for example first with a cached entity and then with
     * the network one, so it replaces the image list, rebuilds the selection and reuses the
     * adapter. A null entity leaves the screen unchanged.
     */
    public void showDocument(DocumentEntity entity) {
        if (entity != null) {
            headerName.setText(Html.fromHtml(entity.title));
            headerIntroduce.setText(Html.fromHtml(entity.intrduce));
            copyTextView.setOnClickListener(CopyTextClickListener.create(this, entity));
            copyTextView.setVisibility(View.VISIBLE);
            copyLinkView.setOnClickListener(CopyLinkClickListener.create(this));
            copyLinkView.setVisibility(View.VISIBLE);

            // images points at the entity's own list when it has one, so the insert below changes
            // entity.images too.
            images = entity.images;
            if (images == null) {
                images = new ArrayList<>();
            }
            if (!TextUtils.isEmpty(postUrl)) {
                // Example: three server images plus a postUrl give four entries with the poster at
                // index 0, the same indexes the grid and the image browser use.
                images.add(0, postUrl);
            }
            // Save is hidden when there is nothing to download.
            if (images.size() == 0) {
                saveImageView.setVisibility(View.GONE);
            } else {
                saveImageView.setVisibility(View.VISIBLE);
            }
            // The selection is reset to all images, so toggles made on a previously shown entity
            // don't carry over.
            if (selectedImages == null) {
                selectedImages = new ArrayList<>();
            } else {
                selectedImages.clear();
            }
            selectedImages.addAll(images);
            // The first call creates and attaches the adapter; later calls give it the new list
            // and redraw.
            if (imageAdapter == null) {
                imageAdapter = new DocumentGridAdapter(context, images);
                gridView.setAdapter(imageAdapter);
            } else {
                imageAdapter.setItems(images);
                imageAdapter.notifyDataSetChanged();
            }
            gridView.setOnItemClickListener(ImageItemClickListener.create(this));
            imageAdapter.setListener(ImageBrowseListener.create(this));

            saveImageView.setOnClickListener(SaveImageClickListener.create(this));
        }
    }

    /**
     * Copies the introduction as currently shown in headerIntroduce, not the raw entity field;
     * when the two strings differ an extra event is logged before the copy event.
     */
    void copyDescription(DocumentEntity entity, View view) {
        String str = headerIntroduce.getText().toString();
        if (!entity.intrduce.equals(str)) {
            Analytics.onEvent("document_edit_desc");
        }
        ClipboardUtils.copyToClipboard(context, str);
        showToast("[商品文本描述]复制成功");
        Analytics.onEvent("document_copy_desc");
    }

    final void copyLink(View view) {
        // The link uses the presenter's current skuId, which is 0 if no argument supplied one.
        ClipboardUtils.copyToClipboard(context, UrlBuilder.getSkuUrl(((DocumentPresenter) presenter).getSkuId()));
        showToast("[商品分享链接]复制成功");
        Analytics.onEvent("document_copy_link");
    }

    /**
     * Opens the image browser on the whole images list at the tapped position; the grid shows the
     * same list, so the index matches, including a postUrl at 0.
     */
    final void onImageClick(AdapterView parent, View view, int position, long id) {
        Analytics.onEvent("document_click_image");
        ImageBrowseDialog dialog = new ImageBrowseDialog();
        Bundle args = new Bundle();
        args.putStringArrayList("images", FormatUtils.toArrayList(images));
        args.putInt("position", position);
        dialog.setArguments(args);
        dialog.showIfNotShown(activity);
    }

    /**
     * Flips one image between selected and unselected through the icon view's tag and text colour;
     * a tag other than 0 or 1 changes nothing.
     */
    void toggleImageSelection(int position, View view) {
        SHIconFontTextView fontText = (SHIconFontTextView) view;
        // The tag is 1 for a selected image and 0 for an unselected one.
        if (1 == (int) fontText.getTag()) {
            fontText.setTag(0);
            fontText.setTextColor(context.getResources().getColor(R.color.grey4));
            // remove(Object) drops only the first equal URL, so if the same URL appears twice in
            // images, one copy stays selected.
            selectedImages.remove(images.get(position));
        } else if ((int) fontText.getTag() == 0) {
            fontText.setTag(1);
            fontText.setTextColor(context.getResources().getColor(R.color.redPink));
            // Re-selected images go to the end, so the download order follows the order of
            // toggling.
            selectedImages.add(images.get(position));
        }
    }

    /**
     * Non-null while a download runs; onFinished, onError and onPartialFailure with a non-null
     * list set it back to null so another download can start.
     */
    ImageDownloader imageDownloader;

    final void saveImages(View view) {
        Analytics.onEvent("document_save_pic");
        // A running download blocks a second one, and an empty selection is refused before any
        // downloader is created.
        if (imageDownloader != null) {
            showToast("图片正在下载...");
        } else if (selectedImages == null || selectedImages.size() == 0) {
            showToast("请先选择需要下载的图片");
        } else {
            imageDownloader = new ImageDownloader(context, selectedImages, new ImageDownloader.Listener() {
                @Override
                public void onStart() {
                    showToast("开始下载图片...");
                }

                @Override
                public void onPartialFailure(List<Integer> failureIndexes) {
                    if (failureIndexes != null) {
                        StringBuilder failure = new StringBuilder();
                        int size = failureIndexes.size();
                        // Lists the positions of the failed images reported by the downloader,
                        // counted from 1, in order, separated by ", ".
                        for (int i = 0; i < size; i++) {
                            if (i == size - 1) {
                                failure.append(failureIndexes.get(i) + 1);
                            } else {
                                // The Integer is unboxed and 1 added before the string join, e.g.
                                // failures [0, 2] build "1, 3".
                                failure.append(String.valueOf(failureIndexes.get(i) + 1 + ", "));
                            }
                        }
                        showToast("图片位置" + failure.toString() + "下载失败");
                        Analytics.onEvent("image_browser_download_failed");
                        imageDownloader = null;
                        saveImageView.setEnabled(true);
                    }
                }

                @Override
                public void onFinished(String absolutePath) {
                    showToast("图片下载成功，保存位置：" + absolutePath);
                    imageDownloader = null;
                    saveImageView.setEnabled(true);
                }

                @Override
                public void onError(IOException e) {
                    Logger.error(e);
                    showToast("下载错误请重试.");
                    imageDownloader = null;
                    saveImageView.setEnabled(true);
                }
            });
            imageDownloader.startDownload();
        }
    }

    /**
     * Reads the JSON that DocumentPresenter.onSuccess stored under the document namespace; the
     * empty default means no entry, and JSON that parses to null is ignored, so only a real cached
     * entity logs a cache hit and reaches showDocument.
     */
    public void loadFromCache(String cacheKey) {
        String json = DiskCache.getString("document", cacheKey, "");
        if (!TextUtils.isEmpty(json)) {
            DocumentEntity entity = JsonUtils.fromJson(json, DocumentEntity.class);
            if (entity != null) {
                Analytics.onEvent("document_cache_hit");
                showDocument(entity);
            }
        }
    }
}
