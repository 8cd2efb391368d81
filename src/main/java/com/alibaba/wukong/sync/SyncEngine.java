/*
 * Static entry points that configure, start and stop the shared SyncContext and UpstreamManager,
 * look up services, and register listeners under a topic built from a class and an id.
 */
package com.alibaba.wukong.sync;

import android.text.TextUtils;

import com.alibaba.wukong.sync.base.SyncContext;
import com.alibaba.wukong.sync.upstream.PayloadHasher;
import com.alibaba.wukong.sync.upstream.UpstreamManager;

import java.util.concurrent.Executor;

import unnamed.ServiceLocator3;

public class SyncEngine {

    public static void setThreadPool(Executor pool){
        SyncContext.getInstance().setExecutor(pool);
    }

    public static void start(String sessionKey) {
        SyncContext.getInstance().init();
        SyncContext.getInstance().resetState(sessionKey);
        // The key is checked only after the context has been reset with it, so an empty key leaves
        // the context reset, leaves upstream not started, and throws.
        if (TextUtils.isEmpty(sessionKey)) {
            throw new NullPointerException("SyncEngine launch error, invalid key.");
        }
        UpstreamManager.getInstance().start();
    }

    public static void stop() {
        SyncContext.getInstance().resetState(null);
        UpstreamManager.getInstance().stop();
    }

    public static <T> T get(Class<T> clazz) {
        return ServiceLocator3.get(clazz);
    }

    public static void addSyncListener(Class<?> clazz, String id, SyncListener<?> listener){
        String topic = PayloadHasher.topicKey(clazz, id);
        UpstreamManager.getInstance().addListener(topic, (SyncListener) listener);
    }
}
