// Stands in for the maker's legacy beauty library (native). It keeps the effects added and counts
// the frames it processes; the output texture is left as the caller set it.
package com.taobao.xsandroidcamerademo;

import java.util.LinkedHashSet;
import java.util.Set;

public final class AlBeautify {

    public static final Set<Integer> effects = new LinkedHashSet<>();
    public static boolean moduleReady;
    public static int processedFrames;

    public static void InitEffectModule() {
        moduleReady = true;
    }

    public static void DeinitEffectModule() {
        moduleReady = false;
        effects.clear();
    }

    public static void AddEffect(int effect) {
        effects.add(effect);
    }

    public static void RemoveEffect(int effect) {
        effects.remove(effect);
    }

    /** Applies the effects added. */
    public static void a() {
    }

    public static void OneFrameProcess_NoFaceRelated_TexIn_TexOut(ImgTextureIdInfo in, ImgTextureIdInfo out,
                                                                boolean a, boolean b, boolean c) {
        if (moduleReady) {
            processedFrames++;
        }
    }
}
