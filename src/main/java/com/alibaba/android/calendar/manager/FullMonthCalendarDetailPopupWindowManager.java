/*
 * Keeps at most one day-detail popup for a full-month calendar and tells registered listeners when
 * it opens or closes. show checks its inputs, stores the date in currentCalendar, sends true to
 * listeners, then reuses the held popup or builds a new one, sorts the events and shows the popup
 * at the anchor. A new popup's dismiss listener clears popupWindow and currentCalendar, sends
 * false, and sets dismissing for 200 ms so that a show call in that window does nothing. The
 * single instance is reached through InstanceHolder.getInstance.
 */
package com.alibaba.android.calendar.manager;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.android.calendar.widget.ICalendarViewEvent;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ActivityUtils2;
import unnamed.Analytics;
import unnamed.CalendarDateConverter;
import unnamed.EventComparators;
import unnamed.FullMonthDetailPopup;
import unnamed.MainHandler6;

public final class FullMonthCalendarDetailPopupWindowManager {
    /**
     * A copy-on-write list, so a listener may add or remove itself inside onVisibilityChanged
     * without disturbing the loop in notifyVisibilityChanged.
     */
    private final CopyOnWriteArrayList<VisibilityListener> visibilityListeners;
    // Set for a short moment after a dismiss so the popup is not reopened right away.
    boolean dismissing;
    /**
     * Null when no popup is held. show sets it, and it is cleared by dismiss() or by the popup's
     * own dismiss listener.
     */
    private FullMonthDetailPopup popupWindow;

    public interface VisibilityListener {
        void onVisibilityChanged(boolean z);
    }

    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized, which happens on the first getInstance
         * call. It goes through the package-visible byte constructor because the no-argument
         * constructor is private.
         */
        private static final FullMonthCalendarDetailPopupWindowManager INSTANCE = new FullMonthCalendarDetailPopupWindowManager((byte) 0);

        private InstanceHolder() {
        }

        public static FullMonthCalendarDetailPopupWindowManager getInstance() {
            return INSTANCE;
        }
    }

    private FullMonthCalendarDetailPopupWindowManager() {
        this.visibilityListeners = new CopyOnWriteArrayList<>();
    }

    /**
     * The byte is ignored; it only gives InstanceHolder a constructor it can reach.
     */
    FullMonthCalendarDetailPopupWindowManager(byte b) {
        this();
    }

    /**
     * The date last passed to show. It is set back to null when the held popup's dismiss listener
     * runs.
     */
    public CalendarDateConverter currentCalendar;

    /**
     * Null listeners are ignored, and adding the same listener twice keeps one entry, so it hears
     * each change once.
     */
    public final void addVisibilityListener(VisibilityListener visibilityListener) {
        if (visibilityListener != null && !this.visibilityListeners.contains(visibilityListener)) {
            this.visibilityListeners.add(visibilityListener);
        }
    }

    public final void removeVisibilityListener(VisibilityListener visibilityListener) {
        if (visibilityListener != null) {
            this.visibilityListeners.remove(visibilityListener);
        }
    }

    /**
     * Called with true from show before the popup is built, and with false from the held popup's
     * dismiss listener.
     */
    final void notifyVisibilityChanged(boolean z) {
        Iterator<VisibilityListener> it = this.visibilityListeners.iterator();
        while (it.hasNext()) {
            VisibilityListener next = it.next();
            if (next != null) {
                next.onVisibilityChanged(z);
            }
        }
    }

    /**
     * Does nothing if the activity is invalid, popupHeight is not positive, either view or date is null, or
     * within 200 ms of the last dismiss. Listeners hear true before the popup is built or shown.
     */
    public final void show(Activity activity, int popupHeight, View anchorContainer, View anchorView, CalendarDateConverter date, List<ICalendarViewEvent> events) {
        if (ActivityUtils2.isActivityAlive(activity)) {
            if (popupHeight > 0 && anchorContainer != null && anchorView != null && date != null) {
                if (!this.dismissing) {
                    Analytics.trackFullMonthDetail();
                    this.currentCalendar = date;
                    notifyVisibilityChanged(true);
                    // Reuse the popup only while its tag matches and its activity is still alive.
                    if (this.popupWindow == null || !TextUtils.equals(this.popupWindow.tag, ActivityUtils2.currentTag()) || this.popupWindow.getContentView() == null || !ActivityUtils2.isActivityAlive(ActivityUtils2.getActivity(this.popupWindow.getContentView().getContext()))) {
                        // The old popup is dismissed only after popupWindow points at the new one.
                        // Its listener then fails the identity check, so listeners get no false
                        // and dismissing stays unset while the new popup opens.
                        final FullMonthDetailPopup previous = this.popupWindow;
                        this.popupWindow = new FullMonthDetailPopup(activity, popupHeight, ActivityUtils2.currentTag());
                        final FullMonthDetailPopup popup = this.popupWindow;
                        this.popupWindow.setOutsideTouchable(true);
                        this.popupWindow.setTouchable(true);
                        this.popupWindow.setFocusable(false);
                        // A transparent background drawable, set together with
                        // setOutsideTouchable(true), so that touches outside the popup dismiss it.
                        this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            public final void onDismiss() {
                                // The listener belongs to one popup, so a stale popup that closes
                                // late cannot clear the state of the current one.
                                if (FullMonthCalendarDetailPopupWindowManager.this.popupWindow != popup) {
                                    return;
                                }
                                FullMonthCalendarDetailPopupWindowManager.this.popupWindow = null;
                                FullMonthCalendarDetailPopupWindowManager.this.currentCalendar = null;
                                FullMonthCalendarDetailPopupWindowManager.this.notifyVisibilityChanged(false);
                                // Set after listeners hear false. For the next 200 ms, show
                                // returns early at its dismissing check.
                                FullMonthCalendarDetailPopupWindowManager.this.dismissing = true;
                                MainHandler6.getHandler().postDelayed(new Runnable() {
                                    public final void run() {
                                        FullMonthCalendarDetailPopupWindowManager.this.dismissing = false;
                                    }
                                }, 200L);
                            }
                        });
                        if (previous != null && previous.isShowing()) {
                            previous.dismiss();
                        }
                    }
                    // This uses currentCalendar just set from date, so it is not null here.
                    this.popupWindow.setupAdapter(this.currentCalendar.getValue());
                    // Sorts the caller's list in place. A null list throws, and so does an
                    // unmodifiable list.
                    Collections.sort(events, EventComparators.DEFAULT_ORDER);
                    this.popupWindow.showAtAnchor(anchorContainer, anchorView, this.currentCalendar, events);
                }
            }
        }
    }

    public final boolean isShowing() {
        return this.popupWindow != null && this.popupWindow.isShowing();
    }

    /**
     * popupWindow is nulled after dismiss() even if the dismiss listener already cleared it, so
     * later isShowing calls return false.
     */
    public final void dismiss() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
            this.popupWindow = null;
        }
    }
}
