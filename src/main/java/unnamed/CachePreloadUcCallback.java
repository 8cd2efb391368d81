/*
 * Android ValueCallback bound to a cache preload task and the URL being preloaded; the received
 * value itself is never inspected.
 */
package unnamed;

import android.webkit.ValueCallback;

final class CachePreloadUcCallback implements ValueCallback {
    final CachePreloadTask task;
    final String url;

    CachePreloadUcCallback(CachePreloadTask cachePreloadTask, String url) {
        this.task = cachePreloadTask;
        this.url = url;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        new StringBuilder("UCCore onReceiveValue ").append(this.url);
    }
}
