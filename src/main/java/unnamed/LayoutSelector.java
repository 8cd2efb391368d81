package unnamed;

/**
 * Picks between a calendar layout and its font-adapter twin: the twin while the calendar's own
 * font scaling is on and the chosen scale is above normal.
 */
public final class LayoutSelector {

    private LayoutSelector() {
    }

    public static int select(int layout, int fontAdapterLayout) {
        if (CalendarFlags.isFontScaleEnabled()
                && CalendarFontScale.mapFontScale(CalendarFontScale.getFontScalePref()) > 1.0f) {
            return fontAdapterLayout;
        }
        return layout;
    }
}
