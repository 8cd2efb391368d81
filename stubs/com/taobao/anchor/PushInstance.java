// Stand-in for the live push engine's instance (com.taobao.anchor, the maker's native RTMP pusher):
// no camera or stream; it keeps the state that its callers read (streaming, beauty, front camera, preview parent),
// the url pushed to, the link-mic data the server sent and the mixed layout of a link-mic stream.
package com.taobao.anchor;

import android.view.View;

import com.taobao.living.api.TBConstants;
import com.taobao.living.api.artc.ArtcVideoLayout;

public class PushInstance {
    /** Streaming. */
    public boolean c;
    /** The mixer of a link-mic stream. */
    public Engine a = new Engine();
    /** The definition pushed in; none set is the standard one. */
    public TBConstants.VideoDefinition f;
    private String pushUrl;
    private byte[] linkMicData;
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

    /** Resumes the stream (the anchor's push started again, back in front). */
    public void e() {
        c = true;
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

    /** Starts pushing the live to its url. */
    public void a(String liveUuid, String url) {
        pushUrl = url;
        c = true;
    }

    /** The link-mic data the live server pushed (who is on the stream). */
    public void a(byte[] data) {
        linkMicData = data;
    }

    /** Mixes the people of a link-mic stream into one picture: keeps the layout it is given. */
    public static class Engine {
        private ArtcVideoLayout layout;

        public void setVideoLayout(ArtcVideoLayout layout) {
            this.layout = layout;
        }
    }
}
