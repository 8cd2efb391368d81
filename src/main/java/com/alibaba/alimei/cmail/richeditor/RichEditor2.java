package com.alibaba.alimei.cmail.richeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.ValueCallback;

/** The newer mail editor: runs scripts on its page and answers their results, and keeps the caret in sight. */
public class RichEditor2 extends RichEditor {

    public RichEditor2(Context context) {
        super(context);
    }

    public RichEditor2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Runs the script ("javascript:..." or plain) on the page; the callback, if any, gets its result. */
    public void loadJavascript(String script, ValueCallback<String> callback) {
        String code = script.startsWith("javascript:") ? script.substring("javascript:".length()) : script;
        evaluateJavascript(code, callback);
    }

    /** The keyboard came up: the page tells where its caret is, so the caret can be scrolled into sight. */
    public void onKeyboardShown() {
        loadJavascript("javascript:RE.caret();", null);
    }
}
