// Stands in for the UC web engine's answer to a page's prompt(): hands the first answer on to the
// platform's prompt result; later ones are dropped.
package com.uc.webview.export;

public class JsPromptResult {
    private final android.webkit.JsPromptResult result;
    private boolean answered;

    public JsPromptResult(android.webkit.JsPromptResult result) {
        this.result = result;
    }

    public void confirm(String value) {
        if (!answered) {
            answered = true;
            result.confirm(value);
        }
    }

    public void cancel() {
        if (!answered) {
            answered = true;
            result.cancel();
        }
    }
}
