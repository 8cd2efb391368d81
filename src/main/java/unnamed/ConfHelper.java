package unnamed;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.ConfInfo;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel;

/**
 * Large-conference rules of a session: a large conference keeps its members on the server, so its
 * sessions sync the server's conference info instead of building the member list from pushes.
 */
public final class ConfHelper {
    private ConfHelper() {
    }

    /** The large-conference feature is on for this engine. */
    /** A classroom session starts the beauty filter from its preset instead of the saved choice. */
    public static boolean usePresetBeautyConfig(IConfSession session) {
        return session.getSessionConfig().getProperty(SessionConfig.GrayKey.USE_RACE_BEAUTIFY_FOR_CLASSROOM);
    }

    /** The device runs 64-bit code. */
    public static boolean is64Bit() {
        return android.os.Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }

    /** Whether a join may use the conference info kept from before (ConfTypeUtils.getCachedConfInfo). */
    public static boolean isConfInfoCacheEnabled() {
        return com.alibaba.dingtalk.launcherbase.MainModuleInterface.getInstance().getBoolean("conf", "conf_info_cache_enabled", false);
    }

    public static boolean isEnabled() {
        ConfEngine engine = ConfEngine.Holder.getInstance();
        return engine != null && engine.getEngineConfig() != null
                && engine.getEngineConfig().getProperty(EngineConfig.GrayKey.ENABLE_LARGE_CONF);
    }

    /** Server-side conference info is applied to a session before it joins. */
    public static boolean shouldSyncInfo() {
        return isEnabled();
    }

    /** An invite's conference info is applied only when it carries one and syncing is on. */
    public static boolean shouldSyncInfo(MoziConfInfoModel model) {
        return model != null && shouldSyncInfo();
    }

    /** Conference info of the server for a large conference (it keeps the members itself). */
    public static boolean isLargeConfModel(MoziConfInfoModel model) {
        return model != null && ConfInfo.BIZ_HUGE_CONF.equals(model.bizType);
    }

    public static boolean isGroupConf(ConfInfo info) {
        return info != null && info.isVideoConf();
    }

    public static boolean isGroupConf(IConfSession session) {
        return session != null && isGroupConf(session.getConfInfo());
    }

    /** A class given as a conference: its ext info names the classroom scene. */
    public static boolean isClassroom(ConfInfo info) {
        return info != null && info.extInfo != null && "classroom".equals(info.extInfo.get("bizScene"));
    }

    public static boolean isClassroom(IConfSession session) {
        return session != null && isClassroom(session.getConfInfo());
    }

    public static boolean isSingleCall(ConfInfo info) {
        return info != null && info.isOneToOne();
    }

    public static boolean isSingleCall(IConfSession session) {
        return session != null && isSingleCall(session.getConfInfo());
    }

    /** A one-to-one talk never becomes a large conference. */
    public static boolean isExcluded(IConfSession session) {
        ConfInfo info = session == null ? null : session.getConfInfo();
        return info != null && info.isOneToOne();
    }
}
