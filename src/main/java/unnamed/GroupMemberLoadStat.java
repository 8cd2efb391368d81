/*
 * Times one member list load and commits a single group_mem_load monitor record for it. The caller
 * calls start with the list arguments, may mark via setRpcLoad that the load used RPC, then calls
 * commitLoad with the outcome. The time elapsed since start becomes totalTime. The member count
 * and the load limit are bucketed into levels, so the record's dimensions stay coarse.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.alibaba.wukong.im.Conversation;

public final class GroupMemberLoadStat {

    /**
     * Set once a commit is made and never cleared. Calling start again on the same instance does
     * not re-enable reporting.
     */
    private boolean reported;

    /**
     * Wall-clock millis of the latest start call. commitLoad cannot run without start, because it
     * returns when member is null.
     */
    private long startTime;

    private MemberListArgs member;

    private boolean rpcLoad = false;

    public final void start(MemberListArgs member) {
        startTime = System.currentTimeMillis();
        this.member = member;
    }

    public final void setRpcLoad(boolean rpcLoad) {
        this.rpcLoad = rpcLoad;
    }

    /**
     * Every early return happens before reported is set, so a commit skipped for a missing
     * conversation or id can still succeed on a later call.
     */
    public final void commitLoad(boolean success) {
        if (!ImGrayUtil.isStatisticGroupMemberLoadEnabled()) {
            return;
        } else if (this.reported) {
            return;
        } else if (this.member == null) {
            return;
        }

        final Conversation conv = this.member.conversation;
        if (conv == null) {
            return;
        } else if (TextUtils.isEmpty(conv.conversationId())) {
            return;
        }

        // Marked before building the record, so only the first complete call on this instance
        // commits.
        this.reported = true;

        //群类型
        int memberCount = conv.totalMembers();
        int memberCountLevel = this.memberCountLevel(memberCount);

        int maxLimit = this.member.loadLimit;

        //是否为预拉取
        boolean preLoad = this.member.preLoad;
        int loadCountLevel = this.loadCountLevel(preLoad, maxLimit, memberCount);

        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        MeasureValueSet measureValueSet = MeasureValueSet.create();

        long cost = System.currentTimeMillis() - startTime;
        dimensionValueSet.setValue("success", String.valueOf(success));
        dimensionValueSet.setValue("memberCountLevel", String.valueOf(memberCountLevel));
        dimensionValueSet.setValue("rpcLoad", String.valueOf(rpcLoad));
        dimensionValueSet.setValue("loadCountLevel", String.valueOf(loadCountLevel));
        dimensionValueSet.setValue("preLoad", String.valueOf(preLoad));
        measureValueSet.setValue("totalTime", cost);
        measureValueSet.setValue("memberCount", memberCount);

        ClickTracker.getMonitor().commit("im", "group_mem_load", dimensionValueSet, measureValueSet);
    }

    /**
     * Buckets by the upper bounds 100, 500, 1000, 3000, 5000 and 10000 into levels 0 to 5, with 6
     * above that. For example, 500 gives 1 and 2500 gives 3.
     */
    private int memberCountLevel(int memberCount) {
        if (memberCount <= 100) {
            return 0;
        }
        if (memberCount <= 500) {
            return 1;
        }
        if (memberCount <= 1000) {
            return 2;
        }
        if (memberCount <= 3000) {
            return 3;
        }
        if (memberCount <= 5000) {
            return 4;
        }
        if (memberCount <= 10000) {
            return 5;
        }
        return 6;
    }

    /**
     * 返回拉取数量等级：
     * 0. 预拉取上限为3000且群人数大于等于3000
     * 1. 预拉取上限不为3000
     * 2. 其余情况
     */
    private int loadCountLevel(boolean preLoad, int maxLimit, int memberCount) {
        // A non-preload always stays 2. Worked cases: preload with limit 3000 and 2999 members
        // gives 2, with 3000 members gives 0, and a preload with limit 500 gives 1.
        int loadCountLevel = 2;
        if (preLoad) {
            if (maxLimit == 3000) {
                if (memberCount >= 3000) {
                    loadCountLevel =  0;
                }
            } else {
                loadCountLevel = 1;
            }
        }
        return loadCountLevel;
    }

}
