package com.alibaba.laiwang.tide.share.business.excutor;

import android.app.Activity;

import com.alibaba.android.rimet.R;

import unnamed.ActivityUtils2;
import unnamed.AppContextHolder3;

/**
 * Shares to other apps and takes their answer: each app's executor hands the result it gets back
 * here, where it is told to the person and to whoever waits for the share.
 */
public class ShareToManager {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_CANCEL = 1;
    public static final int RESULT_FAIL = 2;

    /** Who waits for the result of a share. */
    public interface ShareResultListener {
        void onShareResult(String channel, int result, String message);
    }

    private static final ShareToManager INSTANCE = new ShareToManager();

    private final WeixinShareExecutor weixinExecutor = new WeixinShareExecutor(this);
    private ShareResultListener listener;

    /** Takes the share module's settings; this manager needs none of them. */
    public static void init(android.content.Context context, Object constants) {
    }

    public static ShareToManager getInstance() {
        return INSTANCE;
    }

    public void setShareResultListener(ShareResultListener listener) {
        this.listener = listener;
    }

    public WeixinShareExecutor getWeiXinExecutor() {
        return weixinExecutor;
    }

    public SinaShareExecutor getSinaExecutor(Activity activity) {
        return new SinaShareExecutor(this, activity);
    }

    void onResult(String channel, int result, String message) {
        int text = result == RESULT_SUCCESS ? R.string.share_result_success
                : result == RESULT_CANCEL ? R.string.share_result_cancel : R.string.share_result_fail;
        ActivityUtils2.showToast(AppContextHolder3.getInstance().getContext().getString(text));
        ShareResultListener current = listener;
        if (current != null) {
            current.onShareResult(channel, result, message);
        }
    }
}
