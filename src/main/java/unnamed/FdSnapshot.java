/*
 * Records this process's open file descriptors by listing /proc/<pid>/fd and reading each entry's
 * symlink to learn its target. findDuplicateFds counts how many descriptors share each target and
 * keeps only targets seen more than once, ordered by count descending. snapshot fills only fds.
 * duplicates stays empty until a caller assigns the result of findDuplicateFds.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class FdSnapshot {
    List<DuplicateFd> duplicates;
    List<FdEntry> fds;

    public FdSnapshot() {
        this.fds = new LinkedList<>();
        this.duplicates = new LinkedList<>();
    }

    static final class FdEntry {
        String id;
        String target;

        FdEntry() {
        }

        @Override
        public final String toString() {
            return "fd: " + this.id + ", -> " + this.target;
        }
    }

    static final class DuplicateFd {
        int count;
        String target;

        DuplicateFd(String target, int count) {
            this.target = target;
            this.count = count;
        }

        @Override
        public final String toString() {
            return "target: " + this.target + ", count: " + String.valueOf(this.count);
        }
    }

    /**
     * Returns null, never an empty snapshot, when the directory cannot be listed or lists nothing.
     */
    public static FdSnapshot snapshot() {
        File[] list;
        FdSnapshot snapshot = new FdSnapshot();
        File dir = new File("/proc/" + android.os.Process.myPid() + "/fd");
        try {
            list = dir.listFiles();
        } catch (Throwable err) {
            Log.w("FDSnapshot", "read fd dir failed: ", err);
            list = null;
        }
        if (list != null && list.length > 0) {
            for (File f : list) {
                if (f != null && f.exists()) {
                    FdEntry e = new FdEntry();
                    e.id = f.getName();
                    try {
                        e.target = Files.readSymbolicLink(f.toPath()).toString();
                    } catch (Throwable err2) {
                        // The entry is still added with a null target, and findDuplicateFds skips
                        // it.
                        Log.w("FDSnapshot", "read fd file failed: ", err2);
                    }
                    snapshot.fds.add(e);
                }
            }
            return snapshot;
        }
        return null;
    }

    // Sorts by count, largest first.
    private static int compareByCount(DuplicateFd lhs, DuplicateFd rhs) {
        // Counts here are at least 2, so the subtraction cannot overflow. Counts 3 and 5 give 5 -
        // 3 = 2 > 0, which places 5 first.
        return rhs.count - lhs.count;
    }

    static List<DuplicateFd> findDuplicateFds(List<FdEntry> fds) {
        List<DuplicateFd> duplicates = new LinkedList<>();
        if (fds == null) {
            return duplicates;
        }
        Map<String, Integer> counter = new HashMap<>();
        for (FdEntry fd : fds) {
            if (fd != null && !TextUtils.isEmpty(fd.target)) {
                Integer count = counter.get(fd.target);
                // Targets a, a, b give counter {a=2, b=1}. Only a=2 passes the > 1 filter below
                // and becomes a DuplicateFd.
                if (count == null || count.intValue() == 0) {
                    counter.put(fd.target, 1);
                } else {
                    counter.put(fd.target, Integer.valueOf(count.intValue() + 1));
                }
            }
        }
        for (Map.Entry<String, Integer> e : counter.entrySet()) {
            if (e != null && e.getValue() != null && e.getValue().intValue() > 1) {
                duplicates.add(new DuplicateFd(e.getKey(), e.getValue().intValue()));
            }
        }
        Collections.sort(duplicates, (lhs, rhs) -> compareByCount(lhs, rhs));
        return duplicates;
    }
}
