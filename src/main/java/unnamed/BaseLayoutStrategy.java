/*
 * Abstract base that region layout strategies extend; it adds no behavior.
 */
package unnamed;

import com.alibaba.android.moziapp.fragment.RegionLayoutStrategy;

public abstract class BaseLayoutStrategy implements RegionLayoutStrategy {
    public BaseLayoutStrategy() {
    }
}
