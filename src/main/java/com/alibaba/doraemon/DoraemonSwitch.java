package com.alibaba.doraemon;

/**
 * Switches of the framework's optional behaviours. No config service pushes them in this
 * program, so each stays at its default (off).
 */
public class DoraemonSwitch {

    /** Optimised loading of album images. */
    public static boolean isAlbumImageLoadOpt() {
        return false;
    }
}
