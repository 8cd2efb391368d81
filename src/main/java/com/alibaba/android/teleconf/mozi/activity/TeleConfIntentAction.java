package com.alibaba.android.teleconf.mozi.activity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What the conference page is opened for: to create or to join. It travels within the process:
 * its parcel holds a key to the action kept here until the page reads it.
 */
public class TeleConfIntentAction implements Parcelable {
    private static final Map<Integer, TeleConfIntentAction> PENDING = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    public CreateConfIntent createConfIntent;
    public JoinConfIntent joinConfIntent;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int key = NEXT_KEY.incrementAndGet();
        PENDING.put(key, this);
        dest.writeInt(key);
    }

    public static final Creator<TeleConfIntentAction> CREATOR = new Creator<TeleConfIntentAction>() {
        @Override
        public TeleConfIntentAction createFromParcel(Parcel in) {
            TeleConfIntentAction action = PENDING.remove(in.readInt());
            return action != null ? action : new TeleConfIntentAction();
        }

        @Override
        public TeleConfIntentAction[] newArray(int size) {
            return new TeleConfIntentAction[size];
        }
    };
}
