package com.alibaba.laiwang.photokit.picker;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Album of the picture picker; its duration format writes a video length in ms as minutes and
 * seconds.
 */
public class AlbumAdapter {

    public static final SimpleDateFormat DURATION_FORMAT = new SimpleDateFormat("mm:ss", Locale.getDefault());

    static {
        DURATION_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
}
