// Stands in for the push engine's constants (com.taobao.living.api, the maker's live push SDK):
// only the video definition the old anchor presenter compares the push with.
package com.taobao.living.api;

public final class TBConstants {
    private TBConstants() {
    }

    /** The definition a stream is pushed in: high definition is 1280 x 720; any other is smaller. */
    public enum VideoDefinition {
        HighDefinition
    }
}
