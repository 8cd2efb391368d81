/*
 * Makes a speaker tab whose enabled and selected states come from the audio type given to
 * bindAudioType. Its text, however, is read fresh from AudioDeviceHub whenever the content
 * updates, with an optional customizer supplying the description.
 */
package com.alibaba.android.teleconf.mozi.v3.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alibaba.android.mozisdk.conf.AudioType;

import unnamed.AudioDeviceHub;
import unnamed.AudioTypeUtils;

/**
 * 免提 控制按钮View
 */
public class BottomSpeakerControlTab extends BottomControlTab {

    public BottomSpeakerControlTab(Context context) {
        super(context);
    }

    public BottomSpeakerControlTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void bindAudioType(AudioType audioType) {
        // Enabled and selected are derived from the same audio type, and refreshState then redraws
        // the text.
        setEnabled(AudioTypeUtils.isTabEnabled(audioType));
        setSelected(AudioTypeUtils.isSpeakerSelected(audioType));
        refreshState();
    }

    @Override
    final protected void updateContent() {
        // The four text fields of the base class are ignored here, and the label always follows
        // the hub's current type.
        AudioType audioType = AudioDeviceHub.getInstance().getAudioType();
        iconView.setText(AudioTypeUtils.getAudioTypeLabel(audioType, false));
        // The customizer is queried twice, and its text is used only when it is non-empty.
        // Otherwise the generic description for the type is shown.
        if(tabCustomizer != null && !TextUtils.isEmpty(tabCustomizer.getDescText())) {
            descView.setText(tabCustomizer.getDescText());
        } else {
            descView.setText(AudioTypeUtils.getAudioTypeDesc(audioType));
        }

    }
}
