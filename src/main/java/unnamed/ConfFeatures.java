package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;

/** Features a meeting's views use where its session has them. */
public final class ConfFeatures {
    private ConfFeatures() {
    }

    /** Whether pages follow the member range of a large meeting. */
    public static boolean isSupported(IConfSession session) {
        return session != null && session.isLargeConf();
    }
}
