package com.alibaba.doraemon;

import android.content.Context;

/**
 * Builds one named artifact of {@link Doraemon}.
 */
public interface ArtifactFetcher {
    Object getArtifact();

    void init(Context context);
}
