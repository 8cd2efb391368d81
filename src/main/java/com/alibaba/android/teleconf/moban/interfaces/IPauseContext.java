package com.alibaba.android.teleconf.moban.interfaces;

/**
 * What a part of the meeting screen is told when it pauses.
 */
public interface IPauseContext {
}
