/*
 * Raw Filter that accepts a conference member only if it is non-null and not the local member.
 */
package com.alibaba.android.moziapp.extra;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.utils.Filter;

public final class NonSelfFilter implements Filter {
    final OneToOneManager manager;

    public NonSelfFilter(OneToOneManager manager) {
        this.manager = manager;
    }

    @Override
    public final boolean filter(Object object) {
        // Input must be a ConfMember or null; any other type fails this cast with
        // ClassCastException.
        ConfMember confMember = (ConfMember) object;
        return confMember != null && !confMember.isSelf();
    }
}
