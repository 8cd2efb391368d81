/*
 * Per-session extension that holds the current display mode and tells listeners when it changes.
 * updateDisplayMode chooses a mode from the member node count and, for larger calls, from whether
 * a video conference has a member publishing their screen. switchDisplayMode is the only place
 * that changes currentMode and notifies listeners.
 */
package com.alibaba.android.moziapp.extra;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.MemberNodeManager;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.Filter;

import java.util.LinkedList;
import java.util.List;

import unnamed.SessionExtension;

public class DisplayModeManager extends SessionExtension {

    public interface DisplayModeListener {
        void onDisplayModeChange(DisplayMode displayMode);
    }

    public static DisplayModeManager getInstance(IConfSession session) {
        return getOrCreate(session, DisplayModeManager.class);
    }

    public enum DisplayMode {
        Pager,
        Gallery,
        OneToOne,
    }

    /**
     * Kept in insertion order. addDisplayModeListener skips a listener that is already present.
     */
    protected List<DisplayModeListener> listeners = new LinkedList<>();

    /**
     * Null until the first switch.
     */
    protected DisplayMode currentMode;

    protected DisplayMode defaultMode = DisplayMode.Pager;

    @Override
    public final void attach(IConfSession session) {
        super.attach(session);
    }

    public final void addDisplayModeListener(DisplayModeListener displayModeListener) {
        if (!listeners.contains(displayModeListener)) {
            listeners.add(displayModeListener);
        }
    }

    public final void removeDisplayModeListener(DisplayModeListener displayModeListener) {
        listeners.remove(displayModeListener);
    }

    public final DisplayMode getCurrentMode() {
        return currentMode;
    }

    /**
     * Two or fewer nodes always select OneToOne, including when no MemberNodeManager exists and
     * the count falls back to 0. Above two, a current Pager or Gallery mode is kept. From null or
     * OneToOne, a video conference with a screen publisher selects Gallery, and anything else
     * selects defaultMode. The screen check uses the attached session, not the parameter. Example:
     * 3 nodes, current OneToOne, no screen share gives Pager unless the default was changed.
     */
    public final void updateDisplayMode(IConfSession session) {
        if (session == null) {
            return;
        }

        MemberNodeManager memberNodeManager = MemberNodeManager.getInstance(session);
        int nodeSize = memberNodeManager != null ? memberNodeManager.getMemberNodeCount() : 0;

        if (nodeSize <= 2) {
            switchDisplayMode(DisplayMode.OneToOne);
        } else {
            if (currentMode == DisplayMode.Pager || currentMode == DisplayMode.Gallery) {
                return;
            }

            if (this.session != null && this.session.getConfType() == ConfType.VideoConf
                    && this.session.getMember(new Filter<ConfMember>() {
                @Override
                public boolean filter(ConfMember confMember) {
                    return confMember != null && confMember.getPublishState() == ConfMember.PublishState.ScreenPublished;
            }}) != null) {
                switchDisplayMode(DisplayMode.Gallery);
            } else {
                switchDisplayMode(defaultMode);
            }
        }
    }

    public final void switchDisplayMode(DisplayMode displayMode) {
        // Setting the current mode again is a no-op, so listeners hear each distinct change once.
        if (currentMode == displayMode) {
            return;
        }

        currentMode = displayMode;
        DDLog.d("DisplayModeManager", "switchDisplayMode " + displayMode);

        for (DisplayModeListener listener : listeners){
            if (listener != null) {
                listener.onDisplayModeChange(currentMode);
            }
        }
    }

    /**
     * Null is ignored, so defaultMode is never null. It only affects later automatic choices.
     */
    public final void setDefaultMode(DisplayMode mode) {
        if (mode == null) return;
        this.defaultMode = mode;
    }
}
