// Stands in for the Weex engine's page instance (the maker's renderer, which can't be had): a page
// renders to a plain view, with no real rendering, and its listener hears of the view and the success.
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.weex.common.WXRenderStrategy;

import java.util.Map;

public class WXSDKInstance {
    private final Context context;
    private IWXRenderListener renderListener;
    private View rootView;
    private boolean destroyed;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        this.renderListener = listener;
    }

    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        if (destroyed) {
            return;
        }
        rootView = new FrameLayout(context);
        if (renderListener != null) {
            renderListener.onViewCreated(this, rootView);
            renderListener.onRenderSuccess(this, 0, 0);
        }
    }

    public void onActivityStart() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onActivityDestroy() {
        destroyed = true;
        rootView = null;
        renderListener = null;
    }
}
