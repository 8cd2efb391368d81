package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/** How a like given by a gesture (a double tap) shows, from the work circle's config. */
public final class LikeConfig {

    /** The like pops at the gesture's point (on by default). */
    public boolean isAnimationEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("circle", "like_animation_enabled", true);
    }
}
