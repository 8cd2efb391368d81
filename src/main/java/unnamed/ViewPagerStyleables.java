/*
 * Styleable constants for a ViewPager2 orientation attribute.
 */
package unnamed;

public final class ViewPagerStyleables {
    private ViewPagerStyleables() {}

    public static final class ViewPagerStyleable {
        public static final int[] ViewPager2 = { android.R.attr.orientation };
        /**
         * The index of android:orientation in the ViewPager2 array, which holds only that one
         * attribute.
         */
        public static final int ViewPager2_android_orientation = 0;

        private ViewPagerStyleable() {}
    }
}
