package com.alibaba.android.dingtalk.live.player.couting.strategy;

/** When a watch's timing may end, and what it checks while the live plays. */
public interface ITimeCountingStrategy {

    /** The strategies by the code the live config names them with. */
    enum Type {
        DEFAULT("0"),
        END("1");

        public final String mCode;

        Type(String code) {
            this.mCode = code;
        }
    }

    enum CountState {
        START,
        END
    }

    /** Whether a pause, completion or error ends the timing before the live itself has ended. */
    boolean canCallEndTimingWhenLiveNotEnded();

    void startCheck(String cid, String liveUuid, int type, String transId, int liveType);

    void updateCountState(CountState state);
    /** Stops the checks; stopLoop also stops the repeating check. */
    void destroy(boolean stopLoop);
}
