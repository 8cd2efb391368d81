/*
 * Decides codec and beauty eligibility for a device and reads live-player tuning values from the
 * "live" config namespace. Each list check turns a built-in array into a JSON array string, lets a
 * config key replace that string wholesale, then parses the result and matches one device value
 * against it, ignoring case. The value matched is the CPU name passed in, the Build model, or
 * DeviceInfo2.getHardwareModel(). The numeric getters turn configured seconds into milliseconds.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public final class DeviceCodecLists {

    /**
     * Matched against the cpuName given to isHardwareAvcWhite. A configured use_hardware_avc_white
     * array replaces this list rather than adding to it.
     */
    private static final String[] avcWhiteSocs = new String[]{"mt8175","msm8996","mt6797","msm8952","hi3650","kirin970","hi3660","msm8953","msm8998","mt6795","msm8916","msm8974","hi3630","mt6735","msm8939","hi3635","sdm660","QC_Reference_Phone","hi6250","APQ8084",
            "msm8992","mt6763","sdm845","samsungexynos7420","MLA-AL10","CAZ-AL10","MSM8976","sdm636","mt6771","sdm710","M6Note","mt6762","hi6210sft","msm8937","mt6799","kirin710","kirin980","cepheus","msmnile"};

    /**
     * Matched against the Build model. setHardwareAvCodec uses it to veto a CPU that is on the
     * white list.
     */
    private static final String[] avcBlackModels = new String[]{"m1 note","PRO 7 Plus","PRO 7-H", "OPPO A73","OPPO R9tm", "OPPO R9sk","PBAM00", "CLT-AL00", "vivo X6Plus A","JKM-AL00b"};


    /**
     * This list and beautyWhiteModels are both compared with DeviceInfo2.getHardwareModel(), not
     * with the plain Build model.
     */
    private static final String[] specialHardwareModels = new String[]{"A133_H188", "MSM8939_SM-A7100"};

    private static final String[] beautyWhiteModels = new String[]{"hi6250_AGS2-W09HN"};

    /**
     * An empty or null key skips the lookup and returns defaultValue unchanged, even when it is
     * null. Otherwise a null default is sent as "", so the lookup never receives null.
     */
    public static String getLiveConfigString(String key, String defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return GaeaConfigInterface.getString(GaeaConfigInterface.getInstance(), "live",key, defaultValue == null ? "" : defaultValue);
    }

    public static int getAnchorStatusReportInterval() {
        String intervalStr = getLiveConfigString("anchor_status_report_frequency_android", "60");
        int defaultVal = 60;
        // The value is in seconds. The default "60" and the parse fallback of 60 both give 60000
        // ms. A configured value above 2147483 overflows int when multiplied.
        int interval = NumberUtils.parseInt(intervalStr, defaultVal);
        return interval * 1000;
    }

    public static String getStartBufferCount() {
        return getLiveConfigString("start_buffer_count", "");
    }

    public static String getLivePlayerBufferCount() {
        return getLiveConfigString("lv_player_buffer_count", "");
    }

    public static String getPlaybackBufferCount() {
        return getLiveConfigString("playback_buffer_count", "");
    }

    public static String[] getPublicLiveUuidCollections() {
        String uuids = getLiveConfigString("public_live_uuid_collections_android", "");
        if (!TextUtils.isEmpty(uuids)) {
            // String.split keeps inner empty entries and drops trailing ones, so "a,,b," gives [a,
            // "", b]. Entries are not trimmed.
            return uuids.split(",");
        }
        // Returns null, not an empty array, when the key is unset or empty, so callers must check
        // for null.
        return null;
    }

    public static String getH264HwCodecList() {
        String defaultValue = "OMX.sprd.|21|1-OMX.allwinner.|21|1";
        return getLiveConfigString("h264_hw_codec_list_v2_android", defaultValue);
    }

    public static boolean isHardwareAvcWhite(String cpuName) {
        // The default list becomes a JSON array string so a configured value can stand in for it
        // in the same format. If toJsonArray returns "" and no config is set, nothing matches.
        String whiteSocs = toJsonArray(avcWhiteSocs);
        whiteSocs = getLiveConfigString("use_hardware_avc_white", whiteSocs);
        return isInJsonList(cpuName, whiteSocs);
    }

    public static boolean isHardwareAvcBlack() throws Throwable{
        String blackModels = toJsonArray(avcBlackModels);
        blackModels = getLiveConfigString("use_hardware_avc_black", blackModels);
        return isInJsonList(Build.getMODEL(), blackModels);
    }

    public static boolean isHardwareWhiteSpecial() {
        String defaultVal = toJsonArray(specialHardwareModels);
        String whiteSpecialModels = getLiveConfigString("hardware_white_special_list_android", defaultVal);
        return isInJsonList(DeviceInfo2.getHardwareModel(), whiteSpecialModels);
    }

    public static boolean isBeautyV2p1White() {
        String defaultVal = toJsonArray(beautyWhiteModels);
        String whiteModels = getLiveConfigString("beauty_v2p1_white_list_android", defaultVal);
        return isInJsonList(DeviceInfo2.getHardwareModel(), whiteModels);
    }


    public static int getIpv6TimeoutTipsTime() {
        String timeoutStr = getLiveConfigString("ipv6_timeout_tips_time_android", "");
        int defaultVal = 5;
        int timeout = NumberUtils.parseInt(timeoutStr, defaultVal);
        return timeout * 1000;
    }

    /**
     * Parses jsonStr as a JSON array and keeps its non-empty strings. Malformed JSON, an empty
     * array or an empty item all give false. Example: item "MSM8976" against ["msm8976"] gives
     * true because matching ignores case.
     */
    private static boolean isInJsonList(String item, String jsonStr) {
        ArrayList<String> itemList = null;
        try {
            JSONArray array = new JSONArray(jsonStr);
            if (array.length() > 0) {
                itemList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    if(!TextUtils.isEmpty(array.getString(i)))
                        itemList.add(array.getString(i));
                }
            }
        } catch (JSONException e) {
        }
        // This reads as (item non-empty && itemList != null) ? isInList : false. itemList stays
        // null when the array was empty or the constructor threw.
        return !TextUtils.isEmpty(item) && itemList != null? isInList(item, itemList):false;
    }

    /**
     * Returns on the first case-insensitive match. Empty entries are skipped here as well,
     * although isInJsonList already drops them.
     */
    private static boolean isInList(String item, ArrayList<String> list) {
        for (String s : list) {
            if (!TextUtils.isEmpty(s) && s.equalsIgnoreCase(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null input gives "", which then fails JSON parsing, so no device matches that list.
     */
    private static String toJsonArray(String[] array) {
        if (array == null)
            return "";

        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < array.length; i++) {
            try {
                // Each string is written at its own index. A JSONException is logged and the whole
                // list becomes "".
                jsonArray.put(i, array[i]);
            } catch (JSONException e) {
                LogHelper.logLive("[conv] json error: ", Log.getStackTraceString(e));
                return "";
            }
        }
        return jsonArray.toString();
    }

}
