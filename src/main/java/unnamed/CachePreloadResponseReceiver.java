/*
 * Receives the outcome of a cache preload request for one URL and logs it only when that request
 * failed. Failures go under the "doc_core" tag with the URL, status code and error description.
 * Start and progress callbacks do nothing.
 */
package unnamed;

import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.request.ResponseReceiver;

final class CachePreloadResponseReceiver implements ResponseReceiver {
    final CachePreloadTask task;
    final String url;

    CachePreloadResponseReceiver(CachePreloadTask cachePreloadTask, String url) {
        this.task = cachePreloadTask;
        this.url = url;
    }

    @Override
    public final void onRequestStarted(Request request) {
    }

    @Override
    public final void onRequestFinsh(Request request, Response response) {
        // A null response or a successful one logs nothing.
        if (response != null && !response.isSuccess()) {
            // The status code is joined to "   errorMsg = " with + first, so concat receives five
            // pieces, not six.
            LogReporter2.log("doc_core", "doc_core", StringUtils4.concat("onCached url = ", this.url, "   errorCode = ", response.getStatusCode() + "   errorMsg = ", response.getErrorDescription()));
        }
    }

    @Override
    public final void onProgressChange(Request request, long currentSize, long totalSize) {
    }
}
