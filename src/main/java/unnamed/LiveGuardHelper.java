package unnamed;

import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.alibaba.android.dingtalkbase.notification.DtChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * Helpers that keep an eye on a live: the automatic feedback sent when a live ends abnormally.
 */
public final class LiveGuardHelper {
    private LiveGuardHelper() {
    }

    /** Sends an automatic feedback of the given kind ("99": the live ended) for the live, with its source. */
    /** Whether another live holds the camera and microphone now, so a new one can't start (from says who asks). */
    public static boolean isConflict(String from) {
        if (DeviceUtils.liveHoldsDevice) {
            LogHelper.logLive("LiveGuardHelper-isConflict: a live holds the devices, from=", from);
        }
        return DeviceUtils.liveHoldsDevice;
    }

    /** The device's system, as the live server is told it: "Android <release>; <model>; API <level>". */
    public static String getMobileSystemInfo() {
        return "Android " + android.os.Build.VERSION.RELEASE + "; " + android.os.Build.MODEL + "; API " + android.os.Build.VERSION.SDK_INT;
    }

    public static void sendFeedback(String code, String liveUuid, String from) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("liveUuid", liveUuid);
        params.put("from", from);
        LogHelper.logLive("LiveGuardHelper-sendFeedback: ", params);
        TrackerManager.getInstance().customEvent("live_auto_feedback", params);
    }

    /** A builder of the live's ongoing notifications (screen sharing), on the muted channel. */
    public static NotificationCompat.Builder createNotificationBuilder(Context context) {
        return NotificationBuilderFactory.create(context, DtChannel.Mute)
                .setSmallIcon(android.R.drawable.stat_sys_upload)
                .setOngoing(true);
    }
    /** Software rendering where the device needs it (renderMode 1). */
    public static void applyPlayerConfig(com.alibaba.android.dingtalk.videokit.base.IVideoKit videoKit) {
        HardwareCodecParams params = videoKit == null ? null : videoKit.getConfig();
        if (params != null && LiveGrayUtils.isSoftwareRenderRequired()) {
            params.renderMode = 1;
        }
    }

    /** The sub-business the holmes tracer names a live type by: its value. */
    public static String getSubBiz(int liveType) {
        return String.valueOf(liveType);
    }

    /** Whether the watermark goes over the live of the chat: as the setting asks. */
    public static void checkWaterMask(boolean enable, String cid, com.alibaba.android.mozisdk.utils.DDCallback<Boolean> callback) {
        if (callback != null) {
            callback.onSuccess(enable);
        }
    }
    /** Whether the live was opened from a meeting (MCS) or a classroom: no value in any file names such a live, so none is. */
    public static boolean isFromMcs(com.alibaba.android.dingtalk.livebase.model.LivePlayObject live) {
        return false;
    }

    public static boolean isFromClassroom(com.alibaba.android.dingtalk.livebase.model.LivePlayObject live) {
        return false;
    }
}
