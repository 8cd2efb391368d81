package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.Doraemon;

/**
 * Opens a web page of the program's web container from a route's parameters ("url"); without a screen
 * to start from, from the application.
 */
public final class WebNavigator {
    private WebNavigator() {
    }

    public static void open(Activity activity, Bundle params) {
        String url = params == null ? null : params.getString("url");
        if (android.text.TextUtils.isEmpty(url)) {
            return;
        }
        WebViewInterface.getInstance().openUrl(activity != null ? activity : Doraemon.getContext(), url, null);
    }
}
