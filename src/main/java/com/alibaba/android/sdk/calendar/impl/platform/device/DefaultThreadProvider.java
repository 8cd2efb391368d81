/*
 * Runs SDK tasks on the executor owned by DataSourceProvider. A caller can either block until the
 * task finishes or hand it off and return at once. The provider reports itself as a worker named
 * by the constructor argument. The key-value methods are not supported and throw on any call.
 */
package com.alibaba.android.sdk.calendar.impl.platform.device;

import com.alibaba.android.sdk.calendar.auto.CalsdkLambda;
import com.alibaba.android.sdk.calendar.auto.CalsdkThreadProvider;
import com.alibaba.android.sdk.calendar.auto.CalsdkThreadType;
import com.alibaba.android.sdk.calendar.impl.data.center.DataSourceProvider;
import com.alibaba.android.sdk.calendar.impl.util.TraceUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class DefaultThreadProvider implements CalsdkThreadProvider {
    /**
     * Return codes of dispatchAsync: a null task gives TASK_FAILURE, and any other task gives
     * TASK_SUCCESS once it is queued.
     */
    private static final int TASK_SUCCESS = 1;
    private static final int TASK_FAILURE = 0;

    private String mName;

    public DefaultThreadProvider(String name) {
        mName = name;
    }

    @Override
    public void dispatchSync(final CalsdkLambda task) {
        if (task == null) {
            return;
        }

        // A latch with a count of one lets the calling thread block until the worker thread has
        // finished task.run.
        final CountDownLatch latch = new CountDownLatch(1);
        DataSourceProvider.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                TraceUtils.trace("[DefaultThreadProvider] dispatchSync tid:" + Thread.currentThread().getId());
                // countDown comes after task.run with no finally block, so an exception from the
                // task leaves the count at one and the caller waits out the full time limit.
                task.run();
                //通知调用者
                latch.countDown();
            }
        });
        // The wait ends after at most 10 seconds. After that, or on an interrupt, dispatchSync
        // returns even if the task is still running. An interrupt is only printed.
        try {
            //需要等待异步线程返回结果
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int dispatchAsync(final CalsdkLambda task) {
        if (task == null) {
            return TASK_FAILURE;
        }

        DataSourceProvider.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                TraceUtils.trace("[DefaultThreadProvider] dispatchAsync tid:" + Thread.currentThread().getId());
                task.run();
            }
        });

        // Success means only that the task was handed to the executor, not that it has run.
        return TASK_SUCCESS;
    }

    @Override
    public CalsdkThreadType type() {
        return CalsdkThreadType.WORKER;
    }

    @Override
    public String name() {
        return mName;
    }

    @Override
    public void setValue(String value, String key) {
        throw new RuntimeException("setValue not impl. key:" + key);
    }

    @Override
    public String valueForKey(String key) {
        throw new RuntimeException("valueForKey not impl key=" + key);
    }
}
