package com.alibaba.android.teleconf.mozi.template;

import com.alibaba.android.mozisdk.conf.IConfSession;

import unnamed.AppContextHolder3;
import unnamed.R;

/**
 * The wording of a conference's screens: a class (ext info "ui_template" = "education") speaks of
 * a class, every other conference of a meeting.
 */
public final class UiTemplate {
    private static final UiTemplate MEETING = new UiTemplate(false);
    private static final UiTemplate EDUCATION = new UiTemplate(true);

    public enum UiTemplateKey {
        STRING_JOIN_CONF(R.string.dt_conf_toast_join_conf, R.string.dt_conf_toast_join_class),
        STRING_LEAVE_CONF(R.string.dt_conf_toast_leave_conf, R.string.dt_conf_toast_leave_class),
        STRING_NOTIFY_SET_TO_SPEAK(R.string.dt_conf_toast_set_to_speak, R.string.dt_conf_toast_set_to_speak_class),
        STRING_CLOSE_CONF(R.string.dt_conf_close_conf, R.string.dt_conf_close_class),
        STRING_CLOSE_CONF_TITLE_CHOOSE(R.string.dt_conf_close_title_choose, R.string.dt_conf_close_title_choose_class),
        STRING_CLOSE_CONF_TITLE_CONFIRM(R.string.dt_conf_close_title_confirm, R.string.dt_conf_close_title_confirm_class),
        STRING_LEAVE_CONF_TITLE_CONFIRM(R.string.dt_conf_leave_title_confirm, R.string.dt_conf_leave_title_confirm_class),
        STRING_LEAVE_CONF_TITLE_CONFIRM_POSITIVE_BTN(R.string.dt_conf_leave_confirm_btn, R.string.dt_conf_leave_confirm_btn_class),
        STRING_LEAVE_CONF_TITLE_CONFIRM_NEGATIVE_BTN(R.string.dt_common_cancel, R.string.dt_common_cancel),
        STRING_MEMBER_TAG_HOST(R.string.dt_conf_member_tag_host, R.string.dt_conf_member_tag_teacher),
        STRING_JOINED(R.string.dt_conf_manage_joined, R.string.dt_conf_manage_joined_class),
        STRING_UNJOINED(R.string.dt_conf_manage_unjoined, R.string.dt_conf_manage_unjoined_class);

        final int meetingRes;
        final int educationRes;

        UiTemplateKey(int meetingRes, int educationRes) {
            this.meetingRes = meetingRes;
            this.educationRes = educationRes;
        }
    }

    private final boolean education;

    private UiTemplate(boolean education) {
        this.education = education;
    }

    public static UiTemplate forSession(IConfSession session) {
        boolean education = session != null && session.getConfInfo() != null && session.getConfInfo().extInfo != null
                && "education".equals(session.getConfInfo().extInfo.get("ui_template"));
        return education ? EDUCATION : MEETING;
    }

    public String getString(UiTemplateKey key) {
        return AppContextHolder3.getInstance().getContext().getString(education ? key.educationRes : key.meetingRes);
    }

    /** The key's text with its arguments put in (a count, say). */
    public String getString(UiTemplateKey key, Object... args) {
        return AppContextHolder3.getInstance().getContext().getString(education ? key.educationRes : key.meetingRes, args);
    }
}
