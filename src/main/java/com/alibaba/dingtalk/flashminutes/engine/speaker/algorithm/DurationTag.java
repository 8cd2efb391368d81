package com.alibaba.dingtalk.flashminutes.engine.speaker.algorithm;

/** Whether a position opens (Start) or closes (End) a range of the record's time line. */
public enum DurationTag { Start, End }
