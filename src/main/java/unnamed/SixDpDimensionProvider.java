/*
 * A dimension strategy that ignores its argument and returns 6dp converted to pixels.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;

public final class SixDpDimensionProvider extends ScaleStrategy {
    @Override
    protected final float computeDimension(int i) {
        return DimenUtil.dp2px(Doraemon.getContext(), 6.0f);
    }
}
