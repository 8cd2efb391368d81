/*
 * Mutable holder of one calendar event's data for a floating-window reminder. It carries the ids,
 * subject, location, start and end times, sender, role, self status, version and flags, plus an
 * optional video conference. Callers fill the public fields directly. getEventKey folds three of
 * the ids into one key, and toString prints every field for logging.
 */
package unnamed;

import com.alibaba.android.calendar.base.model.enumeration.EnumCalendarSelfStatus;
import com.alibaba.android.calendar.data.protocol.impl.VideoConferenceObject;

public class FloatWindowParam {
    public long mBizId;
    public int mBizType;
    public String mRecurrenceId;
    public String mUrl;
    public EnumCalendarSelfStatus mSelfStatus;
    public String mFolderId;
    public String mUniqueId;
    public String mType;
    public long mSenderId;
    public String mSubject;
    public String mLocation;
    public long mStartTime;
    public long mEndTime;
    public long mVersion;
    public int mRole;
    public boolean mIsRepeat;
    public boolean mAllDayEvent;
    public VideoConferenceObject mVideoConferenceObject;//视频会议

    /**
     * Passes folder id, unique id and recurrence id to EventKeyUtil in that order. Nothing here
     * checks them for null.
     */
    public final String getEventKey() {
        return EventKeyUtil.buildEventKey(mFolderId, mUniqueId, mRecurrenceId);
    }

    /**
     * A reminder counts as having a video conference exactly when the object is present, whatever
     * its contents.
     */
    public final boolean hasVideoConference() {
        return (mVideoConferenceObject != null);
    }

    @Override
    public String toString() {
        return "FloatWindowParam{" +
                "mFolderId='" + mFolderId + '\'' +
                ", mUniqueId='" + mUniqueId + '\'' +
                ", mRecurrenceId='" + mRecurrenceId + '\'' +
                ", mSelfStatus=" + mSelfStatus +
                ", mBizId=" + mBizId+
                ", mType='" + mType + '\'' +
                ", mUrl='" + mUrl + '\'' +
                ", mSubject='" + mSubject + '\'' +
                ", mStartTime=" + mStartTime +
                ", mEndTime=" + mEndTime +
                ", mLocation='" + mLocation + '\'' +
                ", mIsRepeat=" + mIsRepeat +
                ", mSenderId=" + mSenderId +
                ", mVersion=" + mVersion +
                ", mRole=" + mRole +
                ", mBizType=" + mBizType +
                ", mAllDayEvent=" + mAllDayEvent +
                ", mVideoConferenceObject=" + mVideoConferenceObject +
                '}';
    }
}
