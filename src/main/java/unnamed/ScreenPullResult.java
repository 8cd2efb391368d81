/*
 * Holds one page of pull-down mini app results: a "mine" list and a "recent" list, each with a
 * visibility flag, plus a paging cursor and a has-more flag. fromModel converts the IDL result,
 * passing the cursor and hasMore through NumberUtils.valueOrDefault with defaults 0 and false.
 * fromModel never sets the visibility flags, so they stay false until their setters are called.
 */
package unnamed;

import com.alibaba.lightapp.runtime.pull.ScreenPullDownMiniAppInfo;
import com.alibaba.lightapp.runtime.pull.ScreenPullDownResultModel;

import java.util.ArrayList;
import java.util.List;

public final class ScreenPullResult {

    /**
     * This stays null, not an empty list, when the model had no mine apps.
     */
    private List<MiniPullBean> mineApps;
    private boolean mineVisible;

    private List<MiniPullBean> recentApps;
    private boolean recentVisible;

    /**
     * The cursor for requesting the next page, 0 when fromModel received the default.
     */
    private long nextCursor;
    private boolean hasMore;

    public static ScreenPullResult fromModel(ScreenPullDownResultModel screenPullDownResultModel) {
        if (screenPullDownResultModel == null) {
            return null;
        }
        ScreenPullResult screenPullResult = new ScreenPullResult();
        screenPullResult.nextCursor = NumberUtils.valueOrDefault(screenPullDownResultModel.nextCursor, 0L);
        screenPullResult.hasMore = NumberUtils.valueOrDefault(screenPullDownResultModel.hasMore, false);
        //parse mineApps
        if (screenPullDownResultModel.mineAppInfoList != null && !screenPullDownResultModel.mineAppInfoList.isEmpty()) {
            List<MiniPullBean> mineAppModelList = new ArrayList<MiniPullBean>();
            for (ScreenPullDownMiniAppInfo appInfo : screenPullDownResultModel.mineAppInfoList) {
                // fromIDL returns null for a null entry, and that null is added as is, so the list
                // can hold nulls.
                MiniPullBean appModel = MiniPullBean.fromIDL(appInfo);
                mineAppModelList.add(appModel);
            }
            screenPullResult.mineApps = mineAppModelList;
        }
        //parse recentApps
        if (screenPullDownResultModel.recentUseAppInfoList != null && !screenPullDownResultModel.recentUseAppInfoList.isEmpty()) {
            // recentUseAppInfoList is converted the same way, with the same null-entry behaviour.
            List<MiniPullBean> recentAppModelList = new ArrayList<MiniPullBean>();
            for (ScreenPullDownMiniAppInfo appInfo : screenPullDownResultModel.recentUseAppInfoList) {
                MiniPullBean appModel = MiniPullBean.fromIDL(appInfo);
                recentAppModelList.add(appModel);
            }
            screenPullResult.recentApps = recentAppModelList;
        }
        return screenPullResult;
    }

    public final long getNextCursor() {
        return this.nextCursor;
    }

    public final void setNextCursor(long nextCursor) {
        this.nextCursor = nextCursor;
    }

    public final boolean isHasMore() {
        return this.hasMore;
    }

    public final void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public final List<MiniPullBean> getRecentApps() {
        return this.recentApps;
    }

    public final void setRecentApps(List<MiniPullBean> recentApps) {
        this.recentApps = recentApps;
    }

    public final List<MiniPullBean> getMineApps() {
        return this.mineApps;
    }

    public final void setMineApps(List<MiniPullBean> mineApps) {
        this.mineApps = mineApps;
    }

    public final boolean isRecentVisible() {
        return this.recentVisible;
    }

    public final void setRecentVisible(boolean recentVisible) {
        this.recentVisible = recentVisible;
    }

    public final boolean isMineVisible() {
        return this.mineVisible;
    }

    public final void setMineVisible(boolean mineVisible) {
        this.mineVisible = mineVisible;
    }
}
