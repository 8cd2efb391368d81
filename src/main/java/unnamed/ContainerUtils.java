package unnamed;

/**
 * Names of the containers that badges are kept for.
 */
public class ContainerUtils {

    public static String getContainer(String name) {
        return "container_" + name;
    }

    /** The container's unread badge as its tab's notification now gives it (a number's count, else 0), kept with its badges. */
    public static com.alibaba.dingtalk.launcherbase.home.UnReadBadgeObject buildUnreadBadge(String container,
            com.alibaba.dingtalk.launcherbase.home.TabAppNotificationModel model) {
        com.alibaba.dingtalk.launcherbase.home.UnReadBadgeObject badge = BadgeManager.getInstance().getBadge(container);
        badge.badgeNumber = model != null && model.type == com.alibaba.dingtalk.launcherbase.home.TabAppNotificationModel.TYPE.NUM ? model.count : 0;
        return badge;
    }
}
