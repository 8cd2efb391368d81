package org.webrtc.mozi.cache;

/** A cache of reusable entries kept by the media engine. */
public interface Cache<T extends Cache.Entry> {
    interface Entry {
    }
}
