package unnamed;

import com.alibaba.android.rimet.R;

/**
 * Resources of the base library that its classes use.
 */
public class AppResources4 {
    public static final class string {
        public static final int loading = R.string.loading;
    }
}
