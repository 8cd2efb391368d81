/*
 * Holds a SIM card setting made of a validity flag, some content and a uri, with plain getters and
 * setters. toJsonString writes the three values under the KEY_ constants using org.json, and
 * toString gives a readable form.
 */
package com.alibaba.dingtalk.telebase.models;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringUtils2;

public class DingSimCardBaseSetting {
    public static final String KEY_IS_VALID = "valid";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_URI = "uri";

    protected boolean valid;
    protected String content;
    protected String uri;

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isValid() {
        return valid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    @Override
    public String toString() {
        return StringUtils2.concat(new String[]{"DingSimCardBaseSetting{",
                "valid=", String.valueOf(valid),
                ", content='", content, "'",
                ", uri='", uri, "'",
                "}"});
    }

    /**
     * org.json drops a key whose value is null, so a null content or uri is left out of the output
     * rather than written as null, while valid is always present.
     */
    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_IS_VALID, valid);
            json.put(KEY_CONTENT, content);
            json.put(KEY_URI, uri);
        } catch (JSONException e) {
        }
        return json.toString();
    }
}
