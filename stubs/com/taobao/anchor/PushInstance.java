// Stand-in for the live push engine's instance (com.taobao.anchor, the maker's native RTMP pusher):
// no camera or stream; it keeps the state that its callers read (streaming, beauty, front camera, preview parent).
package com.taobao.anchor;

import android.view.View;

public class PushInstance {
    /** Streaming. */
    public boolean c;
    private boolean beauty;
    private final boolean frontCamera;
    private View previewParent;

    /** A viewer's push engine (for link mic): beauty off, front camera. */
    public PushInstance() {
        this(false, true, false, 0L, false, 0);
    }

    public PushInstance(boolean beauty, boolean autoFocus, boolean backCamera, long bitrate, boolean landscape, int mode) {
        this.beauty = beauty;
        this.frontCamera = !backCamera;
    }

    /** Starts the preview and the stream. */
    public void b() {
        c = true;
    }

    /** Whether face beauty is on. */
    public boolean c() {
        return beauty;
    }

    /** Whether the front camera is used. */
    public boolean i() {
        return frontCamera;
    }

    /** Shows the preview in the given parent. */
    public void a(View parent) {
        previewParent = parent;
    }

    /** Pauses the stream. */
    public void e() {
        c = false;
    }

    /** Stops the stream. */
    public void f() {
        c = false;
    }

    /** Releases the engine. */
    public void j() {
        previewParent = null;
    }

    /** Shows the local camera preview in the layout (a viewer's link mic in the small window). */
    public void startLocalPreview(View parent) {
        previewParent = parent;
    }

    public void stopLocalPreview() {
        previewParent = null;
    }

    /** Shows the camera preview in the given layout, without streaming (the link-mic preview). */
    public void b(View parent) {
        previewParent = parent;
    }

    /** Stops the camera preview. */
    public void g() {
        previewParent = null;
    }
}
