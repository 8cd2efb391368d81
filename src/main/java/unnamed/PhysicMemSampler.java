package unnamed;

/**
 * Samples the device's memory: total, available and the available fraction. Sizes are in KB.
 */
public final class PhysicMemSampler {
    public static final PhysicMemSampler instance = new PhysicMemSampler();

    public static final class PhysicMemSample {
        public final long maxKb;
        public final long availKb;
        public final float availRate;

        PhysicMemSample(long maxKb, long availKb, float availRate) {
            this.maxKb = maxKb;
            this.availKb = availKb;
            this.availRate = availRate;
        }
    }

    public static PhysicMemSample sample() {
        MemInfoProvider.refresh();
        MemInfoProvider.MemInfo info = MemInfoProvider.getMemInfo();
        long total = info.getTotalKb();
        long avail = info.getAvailKb();
        return new PhysicMemSample(total, avail, total > 0 ? (float) avail / total : 1f);
    }
}
