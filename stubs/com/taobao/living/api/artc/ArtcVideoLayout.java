// Stands in for the push engine's mixed video layout (com.taobao.living.api.artc, the maker's live
// push SDK): the windows of the people on a link-mic stream, on a 1000 x 1000 grid, and the colour behind.
package com.taobao.living.api.artc;

import java.util.List;

public class ArtcVideoLayout {
    /** The windows, drawn in the order listed. */
    public List<ArtcVideoRect> desc;
    public int bg_color;

    /** One person's window: its place and size on the grid, its layer (higher on top) and the person's uid. */
    public class ArtcVideoRect {
        public final int x;
        public final int y;
        public final int z;
        public final int width;
        public final int height;
        public final String uid;

        public ArtcVideoRect(int x, int y, int z, int width, int height, String uid) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.width = width;
            this.height = height;
            this.uid = uid;
        }
    }
}
