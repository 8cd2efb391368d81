/*
 * Picks the business policy delegate for a conference from its conference type and its business
 * type string.
 */
package unnamed;

import com.alibaba.android.mozisdk.EngineType;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.biz.ConfBizDelegate;
import com.alibaba.doraemon.Doraemon;

public final class ConfBizDelegateFactory {

    public static ConfBizDelegate create(ConfType confType, String bizType, EngineType engineType, SessionConfig sessionConfig) {
        // A null session config fails fast only in debug mode; otherwise it is passed on to the
        // delegate.
        if (sessionConfig == null && Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            throw new NullPointerException("ConfBizDelegateFactory create with null sessionConfig");
        }
        if (confType == ConfType.VideoConf) {
            // A video conference with no biz type gets the base delegate tagged "video_conf",
            // which then matches "video_conf" in checkBizType.
            if (StringUtils3.isEmpty(bizType)) {
                return new BaseConfBizDelegate(engineType, sessionConfig, "video_conf");
            } else {
                switch (bizType) {
                    case "audio_talk":
                        return new AudioTalkDelegate(engineType, sessionConfig);
                    case "cloud_call":
                        return new CloudCallDelegate(engineType, sessionConfig);
                    case "single_talk":
                        return new SingleTalkDelegate(engineType, sessionConfig);
                    case "audio_conf":
                        return new AudioConfDelegate(engineType, sessionConfig);
                    default:
                        // Unknown types keep their string, so the delegate matches that string and
                        // "video_conf"; conferences that are not video conferences get an untagged
                        // base delegate.
                        return new BaseConfBizDelegate(engineType, sessionConfig, bizType);
                }
            }
        } else {
            return new BaseConfBizDelegate(engineType, sessionConfig);
        }
    }

}
