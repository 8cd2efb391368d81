/*
 * Base conference policy that only changes type matching: it accepts exactly "single_talk" and,
 * unlike the base, not "video_conf".
 */
package unnamed;

import com.alibaba.android.mozisdk.EngineType;
import com.alibaba.android.mozisdk.SessionConfig;

public final class SingleTalkDelegate extends BaseConfBizDelegate {

    public SingleTalkDelegate(EngineType engineType, SessionConfig config) {
        super(engineType, config);
    }

    @Override public boolean checkBizType(String bizType) {
        return "single_talk".equals(bizType);
    }
}
