/*
 * Holds one process-wide data center for the home screen, created lazily on first getInstance
 * through double-checked locking.
 */
package unnamed;

import com.alibaba.android.rimet.biz.home.v2.activity.HomeDataCenter;

/**
 * 首页数据持有类
 *
 */
public class HomeDataCenterHolder {
    /**
     * Volatile, so a thread that sees a non-null value also sees the fully built holder in the
     * double-checked getInstance.
     */
    private static volatile HomeDataCenterHolder instance = null;

    public final HomeDataCenter dataCenter;

    public static HomeDataCenterHolder getInstance() {
        if (instance == null) {
            synchronized (HomeDataCenterHolder.class) {
                if (instance == null) {
                    instance = new HomeDataCenterHolder();
                }
            }
        }
        return instance;
    }

    private HomeDataCenterHolder() {
        dataCenter = createDataCenter();
    }

    /**
     * Builds a new data center each call, separate from the one held by the singleton.
     */
    public static HomeDataCenter createDataCenter() {
        return new HomeDataCenter();
    }


}
