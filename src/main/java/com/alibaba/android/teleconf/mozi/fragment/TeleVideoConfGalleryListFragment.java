/*
 * Shows conference members as a gallery on the in-meeting page, adding click handling, member
 * filtering and page tracking to the base gallery fragment. Tapping a member opens a more-options
 * dialog for the current session. Page enter and leave are tracked through a proxy made once the
 * view exists, and tracking arguments come from the current session.
 */
package com.alibaba.android.teleconf.mozi.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.moziapp.fragment.gallery.VideoConfGalleryListFragment;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.utils.Filter;
import com.alibaba.android.teleconf.mozi.statistics.ITrackFragment;
import com.alibaba.android.teleconf.mozi.statistics.ITrackProxy;

import java.util.Map;

import unnamed.ClickTracker;
import unnamed.ConfFeatureSwitches;
import unnamed.ConfMemberOperateDialog;
import unnamed.ConfMemberUtils;
import unnamed.ConfTypeUtils;
import unnamed.GalleryTrackProxy;

public class TeleVideoConfGalleryListFragment extends VideoConfGalleryListFragment implements ITrackFragment {
    @Override
    public final boolean onMemberClick(ConfMember member) {
        // Returns the dialog helper's result straight to the base gallery, using the session
        // current at tap time.
        return ConfMemberOperateDialog.showMoreOptionDialog(getContext(), getFragmentManager(), ConfEngine.Companion.getInstance().getCurrentSession(), member, getPageSpmCnt());
    }

    @Override
    public String getPageName() {
        return "Meetings_Room";
    }

    @Override
    public String getPageSpmCnt() {
        return "a21hs.b61281006";
    }

    private ITrackProxy trackProxy;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Made here, so onResume and onPause skip tracking until the view has been created.
        trackProxy = new GalleryTrackProxy(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (trackProxy != null) {
            trackProxy.trackPageEnter();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (trackProxy != null) {
            trackProxy.trackPageLeave();
        }
    }

    @Override
    public final Filter<ConfMember> getMemberFilter() {
        // Hides members who have not joined while that switch is on; otherwise the default member
        // filter applies.
        if (ConfFeatureSwitches.isNotJoinedMemberHidden()) {
            return ConfTypeUtils.getJoinedMemberFilter();
        }

        return ConfMemberUtils.getDefaultMemberFilter();
    }

    @Override
    public Activity getAttachedActivity() {
        return getActivity();
    }

    @Override
    public Map<String, String> getPageArgs() {
        // Built from whichever session is current each time the arguments are requested.
        return ClickTracker.getConfTypeProps(ConfEngine.Companion.getInstance().getCurrentSession());
    }
}
