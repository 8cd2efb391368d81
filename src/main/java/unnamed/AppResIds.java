package unnamed;

import com.alibaba.android.rimet.R;

/**
 * Resource ids of the chat toolbar's items.
 */
public class AppResIds {
    public static final class id {
        public static final int item_layout = R.id.item_layout;
        public static final int icon = R.id.icon;
        public static final int title = R.id.title;
        public static final int status_icon = R.id.status_icon;
        public static final int number = R.id.number;
        public static final int red_dot = R.id.red_dot;
    }
}
