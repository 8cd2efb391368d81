/*
 * Parses the JSON text in an OAHostPushModel's clientValue into a flat serializable object.
 * fromIDLModel does the parse, and convertToSourceType maps the source string onto the SourceType
 * enum, falling back to OTHER. Any failure during parsing is printed and yields null, so a caller
 * gets either a filled object or null.
 */
package com.alibaba.lightapp.runtime.idl.object;

import com.alibaba.lightapp.runtime.idl.model.OAHostPushModel;

import java.io.Serializable;

import org.json.JSONObject;

public class OAHostPushObject implements Serializable {
    private static final long serialVersionUID = -5207717882253558326L;

    /**
     * 给native推送的消息Code字段
     */
    private static final String KEY_CODE = "code";

    /**
     * 给native推送的消息CorpId字段
     */
    private static final String KEY_CORP_ID = "corpId";

    private static final String KEY_EXT_DATA_PARAMS = "extData";

    /**
     * 给native推送的消息locationParams字段
     */
    private static final String KEY_LOCATION_PARAMS = "locationParams";
    /**
     * 给native推送的消息message字段
     */
    private static final String KEY_MESSAGE = "message";
    /**
     * 给native推送的消息PlanId字段
     */

    private static final String KEY_PLAN_ID = "planId";
    /**
     * 给native推送的消息reportGps字段
     */
    private static final String KEY_REPORT_GPS = "reportGps";
    /**
     * 给native推送的消息source字段
     */

    private static final String KEY_SOURCE = "source";
    /**
     * 给native推送的消息workdate字段
     */
    private static final String KEY_WORK_DATE = "workDate";

    public int code;
    public String corpId;
    public String extData;
    public String locationParams;
    public String message;
    public long planId;
    public boolean reportGps;
    public SourceType source;
    public String workDate;

    /**
     * The opt getters do not throw on a missing key: absent fields become 0, false or an empty
     * string. Only a null model, or a clientValue the JSONObject constructor rejects, leads to
     * null; the constructor's exception is caught below.
     */
    public static OAHostPushObject fromIDLModel(OAHostPushModel hostModel) {
        if (hostModel == null) {
            return null;
        }
        try {
            OAHostPushObject hostPushObj = new OAHostPushObject();
            JSONObject hostValue = new JSONObject(hostModel.clientValue);
            hostPushObj.planId = hostValue.optLong(KEY_PLAN_ID);
            hostPushObj.corpId = hostValue.optString(KEY_CORP_ID);
            hostPushObj.code = hostValue.optInt(KEY_CODE);
            hostPushObj.message = hostValue.optString(KEY_MESSAGE);
            hostPushObj.source = convertToSourceType(hostValue.optString(KEY_SOURCE));
            hostPushObj.workDate = hostValue.optString(KEY_WORK_DATE);
            hostPushObj.reportGps = hostValue.optBoolean(KEY_REPORT_GPS);
            hostPushObj.locationParams = hostValue.optString(KEY_LOCATION_PARAMS);
            hostPushObj.extData = hostValue.optString(KEY_EXT_DATA_PARAMS);
            return hostPushObj;
        } catch (Exception tException) {
            tException.printStackTrace();
        }
        return null;
    }

    /**
     * valueOf needs the exact constant name, so "USER" maps to USER, while "user" or an unknown
     * name throws IllegalArgumentException, which is printed and mapped to OTHER.
     */
    private static SourceType convertToSourceType(String sourceStr) {
        try {
            return SourceType.valueOf(sourceStr);
        } catch (IllegalArgumentException tException) {
            tException.printStackTrace();
        }
        return SourceType.OTHER;
    }

    /**
     * Each constant's value string equals its own name, so getValue returns the same text that
     * valueOf accepts.
     */
    public enum SourceType {
        ATM("ATM"),
        BEACON("BEACON"),
        DING_ATM("DING_ATM"),
        USER("USER"),
        BOSS("BOSS"),
        APPROVE("APPROVE"),
        RECHECK("RECHECK"),
        SYSTEM("SYSTEM"),
        AUTO_CHECK("AUTO_CHECK"),
        OTHER("OTHER");
        private String name;

        SourceType(String s) {
            this.name = s;
        }

        public final String getValue() {
            return name;
        }
    }
}
