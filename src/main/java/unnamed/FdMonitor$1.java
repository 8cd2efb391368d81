/*
 * Takes one snapshot of this process's open file descriptors and logs the count. When the count
 * exceeds the configured tolerance, it also warns in logcat outside release, shows a toast in
 * debug and logs every descriptor. It then computes, stores and logs the targets held open more
 * than once.
 */
package unnamed;

import android.util.Log;

import com.alibaba.doraemon.Doraemon;

import java.util.List;

public final class FdMonitor$1 implements Runnable {
    final FdMonitor monitor;

    public FdMonitor$1(FdMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void run() {
        int fdSize;
        FdSnapshot snapshot = FdSnapshot.snapshot();
        if (snapshot != null) {
            List<FdSnapshot.FdEntry> fds = snapshot.fds;
            // A snapshot with a null list counts as zero descriptors.
            if (fds == null) {
                fdSize = 0;
            } else {
                fdSize = fds.size();
            }
            FdMonitor.log("fd snapshot, fd size: " + String.valueOf(fdSize));
            // Strictly greater: with the default tolerance of 700, 700 open descriptors pass
            // quietly and 701 trigger the dump.
            if (fdSize > FdMonitor.getFdTolerance()) {
                FdMonitor.log("too many fd " + String.valueOf(fdSize));
                if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                    Log.e("FDMonitor", "using too many fd " + String.valueOf(fdSize));
                    if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                        ActivityUtils2.showToast("using too many fd " + String.valueOf(fdSize));
                    }
                }
                FdMonitor.log("fd list:");
                for (FdSnapshot.FdEntry entry : fds) {
                    if (entry != null) {
                        FdMonitor.log(entry.toString());
                    }
                }
                // Duplicates are computed only on this over-limit path and stored on the snapshot,
                // already sorted by count, largest first.
                snapshot.duplicates = FdSnapshot.findDuplicateFds(snapshot.fds);
                FdMonitor.log("duplicate fds: ");
                if (snapshot.duplicates != null) {
                    for (FdSnapshot.DuplicateFd duplicate : snapshot.duplicates) {
                        if (duplicate != null) {
                            FdMonitor.log(duplicate.toString());
                        }
                    }
                    return;
                }
                return;
            }
            return;
        }
        // Reached only when snapshot returned null, that is, when the fd directory could not be
        // listed or listed nothing.
        FdMonitor.log("failed to dump fd snapshot");
    }
}
