package com.alibaba.android.dingtalkim.mgr.emotion.fragment;

/**
 * Single callback that TextEmotionAddBuilder fires after adding a text emotion succeeds.
 */
public interface TextEmotionChangeListener {
    void onChanged();
}
