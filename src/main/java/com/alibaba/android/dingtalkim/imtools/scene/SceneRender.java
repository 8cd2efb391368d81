package com.alibaba.android.dingtalkim.imtools.scene;

/**
 * An animated scene drawn over the chat (falling petals, say): where it stands, and who hears
 * when it starts or ends and asks to be shown or taken away.
 */
public interface SceneRender {

    /** Where a scene stands: nothing to draw, or drawing. */
    enum STATE {
        IDLE, ANIMATING
    }

    /** Hears a scene start and end its animation and ask to be shown or taken away. */
    interface RenderListener {
        void onAnimatingStart();

        void onAnimatingEnd();

        void requestShow();

        void requestDismiss();
    }

    void setRenderListener(RenderListener listener);

    STATE getState();
}
