package unnamed;

/** The base module's resources that the file lists use, by kind: the icon of each kind of file. */
public final class BaseResources {

    private BaseResources() {
    }

    public static final class drawable {
        public static final int file_adoc = R.drawable.file_adoc;
        public static final int file_ai = R.drawable.file_ai;
        public static final int file_audio = R.drawable.file_audio;
        public static final int file_axls = R.drawable.file_axls;
        public static final int file_doc = R.drawable.file_doc;
        public static final int file_pdf = R.drawable.file_pdf;
        public static final int file_pic = R.drawable.file_pic;
        public static final int file_ppt = R.drawable.file_ppt;
        public static final int file_psd = R.drawable.file_psd;
        public static final int file_rar = R.drawable.file_rar;
        public static final int file_sketch = R.drawable.file_sketch;
        public static final int file_txt = R.drawable.file_txt;
        public static final int file_unkonwn = R.drawable.file_unkonwn;
        public static final int file_video = R.drawable.file_video;
        public static final int file_xls = R.drawable.file_xls;
        public static final int file_zip = R.drawable.file_zip;

        private drawable() {
        }
    }

    public static final class color {
        public static final int ui_common_theme_text_color = R.color.ui_common_theme_text_color;

        private color() {
        }
    }
}
