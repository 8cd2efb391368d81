package unnamed;

/**
 * What the CPU probe finds: the core count and the cores' frequencies (GHz), and the score made from them.
 * A maximum frequency ranks by the first threshold it reaches (highest first), against the thresholds of
 * its class of device (eight cores or more, or fewer).
 */
public final class CpuProbe {
    public int coreCount;
    public float maxFreq = 0f;
    public float minFreq = Float.MAX_VALUE;
    public float avgFreq;
    public int cpuScore = -1;
    public final float[] highThresholds = {2.8f, 2.6f, 2.4f, 2.2f, 2.0f, 1.8f, 1.6f, 1.4f, 1.2f};
    public final float[] lowThresholds = {2.4f, 2.2f, 2.0f, 1.8f, 1.6f, 1.4f, 1.2f, 1.0f, 0.8f};
}
