package com.alibaba.android.mozisdk.mozi.client.publish;

/** Publishes the local streams of a client. */
public interface Publisher {
    /** True while the stream of the named capturer is being published. */
    boolean isPublishing(String type);

    /** Publishes the stream of the named capturer; the callback hears the outcome (success: its channel). */
    void startPublish(String type, boolean videoEnable, boolean audioEnable, com.alibaba.android.mozisdk.utils.DDCallback<unnamed.PublishChannel> callback);

    void stopPublish(String type);

    /** The id of the publication of the named capturer, or null while it is not published. */
    String getPublicationId(String type);

    /** A channel publishing the YUV frames it is given, by the config's stream type and size. */
    unnamed.YuvPublisher createYuvChannel(unnamed.YuvChannelConfig config);

    /** Takes the values a publish config (a server message's) sets; each channel's source follows. */
    void applyPublishConfig(com.alibaba.android.mozisdk.conf.config.PublishConfig config);

    com.alibaba.android.mozisdk.conf.config.PublishConfig getPublishConfig();

    /** True while the named stream publishes a track of that kind. */
    boolean isPublishing(String type, owt.base.MediaConstraints.TrackKind kind);

    /** Mutes (true) or unmutes a track of the named stream's publication. */
    void mute(String type, boolean mute, owt.base.MediaConstraints.TrackKind kind, com.alibaba.android.mozisdk.utils.DDCallback callback);

    /** Caps the video bit rate of the named stream's publication; false when it has none. */
    boolean setVideoMaxBitrate(String type, Integer bitrate);

    /** Sets the role of the named stream's audio in the room. */
    void setAudioStreamRole(String type, String role, com.alibaba.android.mozisdk.utils.DDCallback callback);

    void addPublishObserver(PublishObserver observer);

    void removePublishObserver(PublishObserver observer);

    /** Turns the video track of the named stream's publication on or off. */
    void enableVideoTrack(String type, boolean enable);
}
