/*
 * Hands out worker threads from the Doraemon "THREAD" artifact, each set up with a priority, a
 * named group and a concurrency cap for that group. Callers pick a getter by kind of job: response
 * delivery, serial preparation, local or network requests, huge downloads, image work by size,
 * HTTP runs and downloads, and resume. Caps come from the core count and whether the process is
 * 64-bit. The big-image cap drops by one while the shared VM-shortage flag is set.
 */
package com.alibaba.doraemon.impl.request;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.threadpool.Thread;
import com.alibaba.doraemon.utils.CPUUtil;
import com.alibaba.doraemon.utils.CommonUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class RequestThreadFactory {

    /**
     * Core count minus two, but not below 2: 8 cores give 6, while 4 cores give 2 because 4 - 2 is
     * not greater than 2.
     */
    private static final int DELIVER_THREAD_COUNT = CPUUtil.getNumCores() - 2 > 2 ? (CPUUtil.getNumCores() - 2) : 2;
    /**
     * Shared by the delivery, file, network and HTTP run groups; the image group uses one less,
     * e.g. 6 becomes 5, and the minimum of 2 becomes 1.
     */
    private static final int CONCURRENT_MAX_COUNT = DELIVER_THREAD_COUNT;
    /**
     * A cap of 1 makes each group using it run one task at a time: preparation, huge downloads,
     * HTTP downloads and resume.
     */
    private static final int CONCURRENT_DOWNLOAD_COUNT = 1;
    /**
     * 64-bit allows 4 big-image workers and 32-bit allows 3; getBigImgThread subtracts one during
     * VM shortage, giving 3 or 2.
     */
    private static final int CONCURRENT_BIG_IMG_COUNT = CommonUtils.is64Bit() ? 4 : 3;
    private static final int CONCURRENT_SUPER_BIG_IMG_COUNT = CommonUtils.is64Bit() ? 2 : 1;

    /**
     * Static flag shared by every caller; being atomic, a value set by vMShortage on one thread is
     * seen by getBigImgThread on another.
     */
    private static AtomicBoolean sVMShortage = new AtomicBoolean(false);

    /**
     * Every getter follows the same steps: fetch the artifact, join a named group, then set the
     * priority and that group's concurrency cap.
     */
    public static Thread getDeliverThread(Priority priority) {
        Thread thread = (Thread) Doraemon.getArtifact("THREAD");
        thread.addThread2Group("request_deliver_group");
        thread.setPriority(priority);
        thread.setGroupConcurrents(DELIVER_THREAD_COUNT);
        return thread;
    }

    public static Thread getThreadSafeThread(Priority priority) {
        Thread thread = (Thread) Doraemon.getArtifact("THREAD");
        thread.addThread2Group("request_prepare_group");
        thread.setPriority(priority);
        thread.setGroupConcurrents(CONCURRENT_DOWNLOAD_COUNT);
        return thread;
    }

    public static Thread getRequestThread(String url, Priority priority) {
        if (url != null && (url.startsWith("file://") || url.startsWith("/") || url.startsWith("cache:"))) {
            return getRequestFileThread(priority);
        }
        return getRequestThread(priority);
    }

    private static Thread getRequestFileThread(Priority priority) {
        Thread thread = (Thread) Doraemon.getArtifact("THREAD");
        thread.setPriority(priority);
        thread.addThread2Group("request_file_group");
        thread.setGroupConcurrents(CONCURRENT_MAX_COUNT);
        return thread;
    }

    private static Thread getRequestThread(Priority priority) {
        Thread thread = (Thread) Doraemon.getArtifact("THREAD");
        thread.setPriority(priority);
        thread.addThread2Group("request_run_group");
        thread.setGroupConcurrents(CONCURRENT_MAX_COUNT);
        return thread;
    }

    public static Thread getHugeDownloadThread(Priority priority) {
        Thread thread = (Thread) Doraemon.getArtifact("THREAD");
        thread.setPriority(priority);
        thread.addThread2Group("request_download_group");
        thread.setGroupConcurrents(CONCURRENT_DOWNLOAD_COUNT);
        return thread;
    }

    public static Thread getBigImgThread(Priority priority) {
        Thread thread = (Thread) Doraemon.getArtifact("THREAD");
        thread.setPriority(priority);
        thread.addThread2Group("request_big_img_group");
        // The flag is read when this method runs, so the cap passed reflects the shortage state at
        // that moment.
        thread.setGroupConcurrents(sVMShortage.get() ? CONCURRENT_BIG_IMG_COUNT - 1 : CONCURRENT_BIG_IMG_COUNT);
        thread.setGroupCancelOpt(true);
        return thread;
    }

    public static Thread getSuperImgThread(Priority priority) {
        Thread thread = (Thread) Doraemon.getArtifact("THREAD");
        thread.setPriority(priority);
        thread.addThread2Group("request_super_big_img_group");
        thread.setGroupConcurrents(CONCURRENT_SUPER_BIG_IMG_COUNT);
        thread.setGroupCancelOpt(true);
        return thread;
    }

    public static Thread getImgThread(Priority priority) {
        Thread thread = (Thread) Doraemon.getArtifact("THREAD");
        thread.setPriority(priority);
        thread.addThread2Group("request_img_group");
        thread.setGroupConcurrents(CONCURRENT_MAX_COUNT - 1);
        thread.setGroupCancelOpt(true);
        return thread;
    }

    public static Thread getHttpRequestThread(Priority priority) {
        Thread thread = (Thread) Doraemon.getArtifact("THREAD");
        thread.setPriority(priority);
        thread.addThread2Group("request_http_run_group");
        thread.setGroupConcurrents(CONCURRENT_MAX_COUNT);
        return thread;
    }

    public static Thread getHugeHttpDownloadThread(Priority priority) {
        Thread thread = (Thread) Doraemon.getArtifact("THREAD");
        thread.setPriority(priority);
        thread.addThread2Group("request_http_download_group");
        thread.setGroupConcurrents(CONCURRENT_DOWNLOAD_COUNT);
        return thread;
    }

    public static Thread getResumeRequestThread(Priority priority) {
        Thread thread = (Thread) Doraemon.getArtifact("THREAD");
        thread.setPriority(priority);
        thread.addThread2Group("request_resume_group");
        thread.setGroupConcurrents(CONCURRENT_DOWNLOAD_COUNT);
        return thread;
    }

    /**
     * Sets the shortage flag; getBigImgThread is the only getter that reads it.
     */
    public static void vMShortage(boolean vmShortage) {
        sVMShortage.set(vmShortage);
    }
}
