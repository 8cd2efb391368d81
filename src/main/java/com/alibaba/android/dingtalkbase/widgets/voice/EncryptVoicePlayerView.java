package com.alibaba.android.dingtalkbase.widgets.voice;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.List;

/**
 * The player of an encrypted voice message, whose voice is a file of the cloud space. No layout holds one, so it
 * only keeps what a reply row sets on it.
 */
public class EncryptVoicePlayerView extends VoicePlayerView {
    /** Fetches the voice's file of the space, and stops fetching it. */
    public interface VoiceFileDownloader {
        void downLoadFile(SpaceDo fileItem, ApiEventListener<String> listener);

        void cancel(SpaceDo fileItem);
    }

    public EncryptVoicePlayerView(Context context) {
        this(context, null);
    }

    public EncryptVoicePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Binds the voice of the space file; cacheKey: where it is cached, null while it is not yet. */
    public void bindVoice(String key, String cacheKey, SpaceDo file, List<Integer> volumes, long duration,
                          Object options, Object decodeOptions) {
    }

    public void setVoiceFileDownloader(VoiceFileDownloader downloader) {
    }
}
