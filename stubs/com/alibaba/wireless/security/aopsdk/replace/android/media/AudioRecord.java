// Stand-in for the maker's security SDK hook around android.media.AudioRecord: each call is handed
// on to the platform unchanged.
package com.alibaba.wireless.security.aopsdk.replace.android.media;

public class AudioRecord {
    public static void startRecording(android.media.AudioRecord audioRecord) {
        audioRecord.startRecording();
    }
}
