/*
 * Clears several disk caches in one low-priority task started on the THREAD artifact: first the
 * audio and image caches, then the mail and space module caches. clearCaches returns once the task
 * is handed to start. The steps run in sequence without per-step handling, so an exception in an
 * early step skips the later ones.
 */
package unnamed;

import com.alibaba.dingtalk.cmailbase.mail.MailInterface;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.audio.AudioMagician;
import com.alibaba.doraemon.image.ImageMagician;

public final class ThreadPoolCleaner {

    public static void clearCaches() {
        com.alibaba.doraemon.threadpool.Thread nonBlockingExecutor = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
        nonBlockingExecutor.setPriority(Priority.LOW);
        nonBlockingExecutor.start(new Runnable() {
            @Override
            public void run() {
                AudioMagician audioInteface = (AudioMagician) Doraemon.getArtifact("AUDIO");
                audioInteface.clearDiskCache();
                ImageMagician imgInteface = (ImageMagician) Doraemon.getArtifact("IMAGE");
                imgInteface.clearDiskCache();

                MailInterface.getInstance().clearCache();
                
                SpaceInterface.getInstance().clearCache();
            }
        });
    }
}
