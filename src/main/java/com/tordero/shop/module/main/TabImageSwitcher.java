/*
 * Keeps one image entry per tab and repaints every entry when a tab is selected: the selected
 * index gets its focus image and every other index gets its normal image. Entries are registered
 * with addImage before selectItem is called. Each entry uses its URL first and falls back to its
 * drawable resource when the URL is null or empty.
 */
package com.tordero.shop.module.main;

import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.tordero.image.SHImageView;

import java.util.ArrayList;
import java.util.List;

public class TabImageSwitcher {
    List<ImageEntry> items = new ArrayList<>();


    class ImageEntry {
        String focusUrl;
        String normalUrl;
        SHImageView imageView;
        @DrawableRes
        int normalRes;
        @DrawableRes
        int focusRes;

        public ImageEntry(SHImageView imageView, String focusUrl, String normalUrl) {
            this.focusUrl = focusUrl;
            this.normalUrl = normalUrl;
            this.imageView = imageView;
        }

    }

    public void addImage(int index, SHImageView imageView, String focusUrl, String normalUrl) {
        // List.add inserts at the given position, so index must lie between 0 and the current size
        // or it throws IndexOutOfBoundsException.
        items.add(index, new ImageEntry(imageView, focusUrl, normalUrl));
    }

    //TODO：加载失败的情况未考虑
    public void selectItem(int index) {
        for (int i = 0; i < items.size(); i++) {
            ImageEntry entry = items.get(i);
            if (i == index) {
                if (!TextUtils.isEmpty(entry.focusUrl)) {
                    entry.imageView.setImageUrl(entry.focusUrl);
                } else {
                    entry.imageView.setImageRes(entry.focusRes);
                }
            } else {
                if (!TextUtils.isEmpty(entry.normalUrl)) {
                    entry.imageView.setImageUrl(entry.normalUrl);
                } else {
                    entry.imageView.setImageRes(entry.normalRes);
                }
            }
        }
    }

}
