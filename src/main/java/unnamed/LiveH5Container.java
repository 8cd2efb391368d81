package unnamed;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;

/** A page of the sliding live list that shows a live as a web page (its url). */
public class LiveH5Container extends LiveBaseContainer {

    /** The web page of a live, and the live. */
    public static class H5Params {
        public final String url;
        public final LiveInfoObject liveInfo;

        public H5Params(String url, LiveInfoObject liveInfo) {
            this.url = url;
            this.liveInfo = liveInfo;
        }
    }

    private WebView webView;

    public LiveH5Container(Activity activity, Application application) {
        super(activity, application);
    }

    @Override
    public View createView2(ViewGroup parent) {
        webView = new WebView(activity);
        return webView;
    }

    @Override
    public void onStartPlay(Object params) {
        super.onStartPlay(params);
        if (webView != null && params instanceof H5Params && ((H5Params) params).url != null) {
            webView.loadUrl(((H5Params) params).url);
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
