package com.alibaba.alimei.cmail.richeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * The mail editor: an editable page in a web view. The page tells the editor each change of its
 * html and the height (in dp) of its caret; the editor keeps the html.
 */
public class RichEditor extends WebView {

    /** Told where the caret went, in dp from the top of the editor. */
    public interface CaretChangeListener {
        void onCaretYChanged(int y);
    }

    private static final String PAGE = "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head>"
            + "<body><div id=\"editor\" contenteditable=\"true\" style=\"min-height:120px;outline:none\"></div><script>"
            + "var RE={e:document.getElementById('editor'),"
            + "setHtml:function(h){RE.e.innerHTML=h;},"
            + "focus:function(){RE.e.focus();},"
            + "blurFocus:function(){RE.e.blur();},"
            + "caret:function(){var s=window.getSelection();if(s.rangeCount>0){var r=s.getRangeAt(0).getBoundingClientRect();"
            + "RichEditorBridge.onCaretY(Math.round(r.top));}}};"
            + "RE.e.addEventListener('input',function(){RichEditorBridge.onTextChange(RE.e.innerHTML);RE.caret();});"
            + "RE.e.addEventListener('keyup',RE.caret);RE.e.addEventListener('click',RE.caret);"
            + "</script></body></html>";

    private String html = "";
    private CaretChangeListener caretChangeListener;

    public RichEditor(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "RichEditorBridge");
        loadDataWithBaseURL(null, PAGE, "text/html", "utf-8", null);
    }

    public void setCaretChangeListener(CaretChangeListener listener) {
        this.caretChangeListener = listener;
    }

    /** Puts the html into the editor. */
    public void setHtml(String html) {
        this.html = html == null ? "" : html;
        loadUrl("javascript:RE.setHtml('" + escape(this.html) + "');");
    }

    /** The html the editor holds. */
    public String getHtml() {
        return html;
    }

    /** Gives the editor and its page the focus. */
    public void requestEditorFocus() {
        requestFocus();
        loadUrl("javascript:RE.focus();");
    }

    private static String escape(String text) {
        return text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "");
    }

    private final class Bridge {
        @JavascriptInterface
        public void onTextChange(String text) {
            html = text == null ? "" : text;
        }

        @JavascriptInterface
        public void onCaretY(int y) {
            CaretChangeListener listener = caretChangeListener;
            if (listener != null) {
                listener.onCaretYChanged(y);
            }
        }
    }
}
