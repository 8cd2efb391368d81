package com.alibaba.dingtalk.flashminutes.engine.highlight;

/** Whether the record's highlights are marked on the time line. */
public enum HighlightFilterState { Default, Highlight }
