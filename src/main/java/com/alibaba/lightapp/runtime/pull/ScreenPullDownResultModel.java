package com.alibaba.lightapp.runtime.pull;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

/**
 * One page of the pull-down screen's mini apps: the user's own, the recently used, and the cursor
 * of the next page.
 */
public final class ScreenPullDownResultModel implements Marshal {
    @FieldId(1)
    public List<ScreenPullDownMiniAppInfo> mineAppInfoList;
    @FieldId(2)
    public List<ScreenPullDownMiniAppInfo> recentUseAppInfoList;
    @FieldId(3)
    public Long nextCursor;
    @FieldId(4)
    public Boolean hasMore;

    @SuppressWarnings("unchecked")
    @Override
    public final void decode(int id, Object value) {
        switch (id) {
            case 1: this.mineAppInfoList = (List<ScreenPullDownMiniAppInfo>) value; break;
            case 2: this.recentUseAppInfoList = (List<ScreenPullDownMiniAppInfo>) value; break;
            case 3: this.nextCursor = (Long) value; break;
            case 4: this.hasMore = (Boolean) value; break;
        }
    }
}
