/*
 * Carries a list of LiveInfoObject entries, which is null until assigned.
 */
package unnamed;

import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;

import java.util.List;

public final class LiveInfoListObject {
    public List<LiveInfoObject> liveInfos;
}
