package unnamed;

import android.text.TextUtils;

import com.alibaba.dingtalk.runtimebase.coop.commonreddot.object.AppBadgeInfoObject;
import com.alibaba.dingtalk.runtimebase.coop.commonreddot.object.AppCardInfoObject;
import com.alibaba.lightapp.runtime.coop.commonreddot.idl.AppBadgeInfo;
import com.alibaba.lightapp.runtime.coop.commonreddot.idl.AppCardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the common red dot's synced badges and cards into the device's objects; an item without
 * its business or app is dropped.
 */
public final class BadgeCardConverter {

    private BadgeCardConverter() {
    }

    /** Whether the common red dot is switched off; no config names its switch, so it is on. */
    public static boolean isSwitchOff() {
        return false;
    }

    public static List<AppBadgeInfoObject> toBadgeObjects(List<AppBadgeInfo> infos) {
        List<AppBadgeInfoObject> objects = new ArrayList<AppBadgeInfoObject>();
        if (infos == null) {
            return objects;
        }
        for (AppBadgeInfo info : infos) {
            if (info == null || info.bizType == null || TextUtils.isEmpty(info.appKey)) {
                continue;
            }
            AppBadgeInfoObject object = new AppBadgeInfoObject();
            object.bizType = info.bizType;
            object.appKey = info.appKey;
            object.value = info.value;
            object.version = info.version == null ? 0L : info.version;
            objects.add(object);
        }
        return objects;
    }

    public static List<AppCardInfoObject> toCardObjects(List<AppCardInfo> infos) {
        List<AppCardInfoObject> objects = new ArrayList<AppCardInfoObject>();
        if (infos == null) {
            return objects;
        }
        for (AppCardInfo info : infos) {
            if (info == null || info.bizType == null || TextUtils.isEmpty(info.appKey)) {
                continue;
            }
            AppCardInfoObject object = new AppCardInfoObject();
            object.bizType = info.bizType;
            object.appKey = info.appKey;
            object.content = info.content;
            object.version = info.version == null ? 0L : info.version;
            objects.add(object);
        }
        return objects;
    }
}
