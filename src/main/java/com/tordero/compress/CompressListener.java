/*
 * Callbacks for one compression: onStart first, then exactly one of onSuccess or onError.
 */
package com.tordero.compress;

/**
 * Reports an ImageCompressor run; called on the main thread.
 */
public interface CompressListener {

    void onStart();

    void onSuccess(String path);

    void onError(Throwable throwable);
}
