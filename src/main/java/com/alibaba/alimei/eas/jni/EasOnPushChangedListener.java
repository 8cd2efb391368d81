/*
 * Lets push handling report changed folders, ask which mail and calendar folders an account
 * subscribes to, and reschedule its watch alarm.
 */
package com.alibaba.alimei.eas.jni;

import java.util.ArrayList;

/**
 * EasOnPushChangedListener
 */
public interface EasOnPushChangedListener {

    void onPushChanged(EasPushResult result);

    ArrayList<String> getSubscribleMailFolders(String email);

    ArrayList<String> getSubscribleCalendarFolders(String email);

    void updatePushWatchAlarm(long pushTime);
}
