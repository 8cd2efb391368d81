/*
 * Carries the outcome of a native API call as a Type tag, an int code and a boxed result. Each
 * one-value constructor sets the matching Type and code SUCCESS. The (type, code) constructor
 * leaves result null, as used for errors or the ASYNC marker. The typed getters check the tag
 * before casting and return a default instead of throwing on a mismatch.
 */
package com.alibaba.android.dingtalk.extension.api;

import java.io.Serializable;
import java.util.Map;

public class ApiResponse implements Serializable {
    public enum Type {
        ERROR, INT, LONG, DOUBLE, BOOL, STRING, MAP
    }

    public static final int SUCCESS = 0;                        //成功

    // 异常返回码
    public static final int NOT_SUPPORT = 1001;                 //不支持
    public static final int ERR_UNKNOWN = 1002;                 //未知错误
    public static final int ERR_SYSTEM = 1003;                  // 系统出错
    public static final int ERR_PARAM = 1004;                   // 参数有误
    public static final int ASYNC = -1;                         // 异步API调用返回


    public final Type type;
    public final int code;
    public final Object result;

    public ApiResponse(Type type, int code) {
        this.type = type;
        this.code = code;
        this.result = null;
    }

    public ApiResponse(int result) {
        type = Type.INT;
        code = SUCCESS;
        this.result = result;
    }

    public ApiResponse(long result) {
        type = Type.LONG;
        code = SUCCESS;
        this.result = result;
    }

    public ApiResponse(double result) {
        type = Type.DOUBLE;
        code = SUCCESS;
        this.result = result;
    }


    public ApiResponse(boolean result) {
        type = Type.BOOL;
        code = SUCCESS;
        this.result = result;
    }

    public ApiResponse(String result) {
        type = Type.STRING;
        code = SUCCESS;
        this.result = result;
    }

    public ApiResponse(Map<String, String> result) {
        type = Type.MAP;
        code = SUCCESS;
        this.result = result;
    }

    /**
     * Looks only at type: a response built as (INT, ERR_PARAM) still counts as success, because
     * code is not consulted.
     */
    public boolean isSuccess() {
        return type != Type.ERROR;
    }

    public int getInt() {
        if (type != Type.INT || result == null) {
            // A wrong type also gives -1, so a stored -1 and a mismatch look the same; new
            // ApiResponse(5L).getInt() returns -1.
            return -1;
        }
        return (Integer) result;
    }

    public long getLong() {
        if (type != Type.LONG || result == null) {
            return -1;
        }
        return (Long) result;
    }


    public double getDouble() {
        if (type != Type.DOUBLE || result == null) {
            // A mismatch yields 0 here, not -1 as in getInt and getLong.
            return 0;
        }
        return (Double) result;
    }

    public String getString() {
        if (type != Type.STRING) {
            return null;
        }
        // With type STRING but a null result, as from the (type, code) constructor, this returns
        // null rather than failing a cast.
        if (result instanceof String) {
            return (String) result;
        } else {
            return null;
        }
    }

    public Boolean getBoolean() {
        if (type != Type.BOOL) {
            return null;
        }
        if (result instanceof Boolean) {
            return (Boolean) result;
        } else {
            return null;
        }
    }

    public Map<String, String> getMapResult() {
        if (type != Type.MAP || result == null) {
            return null;
        }
        if (result instanceof Map) {
            return (Map<String, String>) result;
        }
        return null;
    }
}
