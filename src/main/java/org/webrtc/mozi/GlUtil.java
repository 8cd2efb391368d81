package org.webrtc.mozi;

import android.opengl.GLES20;

/** GL helpers of the renderer. Stand-in: no GL context exists, so textures are only numbered. */
public class GlUtil {
    public static boolean sAbortOnGlError = true;
    private static int sNextTexture = 1;

    public static synchronized int generateTexture(int target) {
        return sNextTexture++;
    }

    public static void checkNoGLES2Error(String msg) {
    }
}
