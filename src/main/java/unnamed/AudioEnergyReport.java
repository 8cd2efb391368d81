package unnamed;

import owt.base.statistics.StatisticEvent;

/** The audio energy summary of one conference, reported once when its audio control is released. */
public final class AudioEnergyReport extends StatisticEvent {
    public static final String EVENT_NAME = "audio_energy";

    public String confId;
    public int averageRecCallbacks;
    public int maxRecLevel;
    public int averagePlayCallbacks;
    public int maxPlayLevel;
    public long duration;
    public AudioOptionParser.AudioOption recordOption;
    public boolean playStarted;
    public boolean recordStarted;
    public int deviceConfigChangeCount;

    public AudioEnergyReport() {
        super(EVENT_NAME);
    }

    @Override
    public String toString() {
        return "confId=" + confId + " duration=" + duration + " avgRec=" + averageRecCallbacks + " maxRec=" + maxRecLevel
                + " avgPlay=" + averagePlayCallbacks + " maxPlay=" + maxPlayLevel + " recordOption=" + recordOption
                + " recordStarted=" + recordStarted + " playStarted=" + playStarted + " configChanges=" + deviceConfigChangeCount;
    }
}
