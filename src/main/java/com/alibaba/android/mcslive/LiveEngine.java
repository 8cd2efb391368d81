package com.alibaba.android.mcslive;

import android.content.Context;

import com.alibaba.android.mozisdk.utils.DDCallback;

import unnamed.LiveDataHolder;
import unnamed.LiveEngineImpl;
import unnamed.LiveOptions;

/**
 * LiveEngine.
 * <p>
 * Singleton live engine.
 */
public abstract class LiveEngine {

    /**
     * SingletonHolder
     * <p>
     * Singleton Holder for LiveEngine
     */
    public static final class SingletonHolder {

        /**
         * INSTANCE
         */
        private static final LiveEngine INSTANCE = new LiveEngineImpl();

        /**
         * Create a new instance.
         */
        private SingletonHolder() {
        }

        /**
         * Get the singleton instance.
         */
        public static LiveEngine getInstance() {
            // INSTANCE is created when SingletonHolder is first initialized. JVM class
            // initialization guarantees exactly one instance even when several threads call this
            // at once.
            return INSTANCE;
        }
    }

    /**
     * LiveListener
     */
    public static interface LiveListener {

        /**
         * On new live created.
         *
         * @param peer the peer instance.
         */
        void onNewLive(ILiveSession peer);
    }

    // --------------------------------------------------------------
    // ------------------------ Methods -----------------------------
    // --------------------------------------------------------------

    /**
     * Set current Android context
     */
    @Deprecated
    public abstract void setContext(Context context);

    /**
     * Get current Android context
     */
    public abstract Context getContext();

    /**
     * Set the new peer.
     *
     * @param peer the live session.
     */
    public abstract void setSession(ILiveSession peer);


    /**
     * Prepare a new peer.
     * <p>
     * The peoper instance will return on the callback.
     *
     * @param callback the callback
     */
    public abstract void prepareSession(DDCallback<ILiveSession> callback);

    /**
     * Prepare a new peer
     *
     * @param callback
     * @param liveConfig
     */
    public abstract void prepareSessionWithConfig(DDCallback<ILiveSession> callback,
                                                  LiveOptions liveConfig);

    /**
     * Get the current peer.
     */
    public abstract ILiveSession getSession();

    /**
     * Get the factory
     */
    public abstract LiveDataHolder getFactory();

    // --------------------------------------------------------------
    // ----------------------- Fields -------------------------------
    // --------------------------------------------------------------

    /**
     * IFeatureProvider for the engine, assign as volatile.
     */
    public static volatile IFeatureProvider featureProvider = null;

    /**
     * This is used by feature swtich
     *
     * @param key     the key for the feature switch.
     * @param deflate the default value when switch is closed/no-present.
     * @return GAE switch value.
     */
    public static boolean isGrayFeatureOpen(String key, boolean deflate) {
        // Reading the volatile field once into a local means the null check and the call use the
        // same provider, even if another thread replaces or clears it in between.
        IFeatureProvider fp = featureProvider;
        if (fp == null) {
            // Until a provider is installed, every switch reads as the supplied default.
            return deflate;
        } else {
            return fp.isGaeGrayFeatureOpen(key, deflate);
        }
    }

    /**
     * This is used for Lemon API
     *
     * @param key     the key for the string value.
     * @param deflate the default value when no provider is set.
     * @return the string value.
     */
    public static String getLemonString(String key, String deflate) {
        // Same single read as above. Without a provider, the default string is returned unchanged.
        IFeatureProvider fp = featureProvider;
        if (fp == null) {
            return deflate;
        } else {
            return fp.getGaeLemonString(key, deflate);
        }
    }

    /** Traces a call that the live engine does not expect to reach. */
    public static void reportMethodNeverReach(String method) {
        traceLog("method never reach: ", method);
    }

    /**
     * Debug
     */
    public static void traceLog(Object... obj) {
        // Without a provider, trace output is dropped. The varargs array is passed straight
        // through.
        IFeatureProvider fp = featureProvider;
        if (fp != null) {
            fp.trace(obj);
        }
    }

    /**
     * Debug assert
     */
    public static void assertMainThread(String methodName) {
        // Until a provider is set, this check does nothing.
        IFeatureProvider fp = featureProvider;
        if (fp == null) {
            return;
        } else {
            fp.checkMainThread(methodName);
        }
    }
}
