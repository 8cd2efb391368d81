package unnamed;

import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The CPU load of the device (the one-minute load average) and the share of a CPU the process used since the
 * last sample (percent), each written under its own lock; -1 until sampled.
 */
public final class ProcessSampler {
    public final ReentrantReadWriteLock cpuLoadLock = new ReentrantReadWriteLock();
    public final ReentrantReadWriteLock cpuUsageLock = new ReentrantReadWriteLock();
    public float cpuLoad = -1f;
    public float cpuUsage = -1f;

    private final int pid;
    private final String processName;
    private long lastCpuTicks = -1;
    private long lastSampleAt;

    public ProcessSampler(int pid, String processName) {
        this.pid = pid;
        this.processName = processName;
    }

    /** Takes a sample of the load and the process's usage; what can't be read stays as it was. */
    public synchronized void sample() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/loadavg"))) {
            String line = reader.readLine();
            if (line != null) {
                float load = Float.parseFloat(line.trim().split("\\s+")[0]);
                cpuLoadLock.writeLock().lock();
                cpuLoad = load;
                cpuLoadLock.writeLock().unlock();
            }
        } catch (IOException | RuntimeException ignored) {
        }
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/stat"))) {
            String line = reader.readLine();
            if (line == null) {
                return;
            }
            // The fields after the command name (in parentheses): utime and stime are the 12th and 13th.
            String[] fields = line.substring(line.lastIndexOf(')') + 2).split(" ");
            long ticks = Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
            long now = SystemClock.elapsedRealtime();
            if (lastCpuTicks >= 0 && now > lastSampleAt) {
                // 100 ticks a second: the ticks used per 10 ms of time gone by.
                float usage = Math.min(100f, (ticks - lastCpuTicks) * 1000f / (now - lastSampleAt));
                cpuUsageLock.writeLock().lock();
                cpuUsage = usage;
                cpuUsageLock.writeLock().unlock();
            }
            lastCpuTicks = ticks;
            lastSampleAt = now;
        } catch (IOException | RuntimeException ignored) {
        }
    }
}
