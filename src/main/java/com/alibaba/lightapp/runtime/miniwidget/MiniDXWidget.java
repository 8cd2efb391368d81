package com.alibaba.lightapp.runtime.miniwidget;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import unnamed.AppLogger;

/**
 * A mini app's widget shown with DinamicX: it holds the root view its renderer made, hears the
 * renderer's results, and hands the card's JS calls and the data it sends out to its host.
 */
public class MiniDXWidget {

    /** Who shows the widget: runs its JS functions and takes the data its card sends out. */
    public interface Host {
        void callJsFunc(Object function, Object[] params);

        void sendOutData(JSONObject data);
    }

    private final Host host;
    private DXRootView rootView;

    public MiniDXWidget(Host host) {
        this.host = host;
    }

    /** The root view the renderer made now, which the widget shows from now on. */
    public void onCreateDXRootView(DXRootView rootView) {
        this.rootView = rootView;
    }

    public void callbackRenderSuccess(DXTemplateItem template, String loadPoint, long costTime) {
        AppLogger.log("lightapp", "MiniDXWidget", "render success at " + loadPoint + " in " + costTime
                + "ms: " + template);
    }

    public void callbackRenderFail(DXTemplateItem template, String reason) {
        AppLogger.log("lightapp", "MiniDXWidget", "render fail " + reason + ": " + template);
    }

    public void callJsFunc(Object function, Object[] params) {
        if (host != null) {
            host.callJsFunc(function, params);
        }
    }

    public void sendOutData(JSONObject data) {
        if (host != null) {
            host.sendOutData(data);
        }
    }
}
