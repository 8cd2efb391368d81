/*
 * Recognises one known crash, an IllegalStateException about a sync barrier token thrown on the
 * view traversal path, and responds by checking whether the main queue is stuck behind a sync
 * barrier. needFix compares a crash against one lazily built FixException pattern. executeFix
 * registers this object as a listener on the shared BarrierLeakDetector. When the main queue's
 * head is a due barrier, it posts verification messages to the detector's handler, and two seconds
 * later it unregisters itself. Verification results arrive through onDetectBarrierLeak, which only
 * commits a count event.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;

import com.alibaba.android.dingtalk.anrcanary.base.barrier.BarrierLeakVerifyHandler;
import com.alibaba.android.dingtalk.anrcanary.base.barrier.IBarrierLeakDetectorListener;
import com.alibaba.android.dingtalk.anrcanary.base.log.ACLog;
import com.alibaba.android.dingtalk.anrcanary.base.utils.ListenerMgr;
import com.alibaba.android.rimet.tools.CrashBandageInitializer;
import com.alibaba.android.rimet.tools.FixException;
import com.alibaba.doraemon.androidutils.HandlerUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BarrierLeakFixer implements IBarrierLeakDetectorListener, CrashBandageInitializer.IExceptionFixer {
    /**
     * 可重入，缓存
     */
    private static volatile FixException cachedException;

    /**
     * Double-checked lazy initialisation: the volatile field lets later callers skip the lock, and
     * the inner check stops two racing threads from building separate patterns. The frame list is
     * filled before the object is published to cachedException.
     */
    public static FixException buildException() {
        if (cachedException == null) {
            synchronized (BarrierLeakFixer.class) {
                if (cachedException == null) {
                    FixException exception = new FixException();
                    exception.type = "java.lang.IllegalStateException";
                    exception.message = "barrier token has not been posted or has already been removed";

                    exception.stackFrameList = new ArrayList<String>();
                    exception.stackFrameList.add("android.os.MessageQueue.removeSyncBarrier");
                    exception.stackFrameList.add("android.view.ViewRootImpl.doTraversal");
                    exception.stackFrameList.add("android.view.ViewRootImpl$TraversalRunnable.run");

                    cachedException = exception;
                }
            }
        }
        return cachedException;
    }

    @Override
    public boolean needFix(String subStackTrace, String errMsg, List<StackTraceElement> stackFrameArray) {
        FixException expectedException = buildException();
        // No SDK or retry gate applies here; the decision rests only on FixException.isMatch
        // against the cached pattern.
        return expectedException.isMatch(subStackTrace, errMsg, stackFrameArray);
    }

    @Override
    public void executeFix() {
        // 注册barrier泄露监控器
        ListenerMgr listenerMgr = BarrierLeakDetector.getInstance().listeners;
        // Both this registration and the delayed removal below lock the same listener list. Null
        // entries are pruned in the same pass, and the identity check keeps repeated executeFix
        // calls from adding this fixer twice.
        synchronized (listenerMgr.listeners) {
            boolean hasExist = false;
            Iterator<IBarrierLeakDetectorListener> it = listenerMgr.listeners.iterator();
            while (it.hasNext()) {
                IBarrierLeakDetectorListener listener = it.next();
                if (listener == null) {
                    it.remove();
                } else if (listener == this) {
                    hasExist = true;
                }
            }
            if (!hasExist) {
                listenerMgr.listeners.add(this);
            }
        }

        // 验证是否barrier泄露
        BarrierLeakDetector leakDetector = BarrierLeakDetector.getInstance();
        BarrierUtils.getInstance();
        MessageQueue queue = BarrierUtils.getMessageQueue(Looper.getMainLooper());
        if (queue != null) {
            // MessageQueue guards its message list with its own monitor, so holding it keeps the
            // head message, read through reflection, stable while it is inspected.
            synchronized (queue) {
                Message message = (Message) new ReflectField<>(MessageQueue.class, "mMessages").get(queue);
                // No verification is posted if the queue is empty, if the head has a target, or if
                // the barrier's when lies in the future; those branches only call
                // BarrierUtils.getInstance().
                if (message == null) {
                    BarrierUtils.getInstance();
                } else if (message.getTarget() == null && message.getWhen() > 0L) {
                    // 队首为没有target的消息，即同步屏障
                    if (SystemClock.uptimeMillis() - message.getWhen() < 0L) {
                        BarrierUtils.getInstance();
                    } else {
                        // A barrier message keeps its token in arg1, and that token is copied into
                        // each what-0 verify message below.
                        int barrierToken = message.arg1;
                        ACLog.info("verifyBarrierLeak, barrierToken = ".concat(String.valueOf(barrierToken)));
                        // Resetting the shared counter and clearing the handler's pending messages
                        // starts a fresh round, so leftovers from an earlier call are dropped
                        // first.
                        BarrierLeakVerifyHandler.verifyCount.set(0);
                        Handler handler = leakDetector.getHandler();
                        handler.removeCallbacksAndMessages(null);
                        // Three pairs are sent in order. The first of each pair is an asynchronous
                        // what-0 message carrying the token, which a sync barrier does not hold
                        // back. The second is a plain what-1 message, which such a barrier would
                        // block.
                        for (int i = 0; i < 3; i++) {
                            Message verifyMessage = Message.obtain(handler, 0);
                            verifyMessage.arg1 = barrierToken;
                            BarrierUtils.setAsynchronous(verifyMessage);
                            Message checkMessage = Message.obtain(handler, 1);
                            handler.sendMessage(verifyMessage);
                            handler.sendMessage(checkMessage);
                        }
                    }
                } else {
                    BarrierUtils.getInstance();
                }
            }
        }

        // 2s后清理监控器
        HandlerUtils.getMainLooperHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BarrierLeakDetector leakDetector = BarrierLeakDetector.getInstance();
                BarrierLeakFixer thisFixer = BarrierLeakFixer.this;
                ListenerMgr listenerMgr1 = leakDetector.listeners;
                if (thisFixer != null) {
                    synchronized (listenerMgr1.listeners) {
                        Iterator<IBarrierLeakDetectorListener> iter = listenerMgr1.listeners.iterator();
                        while (iter.hasNext()) {
                            IBarrierLeakDetectorListener obj = iter.next();
                            if (obj == thisFixer) {
                                iter.remove();
                                break;
                            }
                        }
                    }
                }
            }
        }, 2000);

    }

    @Override
    public void onDetectBarrierLeak(boolean isLeaked) {
        // isLeaked becomes the event's string argument, so true and false results are counted
        // separately, each with a value of 1.0.
        TrackerManager.getTracker().commitCountEvent("dingtalk_app", "crash_bandage_barrier_leak", String.valueOf(isLeaked), 1.0);
    }
}
