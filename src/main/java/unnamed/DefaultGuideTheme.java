package unnamed;

import android.content.res.Resources;

import com.alibaba.android.dingtalkbase.widgets.guide.GuideTheme;

/**
 * The guide's usual look: the hollow 4dp around the target, with 8dp corners.
 */
public class DefaultGuideTheme implements GuideTheme {
    @Override
    public int hollowPaddingTargetInPx() {
        return Math.round(4 * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public float hollowRadiusInPx() {
        return 8 * Resources.getSystem().getDisplayMetrics().density;
    }
}
