/*
 * Pre-builds objects of type T on the calling thread until the shared views list reaches the size
 * that getCapacity reports, and hands them out one at a time through takeView. Only the list
 * access in createViews and takeView is guarded by the lock, so createView itself runs outside it.
 * After a call that created at least one object, createViews reaches into the platform's
 * ViewRootImpl by reflection and clears the pending run-queue actions of the current thread. The
 * running flag is only written by stop and read by isRunning.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.mozisdk.utils.DDLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 加载<code>View</code>的任务
 *
 */
public abstract class CreateViewTask<T> {
    /**
     * Held around every access to views in this class, so the size check, the add and the removal
     * in takeView never interleave.
     */
    public final Object lock = new Object();

    /**
     * Ready-made objects; takeView removes from the end, so the most recently created one is
     * handed out first.
     */
    public List<T> views = new ArrayList<>();

    protected boolean running = true;

    private static final String TAG = "CreateViewTask";

    private static boolean debugEnabled;

    private static boolean traceEnabled;

    public final void stop() {
        this.running = false;
    }

    public final boolean isRunning() {
        return this.running;
    }

    /**
     * Loops until views holds getCapacity() entries and returns how many were created in this
     * call. The size check and the add are separate locked sections, so createView runs unlocked.
     * With the default capacity of 1 and an empty list, one object is created and 1 is returned; a
     * full list returns 0 at once. Any Throwable ends the loop and is logged, and the count so far
     * is still returned.
     */
    public final int createViews(Context context) {
        int count = 0;
        try {
            while (true) {
                synchronized (lock) {
                    if (this.views.size() >= this.getCapacity()) {
                        break;
                    }
                }

                DDLog.verbose(TAG, "createView " + this);

                T view = this.createView(context);
                count++;

                synchronized (lock) {
                    this.views.add(view);
                }
            }

        } catch (Throwable e) {
            DDLog.info(TAG, "create error " + Log.getStackTraceString(e));
        }

        // Runs only when this call created something. It walks ViewRootImpl.sRunQueues to the
        // current thread's run queue and empties its mActions list; each missing step is logged
        // rather than thrown, and any reflection failure is caught below.
        if (count > 0) {
            // 清空 ViewRootImpl 中当前线程积压的待执行任务
            try {
                DDLog.info(TAG, "reflect start");

                Class<?> viewRootImplClass = Class.forName("android.view.ViewRootImpl");
                if (viewRootImplClass == null) {
                    DDLog.info(TAG, "reflect viewRootClass == null");
                } else {
                    Field runQueuesField = viewRootImplClass.getDeclaredField("sRunQueues");
                    if (runQueuesField == null) {
                        DDLog.info(TAG, "reflect field == null");
                    } else {
                        runQueuesField.setAccessible(true);
                        Object runQueuesObj = runQueuesField.get(null);

                        if (runQueuesObj instanceof ThreadLocal) {
                            Object runQueue = ((ThreadLocal) runQueuesObj).get();
                            if (runQueue == null) {
                                DDLog.info(TAG, "reflect runQueue == null");
                            } else {
                                Class<?> runQueueClass = runQueue.getClass();
                                if (runQueueClass == null) {
                                    DDLog.info(TAG, "reflect runQueueClass == null");
                                } else {
                                    Field actionField = runQueueClass.getDeclaredField("mActions");
                                    if (actionField == null) {
                                        DDLog.info(TAG, "reflect actionField == null");
                                    } else {
                                        actionField.setAccessible(true);
                                        Object actionObj = actionField.get(runQueue);
                                        if (actionObj instanceof List) {
                                            List<?> actions = (List<?>) actionObj;
                                            actions.clear();

                                            DDLog.info(TAG, "reflect actions  clear!");
                                        } else {
                                            DDLog.info(TAG, "reflect actions  == null");
                                        }
                                    }
                                }
                            }
                        } else {
                            DDLog.info(TAG, "reflect sRunQueues == null");
                        }
                    }
                }

            } catch (Throwable e) {
                DDLog.info(TAG, "reflect error " + Log.getStackTraceString(e));
            }
        }
        return count;
    }

    /**
     * Pops under the lock, or returns null when nothing is ready, so callers must handle null.
     */
    public final T takeView() {
        synchronized (lock) {
            if (this.views.size() > 0) {

                T toReturn =
                        this.views.remove(this.views.size() - 1);
                return toReturn;
            }
            return null;
        }
    }

    protected abstract T createView(Context context);

    /**
     * Subclasses override this to keep more than one object ready; createViews stops filling at
     * this count.
     */
    protected int getCapacity() {
        return 1;
    }

    public int getMaxWaitMillis() {
        return 2000;
    }
}
