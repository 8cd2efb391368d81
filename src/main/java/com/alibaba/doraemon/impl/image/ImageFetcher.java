package com.alibaba.doraemon.impl.image;

import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;

/**
 * Fetches the picture loader of the process (artifact "IMAGE").
 */
public class ImageFetcher implements ArtifactFetcher {
    private final ImageMagicianImpl imageMagician = new ImageMagicianImpl();

    public Object getArtifact() {
        return imageMagician;
    }

    public void init(Context context) {
    }
}
