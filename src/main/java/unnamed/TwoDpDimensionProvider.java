/*
 * A dimension strategy that ignores its argument and returns 2dp converted to pixels.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;

public final class TwoDpDimensionProvider extends ScaleStrategy {
    @Override
    protected final float computeDimension(int i) {
        return DimenUtil.dp2px(Doraemon.getContext(), 2.0f);
    }
}
