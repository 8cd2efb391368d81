package unnamed;

import com.alibaba.android.dingtalk.live.player.couting.strategy.ITimeCountingStrategy;

/** Timing follows the player: a pause, completion or error ends it. */
public class DefaultCountingStrategy implements ITimeCountingStrategy {
    protected CountState state;

    @Override
    public boolean canCallEndTimingWhenLiveNotEnded() {
        return true;
    }

    @Override
    public void startCheck(String cid, String liveUuid, int type, String transId, int liveType) {
        LogHelper.logLive(getClass().getSimpleName(), "-startCheck: cid=", cid, "; uuid=", liveUuid, "; type=", type,
                "; transId=", transId, "; liveType=", liveType, "; state=", state);
    }

    @Override
    public void updateCountState(CountState state) {
        this.state = state;
    }
    @Override
    public void destroy(boolean stopLoop) {
        this.state = null;
    }
}
