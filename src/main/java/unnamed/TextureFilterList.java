/*
 * Chains texture filters into one: each is added once in order, run in sequence on each texture,
 * and released together, all under a lock on the shared list.
 */
package unnamed;

import java.util.LinkedList;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.SurfaceTextureHelper;
import org.webrtc.mozi.VideoFrame;

import owt.conference.videoeffect.McsTextureFilter;

public final class TextureFilterList implements SurfaceTextureHelper.TextureFilter {
    final LinkedList<McsTextureFilter> filters;
    /**
     * When set, release releases every filter rather than only those that report working.
     */
    boolean forceApply;

    public TextureFilterList() {
        this.filters = new LinkedList<McsTextureFilter>();
    }

    public final void release() {
        synchronized (this.filters) {
            for (final SurfaceTextureHelper.TextureFilter textureFilter : this.filters) {
                if (this.forceApply || textureFilter.isWorking()) {
                    textureFilter.release();
                }
            }
        }
    }

    public final void addFilter(final McsTextureFilter mcsTextureFilter) {
        synchronized (this.filters) {
            // Duplicates, judged by equals, are ignored, so a filter runs at most once per frame.
            if (!this.filters.contains(mcsTextureFilter)) {
                this.filters.addLast(mcsTextureFilter);
            }
        }
    }

    public final void filter(final EglBase eglBase, final SurfaceTextureHelper.TextureInfo textureInfo) {
        synchronized (this.filters) {
            // The texture type is set to OES before any filter runs, even when none is working.
            textureInfo.type = VideoFrame.TextureBuffer.Type.OES;
            for (final McsTextureFilter mcsTextureFilter : this.filters) {
                if (mcsTextureFilter.isWorking()) {
                    mcsTextureFilter.filter(eglBase, textureInfo);
                }
            }
        }
    }

    /**
     * Returns true whatever the list holds, even when empty.
     */
    public final boolean isWorking() {
        return true;
    }
}
