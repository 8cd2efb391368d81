package unnamed;

import android.view.View;

import com.alibaba.android.dingtalk.live.widget.BaseFloatWindow;

/** Holds the small window that a live shows over other screens. */
public class FloatWindowController {
    public BaseFloatWindow floatWindow;

    public View getView() {
        return floatWindow;
    }
}
