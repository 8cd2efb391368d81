/*
 * Holder for one home tab that pairs a fixed org id and key with a mutable title, data center and
 * layout preload.
 */
package unnamed;

import com.alibaba.android.rimet.biz.home.v2.activity.HomeDataCenter;
import com.alibaba.android.rimet.biz.home.v2.preload.HomeLayoutPreload;

public final class HomeTabHolder {

    public HomeTabHolder(long orgId, String key) {
        this.key = key;
        this.orgId = orgId;
    }

    public String title;
    public HomeDataCenter dataCenter;
    public HomeLayoutPreload layoutPreload;
    public final long orgId;
    public final String key;
}
