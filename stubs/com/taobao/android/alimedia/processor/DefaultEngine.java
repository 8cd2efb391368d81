// Stands in for the maker's AliMedia processor engine (native). It holds a composition and counts
// the frames it is asked to render; no pixels are made.
package com.taobao.android.alimedia.processor;

import android.content.Context;

import com.taobao.tixel.api.stage.compat.ConfiguredComposition;

public class DefaultEngine {

    private ConfiguredComposition composition;
    public int renderedFrames;

    public DefaultEngine(Context context) {
    }

    public void initialize(int width, int height) {
        composition = new ConfiguredComposition();
    }

    public ConfiguredComposition getComposition() {
        return composition;
    }

    public void renderTo(int texture, int target) {
        renderedFrames++;
    }

    public void release() {
        composition = null;
    }
}
