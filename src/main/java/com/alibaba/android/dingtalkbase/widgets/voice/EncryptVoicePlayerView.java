package com.alibaba.android.dingtalkbase.widgets.voice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.List;

/**
 * The player of an encrypted voice message: its voice is a file of the cloud space, fetched through the
 * downloader the row gives before it plays.
 */
public class EncryptVoicePlayerView extends VoicePlayerView {
    /** Fetches the voice's file of the space, and stops fetching it. */
    public interface VoiceFileDownloader {
        void downLoadFile(SpaceDo fileItem, ApiEventListener<String> listener);

        void cancel(SpaceDo fileItem);
    }

    private VoiceFileDownloader downloader;
    private SpaceDo file;
    private String cacheKey;

    public EncryptVoicePlayerView(Context context) {
        this(context, null);
    }

    public EncryptVoicePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VoicePlayer.getInstance().isPlaying(voiceKey)) {
                    VoicePlayer.getInstance().stop();
                } else if (cacheKey != null || downloader == null || file == null) {
                    VoicePlayer.getInstance().play(voiceKey);
                } else {
                    downloader.downLoadFile(file, new ApiEventListener<String>() {
                        @Override
                        public void onDataReceived(String path) {
                            cacheKey = path;
                            VoicePlayer.getInstance().play(voiceKey);
                        }

                        @Override
                        public void onException(String code, String reason) {
                        }

                        @Override
                        public void onProgress(String data, int progress) {
                        }
                    });
                }
            }
        });
    }

    /** Binds the voice of the space file; cacheKey: where it is cached, null while it is not yet (a tap fetches it). */
    public void bindVoice(String key, String cacheKey, SpaceDo file, List<Integer> volumes, long duration,
                          Object options, Object decodeOptions) {
        if (downloader != null && this.file != null && this.cacheKey == null) {
            downloader.cancel(this.file);
        }
        this.file = file;
        this.cacheKey = cacheKey;
        bind(key, volumes, duration);
    }

    public void setVoiceFileDownloader(VoiceFileDownloader downloader) {
        this.downloader = downloader;
    }
}
