/*
 * Names the two kinds of media track: video and audio.
 */
package com.alibaba.android.mozisdk;

public enum TrackType {
    Video, Audio,
}
