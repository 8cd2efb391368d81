package org.webrtc.mozi;

/** Loads a native library of the media engine by name. */
public interface NativeLibraryLoader {
    boolean load(String name);
}
