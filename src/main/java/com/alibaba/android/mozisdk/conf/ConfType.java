package com.alibaba.android.mozisdk.conf;

/** The kind of a conference. */
public enum ConfType {
    VideoConf, AudioConf;

    /** The kind named; a video conference when the name is none of them. */
    public static ConfType parse(String name) {
        for (ConfType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return VideoConf;
    }
}
