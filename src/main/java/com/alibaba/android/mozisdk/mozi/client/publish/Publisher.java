package com.alibaba.android.mozisdk.mozi.client.publish;

/** Publishes the local streams of a client. */
public interface Publisher {
    /** True while the stream of the named capturer is being published. */
    boolean isPublishing(String type);

    /** Publishes the stream of the named capturer; the callback hears the outcome. */
    void startPublish(String type, boolean videoEnable, boolean audioEnable, com.alibaba.android.mozisdk.utils.DDCallback callback);

    void stopPublish(String type);

    /** The id of the publication of the named capturer, or null while it is not published. */
    String getPublicationId(String type);

    /** A channel publishing the YUV frames it is given, by the config's stream type and size. */
    unnamed.YuvPublisher createYuvChannel(unnamed.YuvChannelConfig config);
}
