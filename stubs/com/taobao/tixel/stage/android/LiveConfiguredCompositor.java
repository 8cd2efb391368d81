// Stands in for the maker's Tixel live compositor (native). Its composition is the field `a`; it
// counts the frames it is asked to render and makes no pixels.
package com.taobao.tixel.stage.android;

import android.content.Context;

import com.taobao.tixel.api.stage.compat.ConfiguredComposition;

public class LiveConfiguredCompositor {

    public ConfiguredComposition a;
    public int renderedFrames;

    public LiveConfiguredCompositor(Context context) {
    }

    public void initialize(int width, int height) {
        a = new ConfiguredComposition();
    }

    public void renderTo(int texture, int target) {
        renderedFrames++;
    }

    public void release() {
        a = null;
    }
}
