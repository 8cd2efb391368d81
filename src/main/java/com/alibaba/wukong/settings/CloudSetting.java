/*
 * Describes one cloud setting as a module name, key, string value and effect scope, and is
 * Serializable. The nested enums map scope integers to constants and name fixed module/key pairs.
 */
package com.alibaba.wukong.settings;

import java.io.Serializable;

public interface CloudSetting extends Serializable {

    public static enum EffectScopeType {
        ALL(0),
        CLIENT(1),
        SERVER(2);

        public int value;

        private EffectScopeType(int value) {
            this.value = value;
        }

        public final int toValue() {
            return value;
        }

        /**
         * Linear scan over the constants; an unmatched integer such as 7 or -1 falls back to ALL,
         * so this never returns null.
         */
        public static EffectScopeType fromValue(int value) {
            for (EffectScopeType type : EffectScopeType.values()) {
                if (type.toValue() == value) {
                    return type;
                }
            }
            return ALL;
        }
    }

    /**
     * 用于wukong内部的settings模块,目前包括XPN，vip_user，locale
     */
    public static enum SettingKeys {
        /**
         * Each constant pairs a module with a key inside it; for example, XPN_SWITCH reads module
         * wk_xpn and key switch.
         */
        VIP_USER("wk_phone", "vip_user"),
        XPN_SWITCH("wk_xpn", "switch"),
        LOCALE_LANG("wk_locale", "lang");

        public String module = null;
        public String key = null;


        SettingKeys(String module, String key) {
            this.module = module;
            this.key = key;
        }

        public final String getKey() {
            return key;
        }

        public final String getModule() {
            return module;
        }

    }


    public String getKey();

    public String getModuleName();

    public String getValue();

    public EffectScopeType getEffectScope();


}
