package com.alibaba.doraemon;

/**
 * Switches of the framework's optional behaviours. No config service pushes them in this
 * program, so each stays at its default (off).
 */
public class DoraemonSwitch {

    /** Optimised loading of album images. */
    public static boolean isAlbumImageLoadOpt() {
        return false;
    }

    /** The second version of the request queue. */
    public static boolean isRequestQueueOptEnable() {
        return false;
    }

    /** Merging only the requests that allow it with the running request for their url. */
    public static boolean isMergeRequestOptEnable() {
        return false;
    }

    /** The second way of copying an answer, which also reads the default and tmp caches. */
    public static boolean isRequestResponseOptEnable() {
        return false;
    }

    /** Tracking the format and size of each album picture loaded. */
    public static boolean isTrackMoreAlbumTrack() {
        return false;
    }

    /** Optimised image requests. */
    public static boolean isImageRequestOptEnable() {
        return false;
    }

    /** Rewriting of request hosts. */
    public static boolean isHostReWriterEnable() {
        return false;
    }

    /** How many times its usual size the named cache may grow to; 1, its usual size. */
    public static int getCacheSizeExtendTimes(String cacheName) {
        return 1;
    }

    /** Reporting traces by their mapped category. */
    /** The microphone source voice recording uses (MediaRecorder.AudioSource); the plain microphone. */
    public static int getRecordingAudioSource() {
        return android.media.MediaRecorder.AudioSource.MIC;
    }

    public static boolean isEnableMapCategory() {
        return false;
    }

    /** Huge picture downloads over the long connection run once per url, the others waiting on it. */
    public static boolean isPicHugeDownloadAsync() {
        return false;
    }

    /** Keeping bitmaps from being recycled by hand (part lightapp: the page transition's snapshot); off, they are recycled. */
    public static boolean isBitmapRecycleForbidden() {
        return false;
    }
}
