/*
 * Gathers device capability figures (screen size and density, OpenGL ES version, CPU core count
 * and per-core maximum clock, and system, Java and native memory) and turns them into small ranks
 * through rankOf, where 0 is the top bucket and -1 means unknown. Screen and static CPU results
 * are computed once and kept in volatile fields. CPU load and usage are re-read from the shared
 * ProcessSampler, and memory is re-measured, on every call. getPerformanceScore calls the other
 * three getters for any piece still missing and weighs their ranks together. Each getter returns a
 * fresh, uncached default object while AppEnv.context is null.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

@Deprecated
public final class DevicePerformance {
    /**
     * These cached results stay null until their getter first runs; they are volatile so that a
     * result stored by one thread is seen by the others.
     */
    private volatile CpuInfo cpu;
    private volatile MemoryInfo memory;
    private volatile ScreenInfo screen;
    private volatile PerformanceScore score;
    /**
     * Created together with memory on the first getMemoryInfo call and reused for every later
     * measurement.
     */
    private volatile MemoryProbe memoryProbe;
    /**
     * Package-visible; getCpuInfo copies its load and usage values under their read locks on every
     * call.
     */
    volatile ProcessSampler processSampler;

    /**
     * Called by InstanceHolder; the byte argument is ignored and the work is delegated to the
     * private constructor.
     */
    DevicePerformance(byte ignored) {
        this();
    }

    private DevicePerformance() {
        // The sampler is bound to the current process id and AppEnv.processName here, so
        // getCpuInfo normally finds one ready.
        this.processSampler = new ProcessSampler(android.os.Process.myPid(), AppEnv.processName);
    }

    public final ScreenInfo getScreenInfo() {
        // Without a context nothing is read; the blank ScreenInfo has density 0, size 0,
        // glEsVersion "0" and glLevel -1, and it is not cached, so a later call tries again.
        if (AppEnv.context == null) {
            return new ScreenInfo();
        }

        if (screen == null) {
            Context context = AppEnv.context;
            DisplayMetricsHolder displayMetrics;
            if (context == null) {
                displayMetrics = null;
            } else if (DisplayMetricsHolder.instance != null) {
                displayMetrics = DisplayMetricsHolder.instance;
            } else {
                // the display metrics are read once and cached
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                // DisplayMetricsHolder.instance is static, so these metrics are shared by every
                // DevicePerformance and are never re-read once set here.
                DisplayMetricsHolder.instance = new DisplayMetricsHolder();
                DisplayMetricsHolder.instance.density = metrics.density;
                DisplayMetricsHolder.instance.height = metrics.heightPixels;
                DisplayMetricsHolder.instance.width = metrics.widthPixels;
                displayMetrics = DisplayMetricsHolder.instance;
            }
            ScreenInfo screen = new ScreenInfo();
            screen.density = displayMetrics.density;
            screen.height = displayMetrics.height;
            screen.width = displayMetrics.width;
            ValueHolder glVersion = new ValueHolder();
            Context glContext = AppEnv.context;
            if (glVersion.weight == 0.0F && glContext != null) {
                // 2.0 is kept when the system reports no version or the lookup throws; the
                // Throwable is only printed.
                float version = 2.0F;
                try {
                    String glEsVersion = ((ActivityManager) glContext.getSystemService("activity"))
                            .getDeviceConfigurationInfo().getGlEsVersion();
                    if (glEsVersion != null) {
                        // The reported string is parsed as a float, so a non-numeric value throws
                        // into the catch and leaves the 2.0 fallback in place.
                        version = Float.parseFloat(glEsVersion);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                glVersion.weight = version;
                // maps the OpenGL ES version to a level
                double versionValue = glVersion.weight;
                // The comparisons run on the float widened to double: above 4.0 gives 10, exactly
                // 4.0 gives 9, 3.0 gives 6, 2.0 gives 3, and values from 3.2 up to below 4.0 keep
                // this default of 8.
                int level = 8;
                if (versionValue > 4.0) {
                    level = 10;
                } else if (versionValue >= 4.0) {
                    level = 9;
                } else if (versionValue < 3.2) {
                    if (versionValue >= 3.1) {
                        level = 7;
                    } else if (versionValue >= 3.0) {
                        level = 6;
                    } else if (versionValue >= 2.0) {
                        level = 3;
                    }
                }
                glVersion.count = level;
            }
            screen.glEsVersion = String.valueOf(glVersion.weight);
            // Level 8 or more ranks 0, 6 or 7 ranks 1, and any lower non-negative level ranks 2; a
            // version of 3.2 (level 8) ends as glLevel 0 and 3.0 (level 6) ends as glLevel 1.
            screen.glLevel = rankOf(glVersion.count, 8, 6);
            // The field is assigned only after every value is filled in, so other readers never
            // see a half-built ScreenInfo.
            this.screen = screen;
        }

        return screen;
    }

    public final CpuInfo getCpuInfo() {
        // Same uncached default as getScreenInfo: coreCount and avgFreq are 0, and load, usage and
        // every rank are -1.
        if (AppEnv.context == null) {
            return new CpuInfo();
        }

        // Core count, frequencies and ranks are measured only on the first call with a context;
        // load, usage and the idle rank below are refreshed every time.
        if (cpu == null) {
            CpuProbe probe = new CpuProbe();
            probe.coreCount = Runtime.getRuntime().availableProcessors();
            FileReader fileReader = null;
            BufferedReader bufferedReader = null;
            try {
                if (probe.coreCount > 0) {
                    float[] freqs = new float[probe.coreCount];
                    float totalFreq = 0.0F;
                    for (int i = 0; i < probe.coreCount; i++) {
                        // Each core's cpuinfo_max_freq holds one line in kHz, and dividing by
                        // 1,000,000 gives GHz, so 2841600 becomes about 2.84.
                        File file = new File("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq");
                        if (file.exists()) {
                            fileReader = new FileReader(file);
                            bufferedReader = new BufferedReader(fileReader);
                            String line = bufferedReader.readLine();
                            if (line != null) {
                                float freq = ((float) (Long.parseLong(line))) / 1000000.0F;
                                freqs[i] = freq;
                                if (probe.maxFreq < freq) {
                                    probe.maxFreq = freq;
                                }
                                if (probe.minFreq > freq) {
                                    probe.minFreq = freq;
                                }
                                totalFreq += freq;
                            }
                            try {
                                fileReader.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Cores whose file is missing add nothing to the total but still count in the
                    // divisor; the mean is rounded to two decimals, so 10.0 over 3 cores gives
                    // 3.33.
                    probe.avgFreq = Math.round(totalFreq * 100.0F / (float) probe.coreCount) / 100.0F;
                }
            } catch (Throwable t) {
                // Any failure, such as a non-numeric line, ends the scan early; the ranking below
                // still runs on whatever was gathered.
                t.printStackTrace();
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fileReader != null) {
                    try {
                        fileReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Eight or more cores select the high threshold table. The loop stops at the first
            // threshold that maxFreq reaches, and no match sets the index to 9. The rank is 10
            // minus the index, so a match at index 0 gives 10 and no match gives 1.
            float[] coreRanks = probe.coreCount >= 8 ?
                    probe.highThresholds : probe.lowThresholds;
            int maxFreqRank = 0;
            for (; maxFreqRank < coreRanks.length; ++maxFreqRank) {
                if (probe.maxFreq >= coreRanks[maxFreqRank]) {
                    break;
                }
            }
            if (maxFreqRank >= coreRanks.length) {
                maxFreqRank = 9;
            }
            maxFreqRank = 10 - maxFreqRank;

            // 16 or more cores give 10, 8 to 15 give 9, 6 or 7 give 8, 4 or 5 give 6, 2 or 3 give
            // 4, and fewer give 0.
            int coreCountRank =
                    probe.coreCount >= 16 ? 10 : probe.coreCount >= 8 ? 9 :
                            probe.coreCount >= 6 ? 8 : probe.coreCount >= 4 ? 6 :
                                    probe.coreCount >= 2 ? 4 : 0;
            // Frequency is weighted 60 percent and core count 40 percent, then truncated:
            // frequency rank 8 with 8 cores gives 4.8 + 3.6 = 8.4, stored as 8.
            probe.cpuScore = (int) ((float) maxFreqRank * 0.6f + coreCountRank * 0.4f);

            // The sampler is re-created if the package-visible field was cleared, because the lock
            // reads below dereference it with no check.
            if (processSampler == null) {
                processSampler = new ProcessSampler(android.os.Process.myPid(), AppEnv.processName);
            }
            cpu = new CpuInfo();
            cpu.coreCount = probe.coreCount;
            cpu.avgFreq = probe.avgFreq;
            cpu.cpuScore = probe.cpuScore;
            // A score of 8 or more ranks 0, 5 to 7 ranks 1, and 0 to 4 ranks 2.
            cpu.cpuLevel = rankOf(probe.cpuScore, 8, 5);
        }
        CpuInfo cpuInfo = cpu;
        ProcessSampler loadSampler = processSampler;
        // Each value is copied under its own read lock, so load and usage are not read as one
        // consistent pair.
        loadSampler.cpuLoadLock.readLock().lock();
        float cpuLoad = loadSampler.cpuLoad;
        loadSampler.cpuLoadLock.readLock().unlock();
        cpuInfo.cpuLoad = cpuLoad;
        CpuInfo usageInfo = cpu;
        ProcessSampler usageSampler = processSampler;
        usageSampler.cpuUsageLock.readLock().lock();
        float cpuUsage = usageSampler.cpuUsage;
        usageSampler.cpuUsageLock.readLock().unlock();
        usageInfo.cpuUsage = cpuUsage;
        // The idle share is 100 minus usage, truncated: usage 25.5 gives 74, which meets 60 but
        // not 90 and so ranks 1.
        cpu.cpuIdleLevel = rankOf((int) (100.0F - cpu.cpuUsage), 90, 60, 20);
        return cpu;
    }

    /**
     * Returns the index of the first threshold the score reaches, so thresholds are passed from
     * highest to lowest and 0 is the best bucket. A score of -1 stays -1. A score below every
     * threshold gives ranks.length when it is non-negative and -1 otherwise. For example,
     * rankOf(7, 8, 6) fails 8, meets 6 and returns 1, while rankOf(3, 8, 6) returns 2.
     */
    private static int rankOf(int score, int... ranks) {
        if (-1 == score) {
            return -1;
        }
        int i = 0;
        for (; i < ranks.length; i++) {
            if (score >= ranks[i]) {
                int rank = i;
                return rank;
            }
        }
        return score >= 0 ? ranks.length : -1;
    }

    public final MemoryInfo getMemoryInfo() {
        if (AppEnv.context == null) {
            return new MemoryInfo();
        }

        // memory and memoryProbe are created once; every later call re-measures into that same
        // MemoryInfo, so a caller holding an earlier result sees its values change.
        if (memory == null) {
            memoryProbe = new MemoryProbe();
            memory = new MemoryInfo();
        }
        try {
            long[] memInfo = memoryProbe.getSystemMemory();
            // Available memory is the first probe value minus the sum of the next three, e.g. 8000
            // - (1000 + 500 + 500) = 6000, in whatever unit the probe reports.
            long[] systemMem = new long[]{memInfo[0], memInfo[0] - (memInfo[1] + memInfo[2] + memInfo[3])};
            memory.totalMemory = systemMem[0];
            memory.availableMemory = systemMem[1];

            // Runtime reports bytes, and shifting right by 10 gives KiB. Used heap is totalMemory
            // minus freeMemory, so 40960 used of a 102400 maximum gives 40 percent, and a zero
            // maximum gives -1.
            long[] javaMem = new long[]{Runtime.getRuntime().maxMemory() >> 10,
                    (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) >> 10};
            memory.javaMaxHeap = javaMem[0];
            memory.javaUsedHeap = javaMem[1];
            int javaMemPercent = javaMem[0] == 0 ? -1 : (int) ((javaMem[1] * 100.0d) / javaMem[0]);

            // Debug's native heap size and allocated size are likewise shifted from bytes to KiB
            // before the percentage is taken.
            long[] nativeMem = new long[]{Debug.getNativeHeapSize() >> 10,
                    Debug.getNativeHeapAllocatedSize() >> 10};
            memory.nativeHeap = nativeMem[0];
            memory.nativeUsedHeap = nativeMem[1];
            int nativeMemPercent = nativeMem[0] == 0 ? -1 : (int) ((nativeMem[1] * 100.0d) / nativeMem[0]);

            // Proportional set sizes for this process, assigned in array order as total, Dalvik
            // and native.
            long[] ppsMem = memoryProbe.getProcessMemory(AppEnv.context, android.os.Process.myPid());
            memory.pssTotal = ppsMem[0];
            memory.pssDalvik = ppsMem[1];
            memory.pssNative = ppsMem[2];

            // totalMemory is cast to int before the comparison: at least 5242880 ranks 0, at least
            // 2621440 ranks 1, and anything smaller ranks 2.
            memory.memoryLevel = rankOf((int) memory.totalMemory, 5242880, 2621440);
            // Both scores use the free percentage. A Java heap 40 percent used leaves 60, which
            // ranks 1 against 70/50/30. A native heap 75 percent used leaves 25, which ranks 2
            // against 60/40/20. The mean of 1.5 rounds to 2.
            int jvmMemScore = rankOf(100 - javaMemPercent, 70, 50, 30);
            int nativeMemScore = rankOf(100 - nativeMemPercent, 60, 40, 20);
            memory.memoryScore = Math.round((jvmMemScore + nativeMemScore) / 2.0f);
        } catch (Throwable t) {
            // A failure part-way keeps the values already written by this call and leaves the rest
            // as they were before.
            t.printStackTrace();
        }
        return memory;
    }

    @Deprecated
    public final PerformanceScore getPerformanceScore() {
        if (AppEnv.context == null) {
            return new PerformanceScore();
        }

        // overallScore is computed only on the first call with a context. runtimeScore is
        // recomputed on every call, but from the cached memory and CPU objects, because the
        // getters run here only while those fields are null.
        if (score == null) {
            score = new PerformanceScore();
            if (memory == null) getMemoryInfo();
            if (cpu == null) getCpuInfo();
            if (screen == null) getScreenInfo();
            // With memoryLevel 1, cpuLevel 0 and glLevel 1 the weighted sum is 0.9 + 0 + 0.6 =
            // 1.5; divided by 3 that gives 0.5, which Math.round lifts to 1.
            score.overallScore = Math.round((memory.memoryLevel * 0.9f + cpu.cpuLevel * 1.5f + screen.glLevel * 0.6f) / 3.0f);
            // memoryScore 1 and cpuIdleLevel 1 give (0.8 + 1.2) / 2 = 1.
            score.runtimeScore = Math.round((memory.memoryScore * 0.8f + cpu.cpuIdleLevel * 1.2f) / 2.0f);
        } else {
            if (memory == null) getMemoryInfo();
            if (cpu == null) getCpuInfo();
            if (screen == null) getScreenInfo();
            score.runtimeScore = Math.round((memory.memoryScore * 0.8f + cpu.cpuIdleLevel * 1.2f) / 2.0f);
        }
        return score;
    }

    /**
     * These are inner, non-static classes, so each instance belongs to the DevicePerformance that
     * created it; the -1 and "0" defaults mark values not yet computed.
     */
    public final class ScreenInfo {
        public float density = 0.0F;
        public int width = 0;
        public int height = 0;
        public String glEsVersion = "0";
        public int glLevel = -1;
    }

    /**
     * cpuLoad, cpuUsage and cpuIdleLevel are overwritten on every getCpuInfo call, while the other
     * fields are set once.
     */
    public final class CpuInfo {
        public int coreCount = 0;
        public float avgFreq = 0.0f;
        public float cpuLoad = -1.0f;
        public float cpuUsage = -1.0f;
        public int cpuScore = -1;
        public int cpuLevel = -1;
        public int cpuIdleLevel = -1;
    }

    /**
     * Java and native heap figures are in KiB; total and available memory carry the probe's own
     * unit.
     */
    public final class MemoryInfo {
        public long totalMemory;
        public long availableMemory;
        public long javaMaxHeap;
        public long javaUsedHeap;
        public long nativeHeap;
        public long nativeUsedHeap;
        public long pssTotal;
        public long pssDalvik;
        public long pssNative;
        public int memoryLevel = -1;
        public int memoryScore = -1;
    }

    /**
     * overallScore stays fixed after the first getPerformanceScore call, while runtimeScore is
     * recomputed on later calls.
     */
    public final class PerformanceScore {
        public int deviceLevel = -1;
        public int overallScore;
        public int runtimeScore = -1;
    }

    /**
     * Creates the single shared instance eagerly when the holder class is initialised; class
     * initialisation runs once, so every getInstance call returns the same object.
     */
    public static final class InstanceHolder {
        private static DevicePerformance instance = new DevicePerformance((byte) 0);

        private InstanceHolder() {
        }

        public static DevicePerformance getInstance() {
            return instance;
        }
    }
}
