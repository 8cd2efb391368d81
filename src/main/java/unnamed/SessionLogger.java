package unnamed;

import com.alibaba.android.mozisdk.utils.DDLog;

/** Log lines of one session object, under its tag. */
public final class SessionLogger {
    public final String tag;

    public SessionLogger(String tag) {
        this.tag = tag;
    }
}
