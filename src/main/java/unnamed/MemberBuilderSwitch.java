package unnamed;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;

/** Members are built with ConfMember.Builder (bound to their session) when the engine config says. */
public final class MemberBuilderSwitch {
    private MemberBuilderSwitch() {
    }

    public static boolean isEnabled() {
        return ConfEngine.Holder.getInstance().getEngineConfig().getProperty(EngineConfig.GrayKey.MEMBER_BUILDER_ENABLE);
    }
}
