package com.alibaba.dingtalk.flashminutes.engine.translate;

/** A language the transcript can be shown in: its key for the server and its name. */
public class FlashMinutesLanguage {
    public String langKey;
    public String langName;
}
