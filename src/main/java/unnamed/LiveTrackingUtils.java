package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The tracking of the public live being watched: the chat and the place the watch page was opened from, which the
 * page's container hands the live module with the live's uuid, and the public scene reads back as the live's chat.
 * It is also what the live module registers for public lives with the scenes manager (their barrage is the public one;
 * the player plays them its own way).
 */
public class LiveTrackingUtils implements com.alibaba.android.dingtalk.live.player.plugin.InterceptScenesManager.IScenes {
    private static String cid;
    private static String from;

    /** The watch page was opened for the chat, from the place named. */
    public static void update(String pageCid, String pageFrom) {
        cid = pageCid;
        from = pageFrom;
    }

    public static String getCid() {
        return cid;
    }

    public static Map<String, String> getTrackingInfo() {
        Map<String, String> info = new HashMap<String, String>(2);
        info.put("cid", cid);
        info.put("from", from);
        return info;
    }

    private final PublicBarragePlugin barragePlugin = new PublicBarragePlugin();
    private IScenesCallback scenesCallback;

    @Override
    public void onRefresh(com.alibaba.android.dingtalk.livebase.model.LiveInfoObject liveInfo) {
        if (scenesCallback != null) {
            scenesCallback.onRefresh(liveInfo);
        }
    }

    @Override
    public com.alibaba.android.avbase.barrage.plugin.IBarragePlugin getBarragePlugin() {
        return barragePlugin;
    }

    /** A public live plays as the player plays any live. */
    @Override
    public boolean play(com.alibaba.android.dingtalk.videokit.base.IVideoKit videoKit, java.util.ArrayList<UrlInfo> urlInfos) {
        return false;
    }

    @Override
    public void setOnScenesCallback(IScenesCallback callback) {
        this.scenesCallback = callback;
    }

    /** The float window of a public live goes back the way of any live. */
    @Override
    public com.alibaba.android.avbase.scene.IFloatWindowBack2LargeViewStrategy getWindowBack2LiveStrategy() {
        return null;
    }
}
