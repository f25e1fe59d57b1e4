/*
 * Collects text and file params in two insertion-ordered maps that ApiRequest reads: the file map
 * decides multipart and supplies the file parts.
 */
package com.tordero.network.base.params;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request's parameters: text values, and files that make the body multipart.
 */
public class RequestParams {

    private final Map<String, String> stringParams = new LinkedHashMap<>();
    private final Map<String, File> fileParams = new LinkedHashMap<>();

    public void put(String key, String value) {
        stringParams.put(key, value);
    }

    public void put(String key, File file) {
        fileParams.put(key, file);
    }

    public void clear() {
        stringParams.clear();
        fileParams.clear();
    }

    public Map<String, String> getStringParams() {
        // Returns a new map, so the caller's changes don't reach the stored params; getFileParams
        // returns the live map.
        return new HashMap<>(stringParams);
    }

    public Map<String, File> getFileParams() {
        return fileParams;
    }

    public boolean isMultipart() {
        return !fileParams.isEmpty();
    }
}
