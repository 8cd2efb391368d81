package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;

/**
 * The config of the profile name card's bottom entries: the card's own config
 * ("profile_biz_name_card"), whose "nameCardBottomMenuList" slot lists them.
 */
public final class NameCardMenuConfig {
    private static final NameCardMenuConfig INSTANCE = new NameCardMenuConfig();

    public final RawConfig rawConfig;

    private NameCardMenuConfig() {
        rawConfig = ConfigManager6.getInstance() == null ? null : ConfigManager6.getInstance().getRawConfig("profile_biz_name_card");
    }

    public static NameCardMenuConfig getInstance() {
        return INSTANCE;
    }
}
