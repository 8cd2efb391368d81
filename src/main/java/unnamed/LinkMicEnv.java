package unnamed;

import com.alibaba.android.mcslive.LiveEngine;

/** Whether the link-mic engine can be used: it was given the program's context at start. */
public final class LinkMicEnv {
    public static boolean isReady() {
        return LiveEngine.SingletonHolder.getInstance().getContext() != null;
    }
}
