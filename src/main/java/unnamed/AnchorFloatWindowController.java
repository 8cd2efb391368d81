package unnamed;

import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import com.alibaba.android.dingtalk.live.widget.FloatWindow;

/** The anchor's small window while the live goes on outside the anchor screen. */
public final class AnchorFloatWindowController extends FloatWindowController {
    public String cid;
    public String liveUuid;
    public boolean landscape;
    public boolean liveEnded;
    public String endTip;

    public void init() {
        floatWindow = new FloatWindow(AppContextHolder3.getInstance().getContext());
    }

    public void setLiveInfo(String cid, String liveUuid) {
        this.cid = cid;
        this.liveUuid = liveUuid;
    }

    public WindowManager.LayoutParams getLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        return params;
    }

    public void destroy() {
        floatWindow = null;
    }
}
