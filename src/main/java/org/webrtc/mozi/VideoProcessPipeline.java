package org.webrtc.mozi;

import java.util.concurrent.CopyOnWriteArrayList;

import owt.conference.api.VideoEffect;

/**
 * Runs each camera texture through the working effects, first to last.
 */
public class VideoProcessPipeline implements SurfaceTextureHelper.TextureFilter {
    private final CopyOnWriteArrayList<VideoEffect> effects = new CopyOnWriteArrayList<>();
    private volatile boolean frontFacing;

    public void addEffectAtFirst(VideoEffect effect) {
        if (effect != null) {
            effects.add(0, effect);
        }
    }

    public void addEffectAtLast(VideoEffect effect) {
        if (effect != null) {
            effects.add(effect);
        }
    }

    public void setFrontFacing(boolean frontFacing) {
        this.frontFacing = frontFacing;
    }

    @Override
    public boolean isWorking() {
        for (VideoEffect effect : effects) {
            if (effect.isWorking()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void release() {
        for (VideoEffect effect : effects) {
            effect.release();
        }
        effects.clear();
    }

    @Override
    public void filter(EglBase eglBase, SurfaceTextureHelper.TextureInfo textureInfo) {
        for (VideoEffect effect : effects) {
            if (effect.isWorking()) {
                effect.filter(frontFacing, eglBase, textureInfo);
            }
        }
    }
}
