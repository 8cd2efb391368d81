package com.alibaba.doraemon;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.doraemon.impl.image.ImageFetcher;
import com.alibaba.doraemon.impl.statistics.StatisticsFetcher;

import java.util.HashMap;
import java.util.Map;

/**
 * Holder of the application context and of the named artifacts (audio, threads, requests...),
 * each built by its fetcher on first use.
 */
public class Doraemon {
    public static final int MODE_DEBUG = 1;
    public static final int MODE_GRAY = 2;
    public static final int MODE_RELEASE = 3;

    private static Context sContext;
    private static int sRunningMode = MODE_RELEASE;
    private static final Map<String, ArtifactFetcher> sFetchers = new HashMap<>();
    private static final Map<String, Boolean> sInited = new HashMap<>();

    static {
        // Built-in artifacts
        sFetchers.put("STATISTICS", new StatisticsFetcher());
        sFetchers.put("THREAD", new com.alibaba.doraemon.threadpool.ThreadFetcher());
        sFetchers.put("LIFECYCLE", new com.alibaba.doraemon.lifecycle.LifecycleMonitorFetcher());
        sFetchers.put("IMAGE", new ImageFetcher());
        // The same picture loader, under the name the program's views ask for it by
        sFetchers.put("MAGIC_IMAGE", sFetchers.get("IMAGE"));
        sFetchers.put("AUDIO", new com.alibaba.doraemon.impl.audio.AudioMagicianFetcher());
        sFetchers.put("AUDIOEX", new com.alibaba.doraemon.impl.audio.AudioMagicianExFetcher());
        sFetchers.put("EVENTBUTLER", new com.alibaba.doraemon.eventbus.EventButlerFetcher());
        sFetchers.put("NAVIGATOR", new com.alibaba.doraemon.navigator.NavigatorFetcher());
        sFetchers.put("HEALTH", new com.alibaba.doraemon.impl.health.HealthFetcher());
        sFetchers.put("REQUEST", new ArtifactFetcher() {
            // Each fetch is a new request; they all run in the request stack's one queue.
            @Override
            public Object getArtifact() {
                return com.alibaba.doraemon.impl.request.RequestFactory.newRequest();
            }

            @Override
            public void init(Context context) {
                com.alibaba.doraemon.impl.request.Volley.instance(context);
            }
        });
        sFetchers.put("TRAFFICSTATSWHITE", new ArtifactFetcher() {
            // The features allowed in one process: a new start is a new process, whose monitor starts empty.
            private Object monitor;
            private Context application;

            @Override
            public Object getArtifact() {
                Context current = sContext;
                if (monitor == null || current != application) {
                    application = current;
                    monitor = new com.alibaba.doraemon.impl.stats.TrafficStatsWhiteMonitorImpl();
                }
                return monitor;
            }

            @Override
            public void init(Context context) {
            }
        });
        sFetchers.put("LIFECYCLE", new com.alibaba.doraemon.lifecycle.LifecycleMonitorFetcher());
        // The listeners of the app's system resource calls (the power statistics' location feature).
        sFetchers.put("MONITOR", new ArtifactFetcher() {
            private final Object monitor = new com.alibaba.doraemon.impl.health.monitor.MonitorImpl();

            @Override
            public Object getArtifact() {
                return monitor;
            }

            @Override
            public void init(Context context) {
            }
        });
        // The disk cache of voice messages (AudioCache keeps them in its "audio" folder).
        sFetchers.put("AUDIOCACHE", new ArtifactFetcher() {
            private final Object cache = new com.alibaba.doraemon.impl.cache.FileCache();

            @Override
            public Object getArtifact() {
                return cache;
            }

            @Override
            public void init(Context context) {
            }
        });
        // Downloads lwp:// urls over the long connection (the request stack's LWPDispatcher).
        sFetchers.put("LWPFILEDOWNLOADER", new ArtifactFetcher() {
            private com.alibaba.doraemon.impl.lwp.LWPFileDownloaderImpl downloader;

            @Override
            public Object getArtifact() {
                return downloader;
            }

            @Override
            public void init(Context context) {
                downloader = new com.alibaba.doraemon.impl.lwp.LWPFileDownloaderImpl(context);
            }
        });
    }

    public static void init(Context context, int runningMode) {
        sContext = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sRunningMode = runningMode;
    }

    public static Context getContext() {
        return sContext;
    }

    public static int getRunningMode() {
        return sRunningMode;
    }

    /** Whether the program runs in debug mode. */
    public static boolean getDebugMode() {
        return getRunningMode() == MODE_DEBUG;
    }

    public static synchronized void registerArtifactFetcher(String name, ArtifactFetcher fetcher) {
        sFetchers.put(name, fetcher);
        sInited.remove(name);
    }

    public static synchronized Object getArtifact(String name) {
        ArtifactFetcher fetcher = sFetchers.get(name);
        if (fetcher == null) {
            return null;
        }
        if (sInited.get(name) == null) {
            sInited.put(name, Boolean.TRUE);
            fetcher.init(sContext);
        }
        return fetcher.getArtifact();
    }

    public static boolean isMainProcess() {
        String name = getCurrentProcessName();
        return sContext == null || TextUtils.isEmpty(name) || name.equals(sContext.getPackageName());
    }

    public static String getCurrentProcessName() {
        try {
            return Application.getProcessName();
        } catch (Throwable t) {
            return sContext == null ? null : sContext.getPackageName();
        }
    }
}
