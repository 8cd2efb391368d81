package unnamed;

/** The resources of the motion plug-in's views. */
public final class PluginResourceIds {
    public static final class styleable {
        public static final int[] CustomProgressView = R.styleable.CustomProgressView;
        public static final int CustomProgressView_progress_bg_color = R.styleable.CustomProgressView_progress_bg_color;
        public static final int CustomProgressView_progress_color = R.styleable.CustomProgressView_progress_color;
        public static final int CustomProgressView_radius = R.styleable.CustomProgressView_radius;
        public static final int CustomProgressView_progress_height = R.styleable.CustomProgressView_progress_height;
        public static final int CustomProgressView_thumb_height = R.styleable.CustomProgressView_thumb_height;
        public static final int CustomProgressView_thumb_width = R.styleable.CustomProgressView_thumb_width;
        public static final int CustomProgressView_max_progress = R.styleable.CustomProgressView_max_progress;
        public static final int CustomProgressView_img_src = R.styleable.CustomProgressView_img_src;
    }
}
