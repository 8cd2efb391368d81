package org.webrtc.mozi.cache;

/** A pool of caches of the media engine. */
public interface CachePool {
}
