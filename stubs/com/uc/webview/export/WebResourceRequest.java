// Stands in for the UC web engine's request of a page (its url, method, headers, frame).
package com.uc.webview.export;

import android.net.Uri;

import java.util.Map;

public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();

    String getMethod();

    Map<String, String> getRequestHeaders();
}
