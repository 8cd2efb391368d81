package unnamed;

/**
 * The day view's zoom (1 to 2), shared by all its pages and kept across starts; the day view
 * posts saveRunnable to keep a changed value.
 */
public final class FontScaleHolder {
    private static final String KEY = "calendar_diurnal_zoom_scale";
    private static FontScaleHolder instance;

    public float scale;
    public final Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            PreferenceUtils.getPreferences(AppContextHolder3.getInstance().getContext()).edit()
                    .putFloat(KEY, scale).apply();
        }
    };

    private FontScaleHolder() {
        scale = PreferenceUtils.getFloat(AppContextHolder3.getInstance().getContext(), KEY, 1.0f);
    }

    public static synchronized FontScaleHolder getInstance() {
        if (instance == null) {
            instance = new FontScaleHolder();
        }
        return instance;
    }
}
