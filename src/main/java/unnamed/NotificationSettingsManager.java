package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingService;

/**
 * Whether new messages notify, kept in the person's cloud settings
 * ("notification_settings"/"new_msg_notification", "0" off), and the names of the message types.
 */
public class NotificationSettingsManager {
    private static final NotificationSettingsManager INSTANCE = new NotificationSettingsManager();

    public static NotificationSettingsManager getInstance() {
        return INSTANCE;
    }

    /** On until the person turns it off. */
    public boolean isNotificationEnabled() {
        CloudSetting setting = IMEngine.getIMService(CloudSettingService.class).getSetting("notification_settings", "new_msg_notification");
        return setting == null || !"0".equals(setting.getValue());
    }

    public void setNotificationEnabled(boolean enabled, Callback callback) {
        IMEngine.getIMService(CloudSettingService.class).updateString("notification_settings", "new_msg_notification",
                enabled ? "1" : "0", CloudSetting.EffectScopeType.ALL, callback);
    }

    /** Whether a tapped notification opens its conversation: on until the person turns it off. */
    public boolean isOpenConversationOnClick() {
        return !"0".equals(valueOf("notification_settings", "open_conversation_on_click"));
    }

    /** Whether notifications show what the message says: on until the person turns it off. */
    public boolean isShowNotificationDetail() {
        return !"0".equals(valueOf("wk_xpn", "show_detail"));
    }

    private static String valueOf(String module, String key) {
        CloudSetting setting = IMEngine.getIMService(CloudSettingService.class).getSetting(module, key);
        return setting == null ? null : setting.getValue();
    }

    /** The title of a sound setting: 1 messages, 2 DING, 3 special contacts, 4 mentions, 5 red packets, 6 long DING ring. */
    public String getSettingTitle(int key) {
        switch (key) {
            case 2:
                return ResourceUtils4.getString(R.string.dt_notification_type_ding);
            case 3:
                return ResourceUtils4.getString(R.string.dt_notification_type_vip);
            case 4:
                return ResourceUtils4.getString(R.string.dt_notice_tab_at_me);
            case 5:
                return ResourceUtils4.getString(R.string.user_setting_sound_red_packet);
            case 6:
                return ResourceUtils4.getString(R.string.user_setting_sound_ding_long);
            default:
                return ResourceUtils4.getString(R.string.user_setting_sound_message);
        }
    }

    /** The sound chosen for a sound setting; the system's until the person picks one. */
    public String getSoundSummary(android.content.Context context, int key) {
        return PreferenceUtils2.getString("notification_sound", String.valueOf(key),
                context.getString(R.string.user_setting_sound_default));
    }

    /** The name of a message type: 1 normal, 2 DING, 3 VIP, 4 mentions of the person. */
    public String getNotificationTitle(int type) {
        switch (type) {
            case 2:
                return ResourceUtils4.getString(R.string.dt_notification_type_ding);
            case 3:
                return ResourceUtils4.getString(R.string.dt_notification_type_vip);
            case 4:
                return ResourceUtils4.getString(R.string.dt_notice_tab_at_me);
            default:
                return ResourceUtils4.getString(R.string.dt_notification_type_normal);
        }
    }
}
