package com.alibaba.android.dingtalk.live.player.plugin;

import com.alibaba.android.avbase.barrage.plugin.IBarragePlugin;
import com.alibaba.android.avbase.scene.LiveType;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The scenes that take over a type of live (registered at start): they see its detail and give its barrage plug-in. */
public final class InterceptScenesManager {
    public final Map<LiveType, IScenes> interceptors = new ConcurrentHashMap<>();

    public static final class Instance {
        public static final InterceptScenesManager INSTANCE = new InterceptScenesManager();
    }

    public interface IScenes {
        void onRefresh(LiveInfoObject liveInfo);

        IBarragePlugin getBarragePlugin();
    }

    public IScenes getScenes(LiveType type) {
        return type == null ? null : interceptors.get(type);
    }
}
