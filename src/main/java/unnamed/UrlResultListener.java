/*
 * Turns a URL returned by an API call into a document web-view URL and passes every outcome to the
 * wrapped listener. Each forward is deferred through ThreadHelper2.post rather than called inline.
 * Exceptions pass through unchanged, and a null or empty URL becomes error "700". A non-empty URL
 * gets seven query parameters appended, built from DocInfo and fixed values. Progress events are
 * dropped.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.doraemon.utils.UrlUtil;

public final class UrlResultListener implements ApiEventListener {
    final ApiEventListener listener;
    final DocInfo docInfo;

    public UrlResultListener(ApiEventListener apiEventListener, DocInfo docInfo) {
        this.listener = apiEventListener;
        this.docInfo = docInfo;
    }

    @Override
    public final void onException(String code, String message) {
        ThreadHelper2.post(new Runnable() {
            public final void run() {
                UrlResultListener.this.listener.onException(code, message);
            }
        });
    }

    @Override
    public final void onProgress(Object obj, int i) {
    }

    @Override
    public final void onDataReceived(Object obj) {
        // The payload must be a String; any other type throws ClassCastException here, before
        // anything is posted.
        final String url = (String) obj;
        LogReporter2.log("doc", "", StringUtils2.concat(new String[]{"url:", url}));
        if (TextUtils.isEmpty(url)) {
            ThreadHelper2.post(new Runnable() {
                public final void run() {
                    UrlResultListener.this.listener.onException("700", "onDataReceived: null url");
                }
            });
            return;
        }
        // Each addParam wraps the previous result, so parameters are added in the order edit, new,
        // _dt_no_comment, chInfo, dd_progress, showmenu, biz_ver. For example, editable true and
        // shareable false give edit=true and new=false.
        final String resultUrl = UrlUtil.addParam(UrlUtil.addParam(UrlUtil.addParam(UrlUtil.addParam(UrlUtil.addParam(UrlUtil.addParam(UrlUtil.addParam(url, "edit", String.valueOf(this.docInfo.editable)), "new", String.valueOf(this.docInfo.shareable)), "_dt_no_comment", "1"), "chInfo", this.docInfo.mimeType), "dd_progress", "false"), "showmenu", "false"), "biz_ver", "10");
        LogReporter2.log("doc", "", StringUtils2.concat(new String[]{"resultUrl:", resultUrl}));
        ThreadHelper2.post(new Runnable() {
            public final void run() {
                UrlResultListener.this.listener.onDataReceived(resultUrl);
            }
        });
    }
}
