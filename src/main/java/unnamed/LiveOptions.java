/*
 * Mutable options for creating a live session: enableMultiLinkMic picks the session type, and
 * bizType 2 together with isLandscape sets maxCount in the engine configuration.
 */
package unnamed;

/**
 * options 选项
 */

public final class LiveOptions {
    public int bizType = 0;

    /**
     * 是否用连麦
     */
    public boolean enableMultiLinkMic = false;

    public String anchorId;

    /**
     * 横屏模式
     */
    public boolean isLandscape;


    @Override
    public String toString() {
        return "McsLiveOptions{" +
                "bizType=" + bizType +
                ", enableMultiLinkMic=" + enableMultiLinkMic +
                ", anchorId='" + anchorId + '\'' +
                ", isLandscape=" + isLandscape +
                '}';
    }
}
