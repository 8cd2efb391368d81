package unnamed;

/**
 * The application's strings and colours by id, for code without a context at hand.
 */
public class ResourceUtils4 {
    /** The application context. */
    public static android.content.Context appContext = AppContextHolder3.getInstance().getContext();
    /** The same context, under the name the circle reads. */
    public static android.content.Context context = appContext;

    public static android.content.Context getContext() {
        return AppContextHolder3.getInstance().getContext();
    }

    /** The application context, by the name the calendar reads. */
    public static android.content.Context getAppContext() {
        return getContext();
    }

    public static String getString(int resId) {
        return BaseContextHolder.getInstance().getResources().getString(resId);
    }

    public static int getColor(int resId) {
        return BaseContextHolder.getInstance().getResources().getColor(resId, null);
    }

    public static android.graphics.drawable.Drawable getDrawable(int resId) {
        return BaseContextHolder.getInstance().getResources().getDrawable(resId, null);
    }

    public static int getDimenPx(int resId) {
        return getDimensionPixelSize(resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return BaseContextHolder.getInstance().getResources().getDimensionPixelSize(resId);
    }

    /** The icon-font glyph as a drawable in the secondary text colour; null for none. */
    public static android.graphics.drawable.Drawable getIconDrawable(String icon) {
        if (android.text.TextUtils.isEmpty(icon)) {
            return null;
        }
        TintableLayerDrawable drawable = new TintableLayerDrawable(icon, getColor(com.alibaba.android.rimet.R.color.ui_common_level2_base_color));
        int size = DensityUtils.dip2px(AppContextHolder3.getInstance().getContext(), 16);
        drawable.width = size;
        drawable.height = size;
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }

    /** The format a picked picture's url is put in for the circle: the url as it is. */
    public static final String DEFAULT_FORMAT = "%s";

    /** A dimension in whole pixels (getDimensionPixelSize), by the name the live panel's functions read. */
    public static int getDimension(int resId) {
        return getDimensionPixelSize(resId);
    }
}
