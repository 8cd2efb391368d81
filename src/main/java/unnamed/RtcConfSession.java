package unnamed;

import android.content.Context;

import com.alibaba.android.mozisdk.EngineType;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.ConfInfo;

/** The conference session of the AliRTC engine: ConfSessionImpl with its Rtc client and services. */
public final class RtcConfSession extends ConfSessionImpl {
    public RtcConfSession(Context context, SessionConfig config, ConfInfo info) {
        super(context, config, EngineType.Rtc, info, null);
    }
}
