package unnamed;

import com.alibaba.android.dingtalk.userbase.model.ContextObject;

/** The context a profile request is sent with; the caller adds the org it comes from. */
public final class ContextFactory {
    private ContextFactory() {
    }

    public static ContextObject create() {
        return new ContextObject();
    }
}
