package com.alibaba.android.calendar.db.entry;

/**
 * One stored event row; the lists and objects are kept as JSON text.
 */
public class EntryEvent {
    public long mEventId;
    public long mCalendarId;
    public boolean mAllDay;
    public long mDtStart;
    public long mDtEnd;
    public String mStartTimezone;
    public String mDuration;
    public String mRRule;
    public String mCreatorStartTimezone;
    public String mCreatorRRule;
    public String mCreatorRRuleJsonStr;
    public String mRDate;
    public String mExRule;
    public String mExDate;
    public String mExceptionDate;
    public String mLocation;
    public String mIcon;
    public String mUrl;
    public String mSubject;
    public String mSubTitle;
    public String mSubTitleTempId;
    public String mSubTitleTempData;
    public boolean mIsMainEvent;
    public String mAlarmListStr;
    public String mComment;
    public String mUniqueId;
    public String mRecurrenceId;
    public String mFolderId;
    public String mLocationObjectStr;
    public String mMeetingRoomStr;
    public String mVideoConferenceStr;
    public Integer mFreeBusyStatus;
    public String mAttachments;
    public String mRichTextDescription;
    public String mAttendee;
    public String mClassification;
    public String mNonStandardProperties;
    public String mOrganizer;
}
