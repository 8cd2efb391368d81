/*
 * View contract for showing a conference session's gallery members, with one member passed
 * separately as the first.
 */
package com.alibaba.android.moziapp.biz.view;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;

import java.util.List;

public interface GalleryModeView {
    void setGalleryMembers(IConfSession session, List<ConfMember> members, ConfMember firstMember);
}
