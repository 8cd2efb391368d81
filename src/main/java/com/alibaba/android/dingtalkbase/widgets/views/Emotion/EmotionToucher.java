package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

public interface EmotionToucher {
}
