// Stands in for the native libraries of the push/play SDK and its player (TaoLive, taobaoplayer-dingtalk, taopai-ffmpeg),
// which the live module downloads after install and loads before it plays: the SDK and its engine are the Java stand-ins
// of this folder, so these libraries are there whenever the program is.
package com.taobao.taolive.sdk;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class NativeLibraries {
    private static final Set<String> NAMES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "TaoLive", "taobaoplayer-dingtalk", "taopai-ffmpeg")));

    private NativeLibraries() {
    }

    /** Whether the stand-in engine provides the native library of the name. */
    public static boolean provides(String soName) {
        return NAMES.contains(soName);
    }
}
