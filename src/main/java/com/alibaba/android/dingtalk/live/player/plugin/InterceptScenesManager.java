package com.alibaba.android.dingtalk.live.player.plugin;

import com.alibaba.android.avbase.barrage.plugin.IBarragePlugin;
import com.alibaba.android.avbase.scene.IFloatWindowBack2LargeViewStrategy;
import com.alibaba.android.avbase.scene.LiveType;
import com.alibaba.android.dingtalk.videokit.base.IVideoKit;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.UrlInfo;

/** The scenes that take over a type of live (registered at start): they see its detail and give its barrage plug-in. */
public final class InterceptScenesManager {
    public final Map<LiveType, IScenes> interceptors = new ConcurrentHashMap<>();

    public static final class Instance {
        public static final InterceptScenesManager INSTANCE = new InterceptScenesManager();
    }

    public interface IScenes {
        void onRefresh(LiveInfoObject liveInfo);

        IBarragePlugin getBarragePlugin();

        /** Plays the live its own way; false leaves the play to the player. */
        boolean play(IVideoKit videoKit, ArrayList<UrlInfo> urlInfos);

        void setOnScenesCallback(IScenesCallback callback);

        /** How the float window of such a live goes back to its page. */
        IFloatWindowBack2LargeViewStrategy getWindowBack2LiveStrategy();

        /** Told what the scene learnt of the live (its info), for the player to show. */
        interface IScenesCallback {
            <T> void onRefresh(T t);
        }
    }

    public IScenes getScenes(LiveType type) {
        return type == null ? null : interceptors.get(type);
    }
}
