package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.lightapp.runtime.NuvaWebView;

import java.util.ArrayList;
import java.util.List;

/** Runs scripts in a page on the main thread; while the page is paused they wait for {@link #flushPending}. */
public final class JsEvaluator {
    private final NuvaWebView webView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> pending = new ArrayList<>();
    public volatile boolean paused;

    public JsEvaluator(NuvaWebView webView) {
        this.webView = webView;
    }

    public void evaluate(final String jsCode) {
        if (jsCode == null) {
            return;
        }
        synchronized (pending) {
            if (paused) {
                pending.add(jsCode);
                return;
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(jsCode, null);
            }
        });
    }

    public void flushPending() {
        List<String> scripts;
        synchronized (pending) {
            scripts = new ArrayList<>(pending);
            pending.clear();
        }
        for (String script : scripts) {
            evaluate(script);
        }
    }
}
