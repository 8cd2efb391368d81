package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.LiveStatistics;
import com.alibaba.android.dingtalk.livebase.model.LiveStatisticsObject;

/** Turns the live server's IDL models into the objects the live screens use. */
public final class InteractionSettingConverter {
    private InteractionSettingConverter() {
    }

    public static LiveStatisticsObject convert(LiveStatistics model) {
        return LiveStatisticsObject.fromIdl(model);
    }
}
