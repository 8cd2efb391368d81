package com.alibaba.doraemon.image.memory.references;

/**
 * Lets go of a resource (a bitmap, say) once nothing refers to it any more.
 */
public interface ResourceReleaser<T> {
    void release(T value);
}
