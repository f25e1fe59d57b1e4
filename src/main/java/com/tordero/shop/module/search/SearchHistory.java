/*
 * Keeps recent search keywords in a static list that mirrors the disk cache entry "history" in
 * group "search" as JSON. load fills the list from the cache or starts it empty; add and clear
 * change the list and then rewrite the whole entry.
 */
package com.tordero.shop.module.search;

import android.text.TextUtils;

import com.tordero.core.cache.DiskCache;
import com.tordero.core.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchHistory {

  private static List<String> history;
  private static final int max = 20;

  public static void load() {
    String json = DiskCache.getString("search", "history", "");
    if (!TextUtils.isEmpty(json)) {
      history = JsonUtils.parseList(json, String.class);
    }

    if (history == null) {
      history = new ArrayList<>();
    }
  }

  public static void add(String keyword) {
    if (history == null) {
      history = new ArrayList<>(max);
    }

    // A repeated keyword is removed first, so it moves to the newest end instead of appearing
    // twice.
    if (history.contains(keyword)) {
      history.remove(keyword);
    }

    // Example: with 20 entries stored and a new keyword, index 0 is dropped before the append, so
    // the list stays at 20.
    if (history.size() >= max) {
      history.remove(0); // 移除最旧的
    }

    history.add(keyword);
    DiskCache.putString("search", "history", JsonUtils.toJson(history));
  }

  public static void clear() {
    history.clear();
    DiskCache.putString("search", "history", JsonUtils.toJson(history));
  }

  public static List<String> getHistory() {
    return history;
  }
}
