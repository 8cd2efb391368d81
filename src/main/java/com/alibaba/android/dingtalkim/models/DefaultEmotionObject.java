package com.alibaba.android.dingtalkim.models;

import com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion.DefaultEmotion;

import java.io.Serializable;
import java.util.List;

/**
 * The server's default emotion config: the version of the emotion package and its emotions.
 */
public class DefaultEmotionObject implements Serializable {
    private static final long serialVersionUID = 1L;
    public long version;
    public List<DefaultEmotion> defaultEmotionList;
}
