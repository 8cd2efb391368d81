package com.alibaba.android.dingtalkbase.widgets.voice;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;

/**
 * A voice message's player in a row: its time played, its length and its bar. No layout holds one, so it only
 * keeps what a reply row sets on it.
 */
public class VoicePlayerView extends LinearLayout {
    /** Whether the view shows the voice a reply quotes. */
    public boolean isQuote;
    public final TextView currentTimeView;
    public final TextView totalTimeView;
    public final SeekBar seekBar;

    public VoicePlayerView(Context context) {
        this(context, null);
    }

    public VoicePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentTimeView = new TextView(context);
        seekBar = new SeekBar(context);
        totalTimeView = new TextView(context);
        addView(currentTimeView);
        addView(seekBar);
        addView(totalTimeView);
    }

    /** Binds the voice at the url (key names it; volumes, duration, options and audio key as the row has them). */
    public void bindVoice(String key, String url, List<Integer> volumes, long duration, Object options, Object audioKey) {
    }
}
