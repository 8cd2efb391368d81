// Stands in for the UC web engine's download listener (the maker's browser core, which can't be had):
// the platform's listener, which the engine's one mirrors, so the platform web view can take it.
package com.uc.webview.export;

public interface DownloadListener extends android.webkit.DownloadListener {
}
