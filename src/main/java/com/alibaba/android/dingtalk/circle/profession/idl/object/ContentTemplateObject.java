package com.alibaba.android.dingtalk.circle.profession.idl.object;

import java.io.Serializable;

/** The template a post is drawn with ("MATE_PROFILE", "DOUBLE_COLUMN", "VIDEO_SLIP", ...). */
public class ContentTemplateObject implements Serializable {
    public String templateId;
    public MateTemplateObject mate;
    public ListVideosTemplateObject listVideos;
    /** Switches of the template's rows: "showTimeView", "hideTimeViewDeleteButton", "hideTimeViewMoreButton", "showSource". */
    public java.util.Map<String, Boolean> displaySwitches;
    /** "HIDE_MORE" hides the post's more button. */
    public String operDisplayType;

    private static boolean isOn(ContentTemplateObject template, String name, boolean defaultValue) {
        if (template == null || template.displaySwitches == null || !template.displaySwitches.containsKey(name)) {
            return defaultValue;
        }
        return Boolean.TRUE.equals(template.displaySwitches.get(name));
    }

    public static boolean isShowTimeView(ContentTemplateObject template) {
        return isOn(template, "showTimeView", true);
    }

    public static boolean isHideTimeViewDeleteButton(ContentTemplateObject template) {
        return isOn(template, "hideTimeViewDeleteButton", false);
    }

    public static boolean isHideTimeViewMoreButton(ContentTemplateObject template) {
        return isOn(template, "hideTimeViewMoreButton", false);
    }

    public static boolean isShowSource(ContentTemplateObject template) {
        return isOn(template, "showSource", false);
    }

    public static String getOperDisplayType(ContentTemplateObject template) {
        return template == null ? null : template.operDisplayType;
    }
}
