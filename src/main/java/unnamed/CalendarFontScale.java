/*
 * Maps the stored font-scale preference onto a narrower set of scales and applies it to Contexts
 * and to sizes. applyFontScale, scaleFloat and scaleInt return their input unchanged when
 * CalendarFlags.isFontScaleEnabled is false.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.util.HashMap;

public final class CalendarFontScale {
    /**
     * Filled lazily on the first mapFontScale call; keys are exact float values, so a preference
     * such as 1.1 finds no entry.
     */
    private static HashMap<Float, Float> SCALE_MAP;

    public static float mapFontScale(float input) {
        float realInput = input;
        if (realInput <= 0.0f) {
            realInput = 1.0f;
        }
        if (SCALE_MAP == null) {
            SCALE_MAP = new HashMap<>();
            SCALE_MAP.put(0.8F, 0.95f);
            SCALE_MAP.put(1.0F, 1.f);
            SCALE_MAP.put(1.2F, 1.1f);
            SCALE_MAP.put(1.4F, 1.3f);
            SCALE_MAP.put(1.6F, 1.4f);
            SCALE_MAP.put(1.8F, 1.4f);
        }
        Float currentScale = SCALE_MAP.get(realInput);
        if (currentScale == null) {
            // Unmatched scales map to 1.4, so 1.1 gives 1.4; 1.2 gives 1.1, and 0 or less is first
            // treated as 1.0.
            currentScale = 1.4f;
        }
        return currentScale;
    }

    public static Context applyFontScale(Context context) {
        if(!CalendarFlags.isFontScaleEnabled()){
            return context;
        }
        Context c = context;
        // A null context or null resources returns null rather than the input; below API 17, or
        // when an exception occurs, the original context comes back.
        if (context != null && context.getResources()!=null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    float fontScale = mapFontScale(getFontScalePref());
                    Configuration newConfig = new Configuration(context.getResources().getConfiguration());
                    newConfig.fontScale = fontScale;
                    Logger2.log("set scale:" + fontScale);
                    c = context.createConfigurationContext(newConfig);
                }
            } catch (Exception e) {
                Logger2.log(e.getMessage());
            }
            return c;
        }
        Logger2.log("getResources failed");
        return null;
    }

    public static float scaleFloat(float f) {
        if(!CalendarFlags.isFontScaleEnabled()){
            return f;
        }
        return f * mapFontScale(getFontScalePref());
    }

    public static int scaleInt(int n) {
        if(!CalendarFlags.isFontScaleEnabled()){
            return n;
        }
        // The cast truncates toward zero, so 15 at scale 1.1 gives 16.5 and then 16.
        return (int) (n * mapFontScale(getFontScalePref()));
    }

    public static float getFontScalePref() {
        return PreferenceUtils.getFloat(AppContextHolder3.getInstance().getContext(), "pref_font_scale", 1.0f);
    }
}
