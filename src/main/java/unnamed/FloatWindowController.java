package unnamed;

import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.dingtalk.live.widget.BaseFloatWindow;
import com.alibaba.android.dingtalk.live.widget.FloatWindow;
import com.alibaba.android.dingtalk.videokit.base.IVideoKit;

/** Holds the small window that a live shows over other screens: the live it shows, its player or casting view. */
public class FloatWindowController {
    public BaseFloatWindow floatWindow;
    /** The view added to the window manager. */
    public View rootView;
    /** Shown instead of the player while the live is cast to a screen. */
    public View projectionView;
    public String cid;
    public String liveUuid;
    /** A tap on the window ends the whole session, not only the window. */
    public boolean needDestroySession;

    public View getView() {
        return floatWindow;
    }

    public void init() {
        floatWindow = new FloatWindow(AppContextHolder3.getInstance().getContext());
        rootView = floatWindow;
        projectionView = new FrameLayout(floatWindow.getContext());
        projectionView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    public void setLiveInfo(String cid, String liveUuid) {
        this.cid = cid;
        this.liveUuid = liveUuid;
    }

    public BaseFloatWindow getFloatView() {
        return floatWindow;
    }

    /** The player's view moves into the window. */
    public void attachVideoKit(IVideoKit videoKit) {
        if (floatWindow != null && floatWindow.getContentView() != null && videoKit != null) {
            floatWindow.getContentView().removeAllViews();
            floatWindow.getContentView().addView(videoKit.getView());
        }
    }

    public void show() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    public WindowManager.LayoutParams getWindowLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        return params;
    }

    public void destroy() {
        floatWindow = null;
        rootView = null;
        projectionView = null;
    }
}
