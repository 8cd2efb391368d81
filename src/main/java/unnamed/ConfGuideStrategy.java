package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;

/**
 * The once-a-meeting strategy the live guide names when BeautifyUtils.isLiveGuideOncePerMeeting says
 * so; as that is never so, it counts like the device's strategy (once).
 */
public class ConfGuideStrategy extends GuideShowStrategy {
    public ConfGuideStrategy(IConfSession session) {
        super(1);
    }
}
