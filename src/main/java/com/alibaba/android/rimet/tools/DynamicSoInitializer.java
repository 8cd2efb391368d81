/*
 * Registers one native library with DynamicSoManager, described by a Builder. The builder collects
 * the library and module names, an optional download description (URL, MD5, size and ABI) and a
 * load type. Each setter applies only when its launch switch is on or the process bitness fits.
 * preload then registers the module mapping, the download info when present, and finally the type,
 * in that order.
 */
package com.alibaba.android.rimet.tools;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.dso.DynamicSoManager;
import com.alibaba.android.dingtalkbase.dso.DynamicSoType;

import unnamed.ActivityUtils2;
import unnamed.AppContextHolder3;
import unnamed.DynamicSoInfo2;
import unnamed.DynamicSoSwitches;

public final class DynamicSoInitializer {
    /**
     * A null builder does nothing, but a builder with a null soName fails at the first
     * dereference. setSoType is always called, so a builder with no setter calls registers the
     * type AVAILABLE. The download info is registered with the application context held by
     * AppContextHolder3.
     */
    public static void preload(Builder builder) {
        if (builder == null) {
            return;
        }
        if (!TextUtils.isEmpty(builder.soName.getModuleName())) {
            DynamicSoManager.getInstance().registerModule(builder.soName.getSoName(), builder.soName.getModuleName());
        }
        DynamicSoInfo2 dynamicSoInfo = builder.so;
        if (dynamicSoInfo != null) {
            DynamicSoManager.getInstance().registerSoInfo(AppContextHolder3.getInstance().getContext(), dynamicSoInfo);
        }
        DynamicSoManager.getInstance().setSoType(builder.soName.getSoName(), builder.soType);
    }

    public static final class Builder {
        /**
         * Required: preload and setSo both read the library name from it.
         */
        DynamicSoName soName;
        /**
         * Stays null until a setter receives both a non-empty URL and a non-empty MD5; preload
         * then skips registering download info.
         */
        DynamicSoInfo2 so;
        DynamicSoType soType = DynamicSoType.AVAILABLE;

        public Builder(DynamicSoName soName) {
            this.soName = soName;
        }

        /**
         * Sets only the type, with no download info, and is skipped entirely when the armeabi type
         * switch is off.
         */
        public final Builder forArmeabi(DynamicSoType type) {
            if (!DynamicSoSwitches.isArmeabiTypeEnabled()) {
                return this;
            }
            return setSo("armeabi", null, null, 0, type);
        }

        public final Builder forArm64(DynamicSoType type) {
            if (!DynamicSoSwitches.isArm64TypeEnabled()) {
                return this;
            }
            return setSo("arm64-v8a", null, null, 0, type);
        }

        /**
         * Records armeabi download info but also resets the type to AVAILABLE, because setSo
         * receives a null type. So forArmeabi(X).armeabiSo(...) ends with AVAILABLE, while
         * armeabiSo(...).forArmeabi(X) keeps X.
         */
        public final Builder armeabiSo(String url, String md5, long fileSize) {
            if (!DynamicSoSwitches.isArmeabiSoEnabled()) {
                return this;
            }
            return setSo("armeabi", url, md5, fileSize, null);
        }

        public final Builder arm64So(String url, String md5, long fileSize) {
            if (!DynamicSoSwitches.isArm64SoEnabled()) {
                return this;
            }
            return setSo("arm64-v8a", url, md5, fileSize, null);
        }

        /**
         * Applies only in a 32-bit process, checked at runtime rather than through a launch
         * switch.
         */
        public final Builder armeabiSoIfLegacy(String url, String md5, long fileSize) {
            if (ActivityUtils2.is64BitProcess()) {
                return this;
            }
            return setSo("armeabi", url, md5, fileSize, null);
        }

        /**
         * Takes effect only in a 64-bit process and then uses the arm64-v8a ABI, like withSo.
         */
        public final Builder withType(DynamicSoType type) {
            return arm64SoWithType(null, null, 0, type);
        }

        /**
         * Like armeabiSo, this resets the type to AVAILABLE when it takes effect.
         */
        public final Builder withSo(String url, String md5, long fileSize) {
            return arm64SoWithType(url, md5, fileSize,null);
        }

        private Builder arm64SoWithType(String url, String md5, long fileSize, DynamicSoType type) {
            if (!ActivityUtils2.is64BitProcess()) {
                return this;
            }
            return setSo("arm64-v8a", url, md5, fileSize, type);
        }

        /**
         * A null type becomes AVAILABLE, so every call that passes the switch check overwrites any
         * earlier type. The ABI is stored only inside DynamicSoInfo2, so a type-only call leaves
         * earlier download info and its ABI in place, and a later call with a URL and MD5 replaces
         * it.
         */
        private Builder setSo(String abi, String url, String md5, long fileSize, DynamicSoType soType) {
            if (soType == null) {
                this.soType = DynamicSoType.AVAILABLE;
            } else {
                this.soType = soType;
            }
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(md5)) {
                this.so = new DynamicSoInfo2(soName.getSoName(), md5, abi, url, fileSize);
            }
            return this;
        }
    }

    /**
     * Each constant pairs the library name used for registration, which can differ from the
     * constant name (antplayer_2_0 registers "antplayer-2.0"), with a module name. Several
     * libraries share a module, for example six under "attendance".
     */
    public enum DynamicSoName {
        pwp_client("pwp_client", "pwp_client"),
        istylepdfengine("istylepdfengine", "istylepdfengine"),
        APSE_1_1_5("APSE_1.1.5", "APSE_1_1_5"),
        yuvlibrary("yuvlibrary", "yuvlibrary"),
        invi_seg("invi_seg", "invi_seg"),
        authorizejni("authorizejni", "attendance"),
        dvsecurity("dvsecurity", "attendance"),
        facejni("facejni", "attendance"),
        verifyfacesdk("verifyfacesdk", "attendance"),
        snn("snn", "attendance"),
        mnn_snn_engine("mnn_snn_engine", "attendance"),
        antplayer_2_0("antplayer-2.0", "antplayer"),
        ijkffmpeg("ijkffmpeg", "antplayer"),
        tpffmpeg("tpffmpeg", "MediaEncode"),
        MediaEncode("MediaEncode", "MediaEncode"),
        TaoLive("TaoLive", "TaoLive"),
        tbffmpeg_dingtalk("tbffmpeg-dingtalk", "dtplayer"),
        taobaoplayer_dingtalk("taobaoplayer-dingtalk", "dtplayer"),
        tbplayer_dingtalk("tbplayer-dingtalk", "dtplayer"),
        tbsdl_dingtalk("tbsdl-dingtalk", "dtplayer"),
        grtn("grtn", "dtplayer"),
        taopai_ffmpeg("taopai-ffmpeg", "taopai_ffmpeg"),
        wukong_ua("wukong_ua", "wukong_ua"),
        encrypt_algorithm("encrypt_algorithm", "encrypt_algorithm"),
        app("app", "app"),
        body("body", "lanlerex"),
        count("count", "lanlerex"),
        ovp_body_tracking("ovp_body_tracking", "lanlerex"),
        tbffmpeg_2_1_0_5("tbffmpeg", "Marvel"),
        marvel_2_4_0_4("MarvelJni", "Marvel"),
        race_2_10_0_2("race", "Marvel");

        private String mSoName;
        private String mModuleName;

        DynamicSoName(String soName, String moduleName) {
            mSoName = soName;
            mModuleName = moduleName;
        }

        public final String getSoName() {
            return mSoName;
        }

        public final String getModuleName() {
            return mModuleName;
        }
    }
}
