/*
 * Matches a conference member only when it is both screen-published and actively attending; a null
 * member never matches.
 */
package com.alibaba.android.teleconf.mozi.fragment.speaker.shared

import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.utils.Filter

internal object ActiveScreenPublishedFilter : Filter<ConfMember> {
    override fun filter(o: ConfMember?): Boolean {
        return o?.publishState == ConfMember.PublishState.ScreenPublished && o.attendState == ConfMember.AttendState.Active
    }
}
