package com.alibaba.dingtalk.flashminutes.engine;

/**
 * The transcript text of a minutes record, as shown over the video.
 */
public interface IFlashMinutesTextService {
    boolean isSubtitleEnable();

    void setSubtitleEnable(boolean enable);
}
