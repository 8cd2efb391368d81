package com.alibaba.android.dingtalkbase.widgets.voice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

/**
 * A voice message's player in a row: its time played, its length and its bar; a tap plays or stops it
 * (through the one VoicePlayer).
 */
public class VoicePlayerView extends LinearLayout {
    /** Whether the view shows the voice a reply quotes. */
    public boolean isQuote;
    public final TextView currentTimeView;
    public final TextView totalTimeView;
    public final SeekBar seekBar;
    /** The key of the voice bound (its message and the row's). */
    protected String voiceKey;

    public VoicePlayerView(Context context) {
        this(context, null);
    }

    public VoicePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        currentTimeView = new TextView(context);
        seekBar = new SeekBar(context);
        totalTimeView = new TextView(context);
        addView(currentTimeView);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(totalTimeView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VoicePlayer.getInstance().isPlaying(voiceKey)) {
                    VoicePlayer.getInstance().stop();
                } else {
                    VoicePlayer.getInstance().play(voiceKey);
                }
            }
        });
    }

    /**
     * Binds the voice at the url: key names it, volumes are its levels (the bar's steps), duration its length in
     * seconds; the options and the audio key say how it is fetched.
     */
    public void bindVoice(String key, String url, List<Integer> volumes, long duration, Object options, Object audioKey) {
        bind(key, volumes, duration);
    }

    protected void bind(String key, List<Integer> volumes, long duration) {
        voiceKey = key;
        seekBar.setMax(volumes == null || volumes.isEmpty() ? 100 : volumes.size());
        seekBar.setProgress(0);
        currentTimeView.setText(format(0));
        totalTimeView.setText(format(duration));
    }

    private static String format(long seconds) {
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
