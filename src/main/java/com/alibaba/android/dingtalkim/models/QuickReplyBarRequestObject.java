/*
 * Holds a request's api, version, session id, headers and type, and serializes itself to JSON with
 * the app's shared Gson.
 */
package com.alibaba.android.dingtalkim.models;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

import unnamed.AppContextHolder3;
import unnamed.GsonUtils;
import unnamed.StringUtils2;
import unnamed.AppLogger;

public class QuickReplyBarRequestObject implements Serializable {
    private static final long serialVersionUID = 2131436030020393025L;
    @Expose
    @JSONField(name = "api")
    public               String   api;
    @Expose
    @JSONField(name = "v")
    public               String   v;
    @Expose
    @JSONField(name = "param")
    public               JsonObject param;
    @Expose
    @JSONField(name = "sid")
    public               String   sid;
    @Expose
    @JSONField(name = "headers")
    public               JsonObject headers;
    @Expose
    @JSONField(name = "type")
    public               String   type;
    public               String   corpId       = "";
    public               String   dingEmployeeId;

    /**
     * Rebuilds param on every call from corpId and dingEmployeeId, replacing any param set
     * earlier; a null dingEmployeeId is added as a JSON null. Any exception is logged and yields
     * null, so callers must handle a null result.
     */
    public String toJson() {
        try {
            param = new JsonObject();
            param.addProperty("corpId", corpId);
            param.addProperty("dingEmployeeId", dingEmployeeId);
            return GsonUtils.toJson(AppContextHolder3.getInstance().gsonProvider.getGson(), this);
        } catch (Exception e) {
            AppLogger.log("dt_live", null, StringUtils2.join(new String[]{"QuickReplyBarRequestObject toJson failed, error=", e.getMessage()}));
            return null;
        }
    }
}
