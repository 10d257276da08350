/*
 * Listener for disk-cache results, each with a request id: the cache size, or the HmError from
 * clearing it.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;

public interface CacheCallback {
    void onGetDiskCacheSize(int requestId, int cacheSize);

    void onClearDiskCache(int requestId, HmError error);
}
