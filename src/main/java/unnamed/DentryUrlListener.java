package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * Hands the document url the doc service made for a page's web view to the caller, on the main
 * thread; an empty url is a failure ("700").
 */
public final class DentryUrlListener implements ApiEventListener<String> {
    private final ApiEventListener<String> listener;
    private final DocInfo docInfo;

    public DentryUrlListener(ApiEventListener<String> listener, DocInfo docInfo) {
        this.listener = listener;
        this.docInfo = docInfo;
    }

    @Override
    public void onDataReceived(final String url) {
        if (listener == null) {
            return;
        }
        AppLogger.i("doc", "DentryUrlListener", "url=" + url + " fileId=" + (docInfo != null ? docInfo.url : null));
        ThreadHelper2.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(url)) {
                    listener.onException("700", "onDataReceived: null url");
                } else {
                    listener.onDataReceived(url);
                }
            }
        });
    }

    @Override
    public void onException(final String code, final String reason) {
        if (listener == null) {
            return;
        }
        ThreadHelper2.post(new Runnable() {
            @Override
            public void run() {
                listener.onException(code, reason);
            }
        });
    }

    @Override
    public void onProgress(final String data, final int progress) {
        if (listener == null) {
            return;
        }
        ThreadHelper2.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(data, progress);
            }
        });
    }
}
