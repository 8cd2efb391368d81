// Stands in for the mini-app web container's (nebula) web view of a page: the view it draws in.
package dingtalk.alipay.mobile.nebula.webview;

import android.view.View;

public interface APWebView {
    View getView();
}
