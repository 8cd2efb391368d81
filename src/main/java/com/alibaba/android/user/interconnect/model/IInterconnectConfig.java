package com.alibaba.android.user.interconnect.model;

/**
 * How a connected org's domain is marked on a name card: its colour, icon (a media id) and name.
 */
public interface IInterconnectConfig {
    String getColor();

    String getIcon();

    String getName();
}
