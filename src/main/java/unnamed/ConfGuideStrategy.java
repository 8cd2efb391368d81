package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.framework.extension.ValueExtension;

/**
 * A meeting guide shown once a meeting: until the person has seen it in this meeting (kept in the
 * session's local values, under the guide's key).
 */
public class ConfGuideStrategy extends GuideShowStrategy {
    private static final String PREFIX = "k_guide_exposed_";
    private final IConfSession session;

    public ConfGuideStrategy(IConfSession session) {
        super(1);
        this.session = session;
    }

    @Override
    public boolean canShow(Guide guide) {
        ValueExtension values = session == null ? null : session.getLocalExtension();
        return guide.getKey() == null || values == null || !"true".equals(values.getValue(PREFIX + guide.getKey()));
    }

    @Override
    public void onExposed(Guide guide) {
        ValueExtension values = session == null ? null : session.getLocalExtension();
        if (guide.getKey() != null && values != null) {
            values.putValue(PREFIX + guide.getKey(), "true");
        }
    }
}
