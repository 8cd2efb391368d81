/*
 * Declares the abstract configuration for the home plus-menu. getInstance returns whatever
 * implementation ServiceLocator holds for HomePlusConfig. EntryType pairs each menu entry with the
 * JSON key used to look it up.
 */
package com.alibaba.android.rimet.config.home;

import unnamed.BaseConfig;
import unnamed.ServiceLocator;

public abstract class HomePlusConfig extends BaseConfig {
    public HomePlusConfig() {
    }

    public HomePlusConfig(boolean dynamicChange) {
        super(dynamicChange);
    }

    public static HomePlusConfig getInstance() {
       return ServiceLocator.getInstance().getService(HomePlusConfig.class);
    }

    public enum EntryType {
        QR_CODE("qr_code"),
        PROJECTION("projection"),
        NEW_GROUP("new_group"),
        ADD_FRIEND("add_friend"),
        CARD_EXCHANGE("card_exchange"),
        BUSINESS("business"),
        EFFICIENT_MODE("efficient_mode"),
        NEW_DOCUMENT("new_document"),
        CLASS_ROOM("class_room"),
        CREATE_ORG("create_org"),
        CREATE_CONF("create_conf"),
        PAYMENT("payment"),
        CUSTOM_PLUGIN("custom_plugin"),
        NEW_VERSION_GUIDE("new_version_guide");


        private String jsonKey;

        EntryType(String jsonKey) {
            this.jsonKey = jsonKey;
        }

        public final String getJsonKey() {
            return jsonKey;
        }
    }

    /**
     * Every entry type counts as enabled here, so an entry is hidden only by a subclass such as
     * HomePlusConfigImpl.
     */
    public boolean isEntryEnabled(EntryType entryType) {
        return true;
    }
}
