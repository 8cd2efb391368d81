/*
 * Serializable bean describing the subtitle feature: whether the service is available and open,
 * the lists of speaking and subtitle languages, and a redirect URL, each with a plain getter and
 * setter. The nested Language pairs a type string with a display name and is the element type of
 * both lists.
 */
package com.alibaba.android.mozisdk.conf.subtitle;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class SubtitleInfo implements Serializable {

    /**
     * The booleans default to false, and the lists and URL to null, when a payload leaves them
     * out.
     */
    private boolean serviceAvailable;
    private boolean serviceOpen;
    private List<Language> speakLanguage;
    private List<Language> subtitleLanguage;
    private String redirectURL;

    public boolean isServiceAvailable() {
        return serviceAvailable;
    }

    public void setServiceAvailable(boolean serviceAvailable) {
        this.serviceAvailable = serviceAvailable;
    }

    public List<Language> getSpeakLanguage() {
        return speakLanguage;
    }

    public void setSpeakLanguage(List<Language> speakLanguage) {
        this.speakLanguage = speakLanguage;
    }

    public List<Language> getSubtitleLanguage() {
        return subtitleLanguage;
    }

    public void setSubtitleLanguage(List<Language> subtitleLanguage) {
        this.subtitleLanguage = subtitleLanguage;
    }

    public boolean isServiceOpen() {
        return serviceOpen;
    }

    public void setServiceOpen(boolean serviceOpen) {
        this.serviceOpen = serviceOpen;
    }

    public String getRedirectURL() {
        return redirectURL;
    }

    public void setRedirectURL(String redirectURL) {
        this.redirectURL = redirectURL;
    }

    /**
     * Static, so fastjson can create it without an enclosing SubtitleInfo instance.
     */
    public static class Language implements Serializable {
        private String type;

        /**
         * fastjson maps the JSON key display_name onto this field, so snake_case payloads fill
         * displayName.
         */
        @JSONField(name = "display_name")
        private String displayName;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }
    }
}
