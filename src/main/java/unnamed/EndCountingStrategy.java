package unnamed;

/** Timing runs until the live ends: the player's pauses, completion and errors don't end it. */
public class EndCountingStrategy extends DefaultCountingStrategy {
    @Override
    public boolean canCallEndTimingWhenLiveNotEnded() {
        return false;
    }
}
