package unnamed;

import android.app.Activity;
import android.view.WindowManager;

import com.alibaba.lightapp.runtime.fragment.ImmerseWebViewFragment;

/** The immersive web page's window: the keyboard pans the page instead of resizing the sheet while it shows. */
public class ImmerseUiDelegate {
    private final Activity activity;
    private int softInputMode;

    public ImmerseUiDelegate(Activity activity, ImmerseWebViewFragment fragment) {
        this.activity = activity;
    }

    public void init() {
        softInputMode = activity.getWindow().getAttributes().softInputMode;
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public void destroy() {
        activity.getWindow().setSoftInputMode(softInputMode);
    }
}
