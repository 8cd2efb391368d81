/*
 * Groups micro-app items in a lazily created list and tracks the smallest order among them, so
 * getItemCount reports zero until the first addItem.
 */
package unnamed;

import com.alibaba.dingtalk.oabase.models.MicroAPPObject;

import java.util.ArrayList;

/**
 * 微应用的组
 *
 */
public final class AppGroup {
    public String groupKey;
    public String groupName;
    public ArrayList<MicroAPPObject> items;
    public int minOrder = Integer.MAX_VALUE;  // 组内最小的order值
    /**
     * 将项目增加到组中
     */
    public final void addItem(MicroAPPObject item) {
        if (items == null) {
            items = new ArrayList<MicroAPPObject>();
        }
        items.add(item);
        if (item.order < minOrder) {
            minOrder = item.order;
        }
        // Key and name are copied from each added item, so whichever item was added last decides
        // them.
        groupKey = item.groupKey;
        groupName = item.groupName;
    }
    /**
     * 当前组Item总数
     */
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
