package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * A reminder the float window or the notification shows, read from its remind link
 * (bizType, subject, location, startTime, endTime, allDay, expireTime, senderId and the link of
 * the notice that follows it, next).
 */
public class FloatNoticeV2 extends FloatWindowParam {
    public static final int BIZ_TYPE_CALENDAR = 1;

    /** When the notice stops showing and the next one is dispatched. */
    public long expireTime;
    public String nextNoticeUrl;

    /** The notice of the link; null when the link names no subject. */
    public static FloatNoticeV2 parse(String remindUrl) {
        Uri uri = TextUtils.isEmpty(remindUrl) ? null : Uri.parse(remindUrl);
        if (uri == null || !uri.isHierarchical() || TextUtils.isEmpty(uri.getQueryParameter("subject"))) {
            return null;
        }
        FloatNoticeV2 notice = new FloatNoticeV2();
        notice.mUrl = remindUrl;
        notice.mBizType = (int) number(uri, "bizType", BIZ_TYPE_CALENDAR);
        notice.mSubject = uri.getQueryParameter("subject");
        notice.mLocation = uri.getQueryParameter("location");
        notice.mStartTime = number(uri, "startTime", 0L);
        notice.mEndTime = number(uri, "endTime", notice.mStartTime);
        notice.mAllDayEvent = Boolean.parseBoolean(uri.getQueryParameter("allDay"));
        notice.expireTime = number(uri, "expireTime", notice.mEndTime);
        notice.mSenderId = number(uri, "senderId", 0L);
        notice.nextNoticeUrl = uri.getQueryParameter("next");
        return notice;
    }

    private static long number(Uri uri, String key, long fallback) {
        String value = uri.getQueryParameter(key);
        return TextUtils.isEmpty(value) ? fallback : ConvertUtils.toLong(value);
    }

    /** The link of the notice that follows this one, or null. */
    public String createNextNotice() {
        return nextNoticeUrl;
    }
}
