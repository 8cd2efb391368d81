package unnamed;

import com.alibaba.android.rimet.R;

/**
 * Resources of the encrypted picture grids.
 */
public final class ResourceIds6 {

    public static final class drawable {
        public static final int album_default = R.drawable.album_default;
    }

    public static final class id {
        public static final int iv_pic = R.id.iv_pic;
        public static final int loading = R.id.loading;
        public static final int tag_item_data = R.id.tag_item_data;
        public static final int video_bg = R.id.video_bg;
        public static final int video_duration = R.id.video_duration;
    }

    public static final class layout {
        public static final int pic_list_item = R.layout.pic_list_item;
    }
}
