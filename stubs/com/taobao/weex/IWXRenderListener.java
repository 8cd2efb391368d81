// Stands in for the Weex engine's render listener (the maker's renderer, which can't be had): hears the
// page's view, its success, or the error that stopped it.
package com.taobao.weex;

import android.view.View;

public interface IWXRenderListener {
    void onViewCreated(WXSDKInstance instance, View view);

    void onRenderSuccess(WXSDKInstance instance, int width, int height);

    void onException(WXSDKInstance instance, String errCode, String msg);
}
