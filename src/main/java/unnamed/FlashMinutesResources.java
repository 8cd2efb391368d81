package unnamed;

/**
 * Resources of the minutes module's own dialogs.
 */
public class FlashMinutesResources {
    public static final class LayoutIds {
        public static final int flash_minutes_ui_private_dialog_input_header = R.layout.flash_minutes_ui_private_dialog_input_header;
    }

    public static final class IdRes {
        public static final int doalog_input_clear = R.id.doalog_input_clear;
    }

    public static final class StyleRes {
        public static final int flashminutesNegativeBtnStyle = R.style.flashminutesNegativeBtnStyle;
    }
}
