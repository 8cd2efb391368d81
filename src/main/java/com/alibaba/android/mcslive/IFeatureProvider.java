package com.alibaba.android.mcslive;

/**
 * IFeatureProvider.
 * <p/>
 * Simple feature provider for the engine.
 */
public interface IFeatureProvider {

    /**
     * This is used by feature swtich
     *
     * @param key     the key for the feature switch.
     * @param deflate the default value when switch is closed/no-present.
     * @return GAE switch value.
     */
    boolean isGaeGrayFeatureOpen(String key, boolean deflate);

    /**
     * This is used for Lemon API
     *
     * @param key      the key for the feature switch.
     * @param deflate  the default value when string value is empty/no-present.
     */
    String getGaeLemonString(String key, String deflate);

    /**
     * Get the current operation uid.
     */
    String getCurrentUid();

    /**
     * Get the current layout area for offset.
     */
    RemoteViewArea getRemoteViewArea();

    /**
     * Commit event state
     */
    void commitEventState(String eventName, String result);

    /**
     * Record a method that should never be reached
     */
    void methodNeverReach(String methodName);


    /**
     * Debug
     */
    void trace(Object... obj);


    /**
     * @return anchorId
     */
    String getAnchorId();

    /**
     * check mainthread
     *
     * @param methodName
     */
    void checkMainThread(String methodName);

    /**
     * RemoteViewArea
     * <p/>
     * Remote view area, used for positioning.
     */
    final class RemoteViewArea {

        /**
         * Both offsets are final and set only in the constructor, so an instance cannot change
         * after it is built.
         */
        public final int offsetX;
        public final int offsetY;

        /**
         * Takes plain int offsets with no range check, so negative values are accepted.
         */
        public RemoteViewArea(int offsetX, int offsetY) {
            super();
            this.offsetX = offsetX;
            this.offsetY = offsetY;
        }
    }

    /**
     * useBeautifyStrategyPreferV2P1
     */
    boolean useBeautifyStrategyPreferV2P1();
}
