/*
 * Fills the product intro screen: HTML introduction text plus package images in a list, any of
 * which opens a full-screen image browser. initData must run first, because it inflates the header
 * holding the text and image container and attaches it to the list. DetailIntroLoader then calls
 * showIntro with loaded data. A DetailRefreshEvent subscription, opened in refreshView and closed
 * in onDestroy, reloads the data for a new skuId.
 */
package com.tordero.shop.module.detail.graphic.intro;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordero.analytics.Analytics;
import com.tordero.core.event.EventBus;
import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.util.ImageUtil;
import com.tordero.shop.common.view.SHDragListView;
import com.tordero.shop.detail.R;
import com.tordero.shop.module.detail.graphic.event.DetailRefreshEvent;
import com.tordero.shop.module.detail.graphic.intro.adapter.IntroImageAdapter;
import com.tordero.shop.module.detail.graphic.intro.entities.DetailIntroEntity;
import com.tordero.shop.module.detail.view.ImageBrowseDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class DetailIntroPresenter extends BaseViewModel {

    private SHDragListView introList;
    private TextView contentView;
    private LinearLayout imageContainer;

    private IntroImageAdapter adapter;
    /**
     * Held so onDestroy can end the refresh-event stream.
     */
    Subscription subscription;

    public DetailIntroPresenter(BaseFragment fragment) {
        super(fragment);
    }

    @Override
    public void initData() {
        introList = (SHDragListView) findView(R.id.detail_intro_list);
        View headerView = View.inflate(context, R.layout.detail_intro_fragment_header, null);
        contentView = (TextView) headerView.findViewById(R.id.detail_intro_content);
        imageContainer = (LinearLayout) headerView.findViewById(R.id.detail_intro_image_container);
        // The header scrolls with the list, and showIntro writes the text and images into its
        // views.
        introList.addHeaderView(headerView);
    }

    @Override
    protected DetailIntroLoader createPresenter() {
        return new DetailIntroLoader(this);
    }

    /**
     * Runs on every successful load, including reloads after a refresh event, so it reuses the
     * adapter and builds a fresh browser list each time.
     */
    public void showIntro(DetailIntroEntity entity) {
        if (entity.itemPic != null) {
            contentView.setText(Html.fromHtml(entity.itemPic.spu.introduction));
        }
        // Once set, the list's adapter is non-null, so later loads reuse the first adapter instead
        // of replacing it.
        if (introList.getAdapter() == null) {
            adapter = new IntroImageAdapter(activity, null);
            introList.setAdapter(adapter);
        }
        if (entity.itemPic != null && entity.itemPic.packageImages != null) {
            final List<String> images = entity.itemPic.packageImages;
            // The browser's list: an optional snapshot of the text first, then every package
            // image, in that order.
            final ArrayList<String> bigImages = new ArrayList<>();
            if (!TextUtils.isEmpty(entity.itemPic.spu.introduction)) {
                // The text can only be drawn to a bitmap once layout has given it a size, so the
                // snapshot and the item update wait for a layout pass.
                contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // the listener stays registered; only the first pass fills the browser images
                        if (bigImages.size() <= 0) {
                            // Saves the rendered text as an image file, whose path is added as a
                            // file URI ahead of the package image strings.
                            String detailBitmapPath = ImageUtil.saveViewAsImage(context, contentView);
                            if (!TextUtils.isEmpty(detailBitmapPath)) {
                                bigImages.add("file://" + detailBitmapPath);
                            }
                            if (images != null && images.size() > 0) {
                                imageContainer.setVisibility(View.VISIBLE);
                                bigImages.addAll(images);
                            } else {
                                imageContainer.setVisibility(View.GONE);
                            }
                            adapter.setItems(images);
                            adapter.notifyDataSetChanged();

                            contentView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Analytics.onEvent("detail_click_intro");
                                    // Index 0 is the text snapshot when one was saved.
                                    showImageBrowser(bigImages, 0);
                                }
                            });
                        }
                    }
                });
            } else {
                if (images != null && images.size() > 0) {
                    imageContainer.setVisibility(View.VISIBLE);
                    bigImages.addAll(images);
                } else {
                    imageContainer.setVisibility(View.GONE);
                }
                adapter.setItems(images);
                adapter.notifyDataSetChanged();
            }
            adapter.setOnItemClickListener(new IntroImageAdapter.OnImageClickListener() {
                @Override
                public void onItemClick(int position, View ev) {
                    Analytics.onEvent("detail_intro_click_image");
                    // Shifts the row position past the snapshot. With a snapshot and three images,
                    // bigImages has four entries, so tapping position 2 opens 2 + 4 - 3 = 3.
                    // Without a snapshot the shift is 0.
                    showImageBrowser(bigImages, position + bigImages.size() - images.size());
                }
            });
        } else {
            // With no item pictures or package images, the container is hidden and the adapter
            // keeps whatever items it already had.
            imageContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshView() {
        // Each refresh event on the bus triggers a reload through the loader using the event's
        // skuId.
        subscription = EventBus.getInstance().subscribe(DetailRefreshEvent.class, new Action1<DetailRefreshEvent>() {
            @Override
            public void call(DetailRefreshEvent detailRefreshEvent) {
                onRefreshEvent(detailRefreshEvent);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // errors on the refresh stream are ignored
            }
        });
    }

    /**
     * Relies on presenter being the DetailIntroLoader returned by createPresenter.
     */
    private void onRefreshEvent(DetailRefreshEvent event) {
        ((DetailIntroLoader) presenter).loadBySkuId(event.skuId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops refresh events from reaching this presenter once its views are gone.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * The browser receives the list under "images" and the start index under "position".
     */
    private void showImageBrowser(ArrayList<String> images, int currentPosition) {
        ImageBrowseDialog browseDialog = new ImageBrowseDialog();
        Bundle args = new Bundle();
        args.putStringArrayList("images", images);
        args.putInt("position", currentPosition);
        browseDialog.setArguments(args);
        browseDialog.showIfNotShown(activity);
    }
}
