package com.alibaba.android.teleconf.data;

/**
 * A row of the call record screen: a day's header, a call of that day, or the day's footer.
 */
public class TeleConfRecordDetailObject {
    public enum DetailInfoItemType {
        InfoHeader, DetailItemInfo, InfoFooter
    }

    /** Who called: Calling is the person, Incoming the other side; the Ex forms are calls not picked up. */
    public enum CallStatus {
        Calling, CallingEx, Incoming, IncomingEx
    }

    public enum RecordType {
        PstnCall, VoipCall, VideoCall, BizCall, PhoneCall
    }

    public final DetailInfoItemType itemType;
    public String headerTitle;
    public long timestamp;
    public String timeText;
    public String durationText;
    public boolean systemCallLog;
    public CallStatus callStatus;
    public RecordType recordType;

    public TeleConfRecordDetailObject(DetailInfoItemType itemType) {
        this.itemType = itemType;
    }
}
