/*
 * Measures how long search phases take, through the Statistics artifact under the "Search"
 * category, and does so only when the app runs in debug mode and that artifact is present. One
 * track is current at a time. startTrack ends any running track, records the new name and gives it
 * an empty set of sub track names in subTracks, and startSubTrack and stopSubTrack then act on
 * that current track. stopTrack ends every sub track recorded for the given track, drops its
 * entry, clears the current track and tells listeners. Listeners are held weakly and are pruned
 * whenever the list is walked.
 */
package com.alibaba.android.search.utils.log;

import android.text.TextUtils;

import com.alibaba.android.search.SearchGroupType;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.statistics.Statistics;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SearchBaselineUtils {

    /**
     * Fetched once when the class loads; if it is null, every public method returns at once
     * through isTrackingEnabled.
     */
    private static Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
    /**
     * Name of the track started last and not yet stopped, or null when none is running;
     * startSubTrack and stopSubTrack read it without a lock.
     */
    private static String currentTrack;
    /**
     * Weak references let a listener be collected without being removed first. A cleared entry is
     * dropped by the next walk in addListener or in a notify method, and all of these hold the
     * class lock.
     */
    private static List<WeakReference<Listener>> listeners = new LinkedList<WeakReference<Listener>>();
    /**
     * Maps each started track to the sub names already started under it. It is guarded by locking
     * the map itself, which is a different lock from the class lock that guards the listeners.
     */
    private static final Map<String, Set<String>> subTracks = new HashMap<String, Set<String>>();

    private SearchBaselineUtils() {
    }

    /**
     * Walking the list both prunes collected entries and returns early when an equal listener is
     * already held, so a duplicate by equals is never added twice.
     */
    public static synchronized void addListener(Listener listener) {
        if (!isTrackingEnabled()) {
            return;
        }
        for (Iterator<WeakReference<Listener>> iterator = listeners.iterator();
             iterator.hasNext(); ) {
            Listener l = iterator.next().get();
            if (l == null) {
                iterator.remove();
                continue;
            }
            if (l.equals(listener)) {
                return;
            }
        }
        listeners.add(new WeakReference<Listener>(listener));
    }

    /**
     * Calls each live listener in insertion order while holding the class lock, and drops
     * collected ones on the way; the three notify methods below work the same way.
     */
    private static synchronized void notifyTrackStart(String track) {
        if (!isTrackingEnabled()) {
            return;
        }
        for (Iterator<WeakReference<Listener>> iterator = listeners.iterator();
             iterator.hasNext(); ) {
            Listener l = iterator.next().get();
            if (l == null) {
                iterator.remove();
                continue;
            }
            l.onTrackStart(track);
        }
    }

    private static synchronized void notifyTrackStop(String track) {
        if (!isTrackingEnabled()) {
            return;
        }
        for (Iterator<WeakReference<Listener>> iterator = listeners.iterator();
             iterator.hasNext(); ) {
            Listener l = iterator.next().get();
            if (l == null) {
                iterator.remove();
                continue;
            }
            l.onTrackStop(track);
        }
    }

    private static synchronized void notifySubTrackStart(String track, String sub) {
        if (!isTrackingEnabled()) {
            return;
        }
        for (Iterator<WeakReference<Listener>> iterator = listeners.iterator();
             iterator.hasNext(); ) {
            Listener l = iterator.next().get();
            if (l == null) {
                iterator.remove();
                continue;
            }
            l.onSubTrackStart(track, sub);
        }
    }

    private static synchronized void notifySubTrackStop(String track, String sub) {
        if (!isTrackingEnabled()) {
            return;
        }
        for (Iterator<WeakReference<Listener>> iterator = listeners.iterator();
             iterator.hasNext(); ) {
            Listener l = iterator.next().get();
            if (l == null) {
                iterator.remove();
                continue;
            }
            l.onSubTrackStop(track, sub);
        }
    }

    /**
     * Starts the track for the given search group type together with its sub tracks.
     *
     * @param groupType the searched group type
     * @param fromMore  whether the search is a "more" search of the group
     */
    public static void trackSearchEvents(SearchGroupType groupType, boolean fromMore) {
        if (!isTrackingEnabled()) {
            return;
        }
        // With fromMore set, ALL starts no new track, so the sub tracks below start under whatever
        // track is still current, or under none. Any other unlisted group type returns before any
        // sub track starts.
        if (fromMore) {
            switch (groupType) {
                case ALL:
                    break;
                case MSG:
                    startTrack("msg_search_more");
                    break;
                case MY_GROUP:
                    startTrack("group_search_more");
                    break;
                case CONTACT:
                    startTrack("contact_search_more");
                    break;
                default:
                    return;
            }
        } else {
            switch (groupType) {
                case ALL:
                    startTrack("global_search");
                    break;
                case MSG:
                    startTrack("msg_search");
                    break;
                case MY_GROUP:
                    startTrack("group_search");
                    break;
                case CONTACT:
                    startTrack("contact_search");
                    break;
                default:
                    return;
            }
        }
        // Each name is measured under the current track, for example "msg_search_qt_query_delay"
        // after startTrack("msg_search").
        startSubTrack("qt_query_delay");
        startSubTrack("all_items_loaded");
        startSubTrack("first_three_items_loaded");
        startSubTrack("first_item_rendered");
    }

    public static void endCurrentTrack() {
        if (!isTrackingEnabled()) {
            return;
        }
        // When no track is running, currentTrack is null and stopTrack skips the sub track
        // cleanup.
        stopTrack(currentTrack);
    }

    public static void startTrack(String track) {
        if (!isTrackingEnabled()) {
            return;
        }
        // Ending the previous track first keeps at most one track open. This also happens when the
        // new name is empty, which then leaves no track running.
        if (SearchBaselineUtils.currentTrack != null) {
            endCurrentTrack();
        }
        if (TextUtils.isEmpty(track)) {
            return;
        }
        statistics.startOffLineDurationStatistics("Search", track);
        SearchBaselineUtils.currentTrack = track;
        synchronized (subTracks) {
            // Removing first means a restarted name begins with no sub tracks. For example, if
            // eleven tracks were started and never stopped, the map holds 11 entries and is
            // emptied before the new one goes in; an older track stopped later then finds no set
            // and ends no sub tracks.
            subTracks.remove(track);
            if (subTracks.size() > 10) {
                // tracks that were never stopped would pile up, so drop them all
                subTracks.clear();
            }
            subTracks.put(track, new HashSet<String>());
        }
        notifyTrackStart(track);
    }

    public static void startSubTrack(String type) {
        if (!isTrackingEnabled()) {
            return;
        }
        // With no track running, this call does nothing.
        startSubTrackInternal(currentTrack, type);
    }

    private static void startSubTrackInternal(String track, String sub) {
        if (!isTrackingEnabled()) {
            return;
        }
        if (TextUtils.isEmpty(track)) {
            return;
        }
        if (TextUtils.isEmpty(sub)) {
            return;
        }
        // Joins the names with "_", for example "group_search_first_item_rendered";
        // stopSubTrackInternal builds the same name, so the start and end calls pair up.
        final String subTrack = DDStringBuilderProxy
                .getDDStringBuilder()
                .append(track)
                .append("_")
                .append(sub)
                .toString();
        synchronized (subTracks) {
            Set<String> subs = subTracks.get(track);
            // A track without a set was never started through startTrack, or it was dropped by the
            // cleanup there, so nothing is measured for it. A sub already in the set is ignored
            // even after it was stopped, because stopping does not remove it.
            if (subs == null) {
                return;
            }
            if (subs.contains(sub)) {
                return;
            }
            subs.add(sub);
        }
        // The Statistics and listener calls run after the map lock is released.
        statistics.startOffLineSubDurationStatistics("Search", track, subTrack);
        notifySubTrackStart(track, sub);
    }

    public static void stopTrack(String track) {
        if (!isTrackingEnabled()) {
            return;
        }
        synchronized (subTracks) {
            if (!TextUtils.isEmpty(track)) {
                Set<String> subs = subTracks.get(track);
                if (subs != null) {
                    // Each sub track is ended under the given track's name. Ending it does not
                    // change the set, so iterating here is undisturbed.
                    for (String sub : subs) {
                        stopSubTrackInternal(track, sub);
                    }
                }
                // Without this entry, later startSubTrack calls under this name do nothing until
                // the track is started again.
                subTracks.remove(track);
            }
        }
        statistics.endOffLineDurationStatistics("Search", track);
        // Cleared whichever track was passed in, so stopping a track other than the current one
        // also leaves no current track.
        currentTrack = null;
        notifyTrackStop(track);
    }

    public static void stopSubTrack(String type) {
        if (!isTrackingEnabled()) {
            return;
        }
        stopSubTrackInternal(currentTrack, type);
    }

    private static void stopSubTrackInternal(String track, String sub) {
        if (!isTrackingEnabled()) {
            return;
        }
        if (TextUtils.isEmpty(track)) {
            return;
        }
        // Not checked against the set: a sub that was never started is still ended in Statistics
        // and reported to listeners.
        final String subTrack = track + "_" + sub;
        statistics.endOffLineSubDurationStatistics("Search", track, subTrack);
        notifySubTrackStop(track, sub);
    }

    /**
     * Both conditions are read on every call, so a change of the running mode turns tracking on or
     * off at once.
     */
    private static boolean isTrackingEnabled() {
        return Doraemon.MODE_DEBUG == Doraemon.getRunningMode()
                && statistics != null;
    }

    /**
     * The callbacks run on the thread that changed the track while the class lock is held. The sub
     * track stop callbacks made from stopTrack also run inside the subTracks lock.
     */
    public interface Listener {
        void onTrackStart();

        void onTrackStart(String track);

        void onTrackStop(String track);

        void onSubTrackStart(String track, String sub);

        void onSubTrackStop(String track, String sub);
    }

}
