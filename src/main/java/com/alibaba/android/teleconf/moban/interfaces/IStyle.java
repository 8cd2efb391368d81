package com.alibaba.android.teleconf.moban.interfaces;

/**
 * A look a view of the meeting screen takes (light, dark, ...).
 */
public interface IStyle {
}
