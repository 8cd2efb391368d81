package com.alibaba.android.teleconf.moban.interfaces;

/**
 * What changed, for a part of the meeting screen to show anew.
 */
public interface IUpdateParam {
}
