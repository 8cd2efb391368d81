package com.alibaba.dingtalk.flashminutes.engine.speaker;

/** Whether the transcript is filtered to one speaker (Selected) or not (Reset). */
public enum SpeakerFilterState { Reset, Selected }
